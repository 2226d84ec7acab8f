/*
 * Opens the reminder form when a schedule id is emitted, but only while the activity is on its
 * home destination; emissions anywhere else are dropped. A null id picks the create title and is
 * sent as schedule id 0. Any other id picks the edit title and is sent unchanged. The id is
 * written straight into the directions' argument map under "schedule_id".
 */
package savings.app.core.ui.main;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

import app.main.nav.ActionHomeToReminderFormFragment;

import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.ui.main.MainActivity;

/**
 * {@link Observer} that opens the reminder form: for the schedule whose id it receives, or for a
 * new reminder when the id is null.
 */
public final class EditEventObserver implements Observer<Object> {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     */
    public final MainActivity activity;

    /**
     * Initialize {@link EditEventObserver}.
     *
     * @param activity  Reference to the {@link MainActivity} that uses this object.
     */
    public EditEventObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // A value that is not a Long throws ClassCastException here, before the destination check.
        Long scheduleId = (Long) obj;
        int defaultValue = MainActivity.DEFAULT_VALUE;
        // Navigates only from the home destination.
        if (activity.isHomeDestination()) {
            NavController controller = activity.getNavController();
            String title = activity.getString(scheduleId == null ? R.string.create_reminder : R.string.edit_reminder);
            ActionHomeToReminderFormFragment directions = new ActionHomeToReminderFormFragment(title, null);
            // 0L, as getArguments() would write anyway, stands for a new reminder.
            directions.arguments.put("schedule_id", scheduleId == null ? 0L : scheduleId);
            controller.navigate(directions);
        }
    }
}
