package app.main.nav;

import androidx.navigation.NavController;

import app.BindingAdapters;
import app.finance.model.Account2;
import app.finance.model.Budget;

import com.torvoria.savingsapp.ui.main.MainActivity;

/**
 * {@link o.q.s_2} that opens the transaction form for an account,
 * preset with the first tag of a budget.
 *
 * @param <T> The type of budget tag to observe.
 */
public final class TransactionTagObserver<T> implements o.q.s_2 {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     */
    public final MainActivity activity;

    /**
     * Initialize {@link TransactionTagObserver}.
     *
     * @param activity  Reference to the {@link MainActivity} that uses this object.
     */
    public TransactionTagObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(Object obj) {
        // Observer that opens the transaction form for an account, preset with the first tag of a
        // budget.
        r.e_2 pair = (r.e_2) obj;
        if (pair != null) {
            int defaultValue = MainActivity.DEFAULT_VALUE;
            // Nothing happens away from the home destination.
            if (activity.isOnHomeDestination()) {
                Account2 account = (Account2) pair.e_4;
                long accountId = account.accountId;
                // Takes only the first tag; an empty tag list throws IndexOutOfBoundsException.
                String tag = ((Budget) pair.f).tags.get(0);
                NavController controller = MainActivity.getNavController(activity);
                ActionHomeToTransactionForm directions = BindingAdapters.actionHomeToTransactionForm();
                directions.setAccountId(accountId);
                // The tag goes into the map directly because there is no setter; a() reads it back
                // as a String.
                directions.arguments.put("transactionTag", tag);
                controller.i(directions);
                // Refresh runs only after navigation was requested.
                activity.getViewModel().repository.refresh();
            }
        }
    }
}
