/*
 * Forwards a chosen account and budget to the fragment's goal summary transaction events as a
 * single Pair set on the result event. Both arguments are checked for null before anything is
 * published, so a null account or budget throws instead of emitting a half-filled pair.
 */
package app.ui.account;

import app.finance.model.Account2;
import app.finance.model.Budget;
import app.viewmodel.transaction.TransactionEvents;

import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BudgetSelectedHandler extends Lambda<Unit> implements Function2<Account2, Budget, Unit> {
    public final AccountsFragment fragment;

    public BudgetSelectedHandler(AccountsFragment accountFragment) {
        super(2);
        this.fragment = accountFragment;
    }

    @Override
    public Unit invoke(Account2 selectedAccount, Budget selectedBudget) {
        Account2 account = (Account2) selectedAccount;
        Budget budget = (Budget) selectedBudget;
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(budget, "budget");
        AccountsFragment accountFragment = this.fragment;
        int initialIndex = AccountsFragment.INITIAL_INDEX;
        TransactionEvents transactionEvents = accountFragment.getViewModel().goalSummary.events;
        Objects.requireNonNull(transactionEvents);
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(budget, "budget");
        // Observers of result receive the account first and the budget second in the pair.
        transactionEvents.result.setValue(new Pair<>(account, budget));
        return Unit.INSTANCE;
    }
}
