/*
 * Casts the emitted value to a Long account id. When the home destination is current, it opens the
 * goal form with the edit-goal string as its title and the id stored under accountId in the
 * action's argument map. A value of any other type fails the cast with ClassCastException.
 */
package app.main.nav;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.ui.main.MainActivity;

/**
 * Observer that opens the goal form to edit the account whose id it receives.
 */
public final class EditGoalObserver implements Observer<Object> {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     */
    public final MainActivity activity;

    /**
     * Initialize {@link EditGoalObserver}.
     *
     * @param activity  Reference to the {@link MainActivity} that uses this object.
     */
    public EditGoalObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Long accountIdLong = (Long) obj;
        // A null id is ignored.
        if (accountIdLong != null) {
            // Unboxed only after the null check, so this line never throws.
            long accountId = accountIdLong;
            int defaultValue = MainActivity.DEFAULT_VALUE;
            // Navigates only from the home destination.
            if (activity.isHomeDestination()) {
                NavController controller = activity.getNavController();
                String title = activity.getString(R.string.edit_goal);
                ActionHomeToAddGoalFragment directions = new ActionHomeToAddGoalFragment(title, null);
                // The value must stay a Long; getArguments() casts it back with (Long).
                directions.arguments.put("accountId", accountId);
                controller.navigate(directions);
            }
        }
    }
}
