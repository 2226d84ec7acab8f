package app.main.nav;

import androidx.navigation.NavController;

import app.BindingAdapters;
import app.finance.model.Transaction;

import com.torvoria.savingsapp.ui.main.MainActivity;

/**
 * {@link o.q.s_2} that opens the transaction form for the emitted transaction.
 *
 * @param <T> Data type of the transaction observed.
 */
public final class TransactionNavObserver<T> implements o.q.s_2 {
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
    public void d(Object obj) {
        // Observer that opens the transaction form to edit the transaction it receives.
        Transaction transaction = (Transaction) obj;
        if (transaction != null) {
            // Check if we are on the home destination.
            int defaultValue = MainActivity.DEFAULT_VALUE;
            // Does nothing unless the home destination is showing.
            if (activity.isOnHomeDestination()) {
                NavController controller = MainActivity.getNavController(activity);
                ActionHomeToTransactionForm directions = BindingAdapters.actionHomeToTransactionForm();
                directions.setAccountId(transaction.accountId);
                long transactionId = transaction.transactionId;
                // transactionId is put into the map directly because the action has no setter for
                // it; it must be a Long for a() to cast it.
                directions.arguments.put("transactionId", transactionId);
                controller.i(directions);
                // Refresh runs after navigation is requested.
                activity.getViewModel().repository.refresh();
            }
        }
    }
}
