/*
 * Casts each emitted value to Account2. When the value is not null and the activity is at its home
 * destination, it navigates to the goal detail, passing the account's id under "accountId". Null
 * emissions and emissions on other destinations are dropped, not deferred.
 */
package app.main.nav;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

import app.finance.model.Account2;

import com.torvoria.savingsapp.ui.main.MainActivity;

/**
 * {@link Observer} that opens the detail screen of the emitted goal, as a tap on its thumbnail
 * asks.
 */
public final class AccountDetailObserver implements Observer<Object> {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     */
    public final MainActivity activity;

    /**
     * Initialize {@link AccountDetailObserver}.
     *
     * @param activity  Reference to the {@link MainActivity} that uses this object.
     */
    public AccountDetailObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // An emitted value of any other type throws ClassCastException here.
        Account2 account = (Account2) obj;
        if (account != null) {
            int defaultValue = MainActivity.DEFAULT_VALUE;
            // Navigates only from the home destination.
            if (activity.isHomeDestination()) {
                NavController controller = activity.getNavController();
                // Built with null, then given the id through its arguments map before navigate is
                // called.
                ActionHomeToGoalDetailFragment directions = new ActionHomeToGoalDetailFragment(null);
                directions.arguments.put("accountId", account.accountId);
                controller.navigate(directions);
            }
        }
    }
}
