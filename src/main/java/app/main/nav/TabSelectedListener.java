/*
 * Bridges the tab layout's selection callbacks to the badge helper and the tips controller. On
 * selection, the helper styles the new tab as active, with its badge decided from the view model's
 * flags at that moment, and then the tab and its title go to the tips controller. On unselection,
 * the helper restyles the tab that was left, and reselection does nothing. TabSyncRunnable reuses
 * the static reportTab, so a starting tab is reported the same way as a tapped one.
 */
package app.main.nav;

import androidx.lifecycle.LiveData;

import com.google.android.material.tabs.TabLayout;
import com.torvoria.savingsapp.ui.main.MainActivity;

import app.billing.MainViewModel;
import app.billing.TipsController;
import app.chart.util.TabBadgeHelper;

/**
 * Styles the selected tab as active and the one left as inactive, and tells the tips controller
 * which tab is now current, so that its one-time tips for that tab can show.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     */
    public final MainActivity activity;
    public final TabBadgeHelper helper;

    /**
     * Initialize {@link TabSelectedListener}.
     *
     * @param activity  Reference to the {@link MainActivity} that uses this object.
     * @param helper    Styles the tabs' icons and badges.
     */
    public TabSelectedListener(MainActivity activity, TabBadgeHelper helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The badge flag is read at the moment of selection; a later change to it shows here only
        // on the next selection.
        helper.activateTab(tab, badgeWanted(activity.getViewModel(), tab.getPosition()));
        reportTab(activity.getViewModel().tipsController, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        helper.deactivateTab(tab);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * The tab goes in before its title, since the title's observer reads the tab.
     */
    public static void reportTab(TipsController tips, TabLayout.Tab tab) {
        tips.selectedTab.setValue(tab);
        // String.valueOf turns a null tab text into the string "null" rather than null.
        tips.currentTab.setValue(String.valueOf(tab.getText()));
    }

    /**
     * Whether the badge of the tab at this position is on: the flags MainActivity's ToggleConsumer
     * observers follow for the first three tabs; the last two have no badge.
     */
    public static boolean badgeWanted(MainViewModel viewModel, int position) {
        LiveData<Boolean> flag;
        switch (position) {
            case 0:
                flag = viewModel.chartData.resetFlag;
                break;
            case 1:
                flag = viewModel.goalSummary.resetFlag;
                break;
            case 2:
                flag = viewModel.goalProgress.hasData;
                break;
            default:
                return false;
        }
        // Boolean.TRUE.equals counts an unset (null) flag as off; positions 3 and above return
        // false before any flag is read.
        return Boolean.TRUE.equals(flag.getValue());
    }
}
