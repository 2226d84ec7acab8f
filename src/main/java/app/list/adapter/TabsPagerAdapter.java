/*
 * Supplies the five top-level screens of a tabbed pager, in the fixed order accounts,
 * transactions, chart, schedule and settings. It names each tab from a string resource chosen by
 * the fragment's class. The fragments are created once in the constructor, and getItem returns
 * those same instances. getCount and getPageTitle read the same list, so they stay in step.
 */
package app.list.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torvoria.savingsapp.R;

import app.ui.account.AccountsFragment;
import app.ui.chart.ChartFragment;
import app.schedule.ui.ScheduleHostFragment;
import app.settings.SettingsFragment;
import app.transaction.fragment.TransactionListFragment;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TabsPagerAdapter extends FragmentPagerAdapter {

    /**
     * May be null, in which case getPageTitle returns null for every tab.
     */
    public final Context context;
    /**
     * Not final, so assigning a different list changes the count, items and titles together.
     * getPageTitle gives null for any fragment class it does not recognise.
     */
    public List<? extends Fragment> fragments;

    public TabsPagerAdapter(Context context, FragmentManager fm) {
        // The value 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible tab is resumed
        // and the others stay at most started.
        super(fm, 1);
        Intrinsics.checkNotNullParameter(fm, "fm");
        this.context = context;
        this.fragments = CollectionsKt.listOf(new Fragment[]{new AccountsFragment(),
                new TransactionListFragment(), new ChartFragment(), new ScheduleHostFragment(), new SettingsFragment()});
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        Fragment fragment = this.fragments.get(i);
        // Titles are chosen by fragment class, not by position, so reordering the list moves each
        // title with its fragment.
        if (fragment instanceof AccountsFragment) {
            Context context2 = this.context;
            if (context2 != null) {
                return context2.getString(R.string.account);
            }
            return null;
        } else if (fragment instanceof TransactionListFragment) {
            Context context3 = this.context;
            if (context3 != null) {
                // MainActivity, the drawer and the tips find this tab by the record title.
                return context3.getString(R.string.record);
            }
            return null;
        } else if (fragment instanceof ChartFragment) {
            Context context4 = this.context;
            if (context4 != null) {
                return context4.getString(R.string.chart);
            }
            return null;
        } else if (fragment instanceof ScheduleHostFragment) {
            Context context5 = this.context;
            if (context5 != null) {
                return context5.getString(R.string.target);
            }
            return null;
        } else if (!(fragment instanceof SettingsFragment)) {
            return null;
        } else {
            Context context6 = this.context;
            if (context6 != null) {
                return context6.getString(R.string.settings);
            }
            return null;
        }
    }

    @Override
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }
}
