package app.main.nav;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

import app.finance.model.Account2;

import com.torvoria.savingsapp.ui.main.MainActivity;

/**
 * {@link Observer} that opens the transaction form for the emitted account.
 *
 * @param <T> Data type of the account observed.
 */
public final class AccountNavObserver<T> implements Observer {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     */
    public final MainActivity activity;

    /**
     * Initialize {@link AccountNavObserver}.
     *
     * @param activity  Reference to the {@link MainActivity} that uses this object.
     */
    public AccountNavObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        // Observer that opens the transaction form for the account it receives.
        Account2 account = (Account2) obj;
        // A null emission does nothing.
        if (account != null) {
            // Check if we are on the home destination.
            int defaultValue = MainActivity.DEFAULT_VALUE;
            // Navigates only from the home destination; navigating from anywhere else could use an
            // action that is not defined there, so the emission is dropped.
            if (activity.isHomeDestination()) {
                NavController controller = activity.getNavController();
                ActionHomeToTransactionForm directions = new ActionHomeToTransactionForm();
                directions.setAccountId(account.accountId);
                controller.navigate(directions);
                // The interstitial is loaded only after navigation, and only when navigation happened.
                activity.getViewModel().preferences.loadInterstitial();
            }
        }
    }
}
