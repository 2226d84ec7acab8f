/*
 * Ignores the emitted value and, only on the home destination, opens the add-goal destination with
 * the create_goal string as its title. The new goal is marked by passing 0L under "accountId".
 */
package app.main.nav;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.ui.main.MainActivity;

/**
 * {@link Observer} that opens the goal form to create a new goal.
 */
public final class CreateGoalObserver implements Observer<Object> {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     */
    public final MainActivity activity;

    /**
     * Initialize {@link CreateGoalObserver}.
     *
     * @param activity  Reference to the {@link MainActivity} that uses
     *                  {@link CreateGoalObserver}.
     */
    public CreateGoalObserver(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the goal form for a new goal on any emission, whatever its value.
     */
    @Override
    public final void onChanged(Object obj) {
        int defaultValue = MainActivity.DEFAULT_VALUE;
        // Away from the home destination the emission is dropped.
        if (!activity.isHomeDestination()) {
            return;
        }
        NavController controller = activity.getNavController();
        // The title is read from resources on each emission, so it follows the current locale.
        String title = activity.getString(R.string.create_goal);
        ActionHomeToAddGoalFragment directions = new ActionHomeToAddGoalFragment(title, null);
        // An accountId of 0L marks a new goal.
        directions.arguments.put("accountId", 0L);
        controller.navigate(directions);
    }
}
