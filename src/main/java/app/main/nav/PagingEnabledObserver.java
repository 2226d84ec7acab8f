/*
 * Passes an emitted Boolean straight to the home pager's paging switch; a value of any other type
 * fails the cast.
 */
package app.main.nav;

import androidx.lifecycle.Observer;

import com.torvoria.savingsapp.ui.main.MainActivity;

/**
 * {@link Observer} that switches swiping between the tabs on or off, for instance while an
 * account row is dragged.
 */
public final class PagingEnabledObserver implements Observer<Object> {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     */
    public final MainActivity activity;

    /**
     * Initialize {@link PagingEnabledObserver}.
     *
     * @param activity  Reference to the {@link MainActivity} that uses this object.
     */
    public PagingEnabledObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean enabled = (Boolean) obj;
        // A null value leaves the pager as it is.
        if (enabled != null) {
            // The binding is read on every emission, so it must exist while this observer is
            // active. StartupObserver writes the same switch, and whichever writes last decides.
            activity.getBinding().accountHomePager.setPagingEnabled(enabled);
        }
    }
}
