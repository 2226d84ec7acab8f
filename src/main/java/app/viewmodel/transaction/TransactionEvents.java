/*
 * One-shot events carrying a Transaction, an Account2, or an Account2 paired with a Budget.
 */
package app.viewmodel.transaction;

import app.chart.util.SingleLiveEvent;
import app.finance.model.Account2;
import app.finance.model.Budget;
import app.finance.model.Transaction;

import kotlin.Pair;

public final class TransactionEvents {
    public final SingleLiveEvent<Transaction> transaction = new SingleLiveEvent<>();
    public final SingleLiveEvent<Account2> entry = new SingleLiveEvent<>();
    public final SingleLiveEvent<Pair<Account2, Budget>> result = new SingleLiveEvent<>();
}
