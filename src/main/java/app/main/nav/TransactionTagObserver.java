package app.main.nav;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

import app.finance.model.Account2;
import kotlin.Pair;
import app.finance.model.Budget;

import com.torvoria.savingsapp.ui.main.MainActivity;

/**
 * {@link Observer} that opens the transaction form for an account,
 * preset with the first tag of a budget.
 *
 * @param <T> The type of budget tag to observe.
 */
public final class TransactionTagObserver<T> implements Observer {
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
    public void onChanged(Object obj) {
        // Observer that opens the transaction form for an account, preset with the first tag of a
        // budget.
        Pair pair = (Pair) obj;
        if (pair != null) {
            int defaultValue = MainActivity.DEFAULT_VALUE;
            // Nothing happens away from the home destination.
            if (activity.isHomeDestination()) {
                Account2 account = (Account2) pair.getFirst();
                long accountId = account.accountId;
                // Takes only the first tag; an empty tag list throws IndexOutOfBoundsException.
                String tag = ((Budget) pair.getSecond()).tags.get(0);
                NavController controller = activity.getNavController();
                ActionHomeToTransactionForm directions = new ActionHomeToTransactionForm();
                directions.setAccountId(accountId);
                // The tag goes into the map directly because there is no setter; getArguments() reads it back
                // as a String.
                directions.arguments.put("transactionTag", tag);
                controller.navigate(directions);
                // The interstitial is loaded only after navigation was requested.
                activity.getViewModel().preferences.loadInterstitial();
            }
        }
    }
}
