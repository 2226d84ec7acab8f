/*
 * Turns each emission it observes into one navigation from the home destination to the Drive
 * backup screen. The activity passed in is used both to check where the navigation controller
 * currently is and to reach that controller, and emissions that arrive while another screen shows
 * are not kept for later.
 */
package app.main.nav;

import androidx.lifecycle.Observer;
import androidx.navigation.ActionOnlyNavDirections;

import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.ui.main.MainActivity;

/**
 * {@link Observer} that opens the Drive backup and restore screen, as the settings tab's backup
 * entry asks.
 */
public final class DriveNavObserver implements Observer<Object> {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     */
    public final MainActivity activity;

    /**
     * Initialize {@link DriveNavObserver}.
     *
     * @param activity  Reference to the {@link MainActivity} that uses this object.
     */
    public DriveNavObserver(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Navigates on any emission, whatever its value.
     */
    @Override
    public final void onChanged(Object obj) {
        int defaultValue = MainActivity.DEFAULT_VALUE;
        // Away from the home destination the emission is dropped.
        if (activity.isHomeDestination()) {
            // The action carries no arguments, so the Drive screen opens with an empty argument
            // set.
            activity.getNavController().navigate(new ActionOnlyNavDirections(R.id.action_home_to_driveFragment));
        }
    }
}
