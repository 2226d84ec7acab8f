/*
 * Writes each newly selected pager position into an IntRef shared with TabSyncRunnable, which
 * reads it later to find the tab to report. Scroll offsets and scroll-state changes keep the base
 * listener's empty handling.
 */
package app.main.nav;

import androidx.viewpager.widget.ViewPager;

import com.torvoria.savingsapp.ui.main.MainActivity;

import kotlin.jvm.internal.Ref;

/**
 * Keeps the index of the page the tab pager shows in the value it shares with
 * {@link TabSyncRunnable}.
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     */
    public final MainActivity activity;
    /**
     * A mutable box shared by reference, so a write here is seen by every holder of the same
     * IntRef.
     */
    public final Ref.IntRef tabValue;

    /**
     * Initialize {@link PageChangeListener}.
     *
     * @param activity  Reference to the {@link MainActivity} that uses this object.
     * @param tabValue  The shared index of the current page.
     */
    public PageChangeListener(MainActivity activity, Ref.IntRef tabValue) {
        this.activity = activity;
        this.tabValue = tabValue;
    }

    @Override
    public void onPageSelected(int position) {
        tabValue.element = position;
    }
}
