/*
 * Reads the position PageChangeListener last stored in the shared IntRef and reports the tab at
 * that index through TabSelectedListener.reportTab. The IntRef is read when the runnable runs, not
 * when it is built, so the most recent recorded position is used.
 */
package app.main.nav;

import com.google.android.material.tabs.TabLayout;
import com.torvoria.savingsapp.ui.main.MainActivity;

import kotlin.jvm.internal.Ref;

/**
 * Posted once the main screen is built: the tab the pager starts on is selected without any
 * selection callback, so this reports it to the tips controller as the current tab.
 */
public final class TabSyncRunnable implements Runnable {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     */
    public final MainActivity activity;
    public final Ref.IntRef tabValue;

    /**
     * Initialize {@link TabSyncRunnable}.
     *
     * @param activity  Reference to the {@link MainActivity} that uses this object.
     * @param tabValue  The index of the current page, kept by {@link PageChangeListener}.
     */
    public TabSyncRunnable(MainActivity activity, Ref.IntRef tabValue) {
        this.activity = activity;
        this.tabValue = tabValue;
    }

    @Override
    public void run() {
        TabLayout.Tab tab = activity.getBinding().tabLayout.getTabAt(tabValue.element);
        // getTabAt gives null for an index outside the tabs, and then nothing is reported.
        if (tab != null) {
            TabSelectedListener.reportTab(activity.getViewModel().tipsController, tab);
        }
    }
}
