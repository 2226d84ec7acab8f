/*
 * Casts the emission to a title, selects the first tab whose text equals it, and then closes the
 * start drawer. Selection goes through the TabLayout, so its registered selection listeners run as
 * they would for a tap.
 */
package app.main.nav;

import androidx.core.view.GravityCompat;
import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.torvoria.savingsapp.ui.main.MainActivity;

/**
 * {@link Observer} that selects the tab whose title equals the emitted text, as the drawer's
 * buttons and the account menu's chart and record entries ask, and closes the drawer.
 */
public final class SelectTabObserver implements Observer<Object> {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     */
    public final MainActivity activity;

    /**
     * Initialize {@link SelectTabObserver}.
     *
     * @param activity  Reference to the {@link MainActivity} that uses this object.
     */
    public SelectTabObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        String title = (String) obj;
        // A null title returns before the drawer code, so the drawer stays as it was.
        if (title == null) {
            return;
        }
        TabLayout tabLayout = activity.getBinding().tabLayout;
        // Tabs are matched by their displayed title, as the adapter gives it; no match selects
        // nothing.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // contentEquals compares characters against the tab's CharSequence text. The break
            // stops at the first match, so when two tabs share a title the leftmost one is chosen.
            if (tab != null && title.contentEquals(tab.getText())) {
                tab.select();
                break;
            }
        }
        // Runs whether or not a tab matched.
        activity.getBinding().drawerLayout.closeDrawer(GravityCompat.START);
    }
}
