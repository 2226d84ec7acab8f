package app.main.nav;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.ui.main.MainActivity;

/**
 * {@link Observer} that opens the wallet form to create a new wallet.
 */
public final class CreateWalletObserver<T> implements Observer<Object> {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     */
    public final MainActivity activity;

    /**
     * Initialize {@link CreateWalletObserver}.
     *
     * @param activity  Reference to the {@link MainActivity} that uses
     *                  {@link CreateWalletObserver}.
     */
    public CreateWalletObserver(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the wallet form for a new wallet on any emission, whatever its value.
     */
    @Override
    public final void onChanged(Object obj) {
        // Check if we are on the home destination.
        int defaultValue = MainActivity.DEFAULT_VALUE;
        // Away from the home destination the emission is dropped.
        if (!activity.isHomeDestination()) {
            return;
        }
        NavController controller = activity.getNavController();
        String title = activity.getString(R.string.create_wallet);
        ActionHomeToAddWalletFragment directions = new ActionHomeToAddWalletFragment(title, null);
        // An accountId of 0L is put explicitly to mark a new wallet; getArguments() would write 0L anyway.
        directions.arguments.put("accountId", 0L);
        controller.navigate(directions);
    }
}
