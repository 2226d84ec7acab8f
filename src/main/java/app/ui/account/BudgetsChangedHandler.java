/*
 * Budget counterpart of AccountsChangedHandler. invoke takes the budget list, reaches the view
 * model through the fragment's static accessor and launches RearrangeBudgetTask with that list on
 * its scope, returning Unit without waiting.
 */
package app.ui.account;

import app.billing.MainViewModel;
import app.billing.RearrangeBudgetTask;
import app.finance.model.Budget;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BudgetsChangedHandler
        extends Lambda<Unit>
        implements Function1<List<? extends Budget>, Unit> {
    public final AccountsFragment fragment;

    public BudgetsChangedHandler(AccountsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(List<? extends Budget> budgets) {
        // Goes through getViewModel, so this fails if the fragment has no activity when the
        // callback fires.
        MainViewModel viewModel = AccountsFragment.access$getViewModel$p(this.fragment);
        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RearrangeBudgetTask(viewModel, (List<Budget>) budgets, null));
        return Unit.INSTANCE;
    }
}
