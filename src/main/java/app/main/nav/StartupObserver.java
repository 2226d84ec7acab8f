/*
 * Negates the emitted showing flag into the home pager's paging switch: true turns swiping off and
 * false turns it back on. A value of any other type fails the cast.
 */
package app.main.nav;

import androidx.lifecycle.Observer;

import com.torvoria.savingsapp.ui.main.MainActivity;

/**
 * {@link Observer} of the tips controller's showing flag: while a one-time tip is up, the tabs
 * can't be swiped away from the view it points at.
 */
public final class StartupObserver implements Observer<Object> {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     */
    public final MainActivity activity;

    /**
     * Initialize {@link StartupObserver}.
     *
     * @param activity  Reference to the {@link MainActivity} that uses this object.
     */
    public StartupObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean showing = (Boolean) obj;
        if (showing != null) {
            // PagingEnabledObserver writes the same switch, so whichever emits last decides.
            activity.getBinding().accountHomePager.setPagingEnabled(!showing);
        }
    }
}
