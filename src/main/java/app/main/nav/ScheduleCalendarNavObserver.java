/*
 * Turns each emission it observes into one navigation from the home destination to the schedule
 * calendar screen. The activity passed in is used both to check the current destination and to
 * reach the navigation controller, and emissions that arrive while another screen shows are not
 * kept for later.
 */
package app.main.nav;

import androidx.lifecycle.Observer;
import androidx.navigation.ActionOnlyNavDirections;

import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.ui.main.MainActivity;

/**
 * {@link Observer} that opens the schedule calendar on its own screen.
 */
public final class ScheduleCalendarNavObserver implements Observer<Object> {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     */
    public final MainActivity activity;

    /**
     * Initialize {@link ScheduleCalendarNavObserver}.
     *
     * @param activity  Reference to the {@link MainActivity} that uses this object.
     */
    public ScheduleCalendarNavObserver(MainActivity activity) {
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
            // The action carries no arguments, so the calendar screen opens with an empty argument
            // set.
            activity.getNavController().navigate(new ActionOnlyNavDirections(R.id.action_home_to_schedule_calendar));
        }
    }
}
