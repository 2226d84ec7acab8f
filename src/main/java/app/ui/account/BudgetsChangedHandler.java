package app.ui.account;

import app.BindingAdapters;
import app.billing.MainViewModel;
import app.billing.RearrangeBudgetTask;
import app.finance.model.Budget;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

/**
 * Receives the budget list after the user reorders it by drag and drop, and persists the new order
 * without blocking the caller.
 */
public final class BudgetsChangedHandler
        extends Lambda
        implements Function1<List<? extends Budget>, Unit> {
    public final AccountsFragment fragment;

    public BudgetsChangedHandler(AccountsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(List<? extends Budget> budgets) {
        MainViewModel viewModel = AccountsFragment.access$getViewModel$p(this.fragment);
        // Each drop launches a new task, and earlier launches are not cancelled.
        BindingAdapters.launch(viewModel.scope, null, null, new RearrangeBudgetTask(viewModel, budgets, null), 3, null);
        return Unit.INSTANCE;
    }
}
