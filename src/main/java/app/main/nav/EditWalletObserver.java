package app.main.nav;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.ui.main.MainActivity;

/**
 * Observer that opens the wallet form to edit the account whose id it receives.
 */
public final class EditWalletObserver<T> implements Observer {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     */
    public final MainActivity activity;

    /**
     * Initialize {@link EditWalletObserver}.
     *
     * @param activity  Reference to the {@link MainActivity} that uses this object.
     */
    public EditWalletObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        Long accountIdLong = (Long) obj;
        // A null id is ignored.
        if (accountIdLong != null) {
            long accountId = accountIdLong;
            // Check if we are on the home destination.
            int defaultValue = MainActivity.DEFAULT_VALUE;
            // Navigates only from the home destination.
            if (activity.isHomeDestination()) {
                NavController controller = activity.getNavController();
                String title = activity.getString(R.string.edit_wallet);
                ActionHomeToAddWalletFragment directions = new ActionHomeToAddWalletFragment(title, null);
                // The value must stay a Long; getArguments() casts it back with (Long).
                directions.arguments.put("accountId", accountId);
                controller.navigate(directions);
            }
        }
    }
}
