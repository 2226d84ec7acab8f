package app.main.nav;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

import app.finance.model.Transaction;

import com.torvoria.savingsapp.ui.main.MainActivity;

/**
 * {@link Observer} that opens the transaction form for the emitted transaction.
 *
 * @param <T> Data type of the transaction observed.
 */
public final class TransactionNavObserver<T> implements Observer {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     */
    public final MainActivity activity;

    /**
     * Initialize {@link TransactionNavObserver}.
     *
     * @param activity  Reference to the {@link MainActivity} that uses this object.
     */
    public TransactionNavObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        // Observer that opens the transaction form to edit the transaction it receives.
        Transaction transaction = (Transaction) obj;
        if (transaction != null) {
            // Check if we are on the home destination.
            int defaultValue = MainActivity.DEFAULT_VALUE;
            // Does nothing unless the home destination is showing.
            if (activity.isHomeDestination()) {
                NavController controller = activity.getNavController();
                ActionHomeToTransactionForm directions = new ActionHomeToTransactionForm();
                directions.setAccountId(transaction.accountId);
                long transactionId = transaction.transactionId;
                // transactionId is put into the map directly because the action has no setter for
                // it; it must be a Long for getArguments() to cast it.
                directions.arguments.put("transactionId", transactionId);
                controller.navigate(directions);
                // The interstitial is loaded after navigation is requested.
                activity.getViewModel().preferences.loadInterstitial();
            }
        }
    }
}
