/*
 * Two-argument callback for clicks inside a budget item, where the clicked view's id picks the
 * action. A tap on the root sets the budget on goalSelectEvents. The delete option removes the
 * budget from the displayed list and adds it to the validator's budgets collection. Each call
 * returns Unit.
 */
package app.ui.account;

import android.view.View;

import app.account.viewmodel.ViewEvents;
import app.budget.BudgetValidator;
import app.finance.model.Budget;

import com.torvoria.savingsapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

public final class BudgetItemClickHandler extends Lambda<Unit> implements Function2<View, Budget, Unit> {
    public final BudgetFormFragment owner;

    public BudgetItemClickHandler(BudgetFormFragment budgetFormFragment) {
        // The arity 2 tells the Kotlin Lambda base class how many parameters invoke takes.
        super(2);
        this.owner = budgetFormFragment;
    }

    @Override
    public Unit invoke(View budgetView, Budget budget) {
        Intrinsics.checkNotNullParameter(budgetView, "budgetView");
        Intrinsics.checkNotNullParameter(budget, "budget");
        switch (budgetView.getId()) {
            case R.id.budgetRoot: {
                ViewEvents viewEvents = this.owner.getAccountForm().summaryHelper;
                Objects.requireNonNull(viewEvents);
                Intrinsics.checkNotNullParameter(budget, "budget");
                viewEvents.goalSelectEvents.setValue(budget);
                break;
            }
            case R.id.optionDelete: {
                BudgetValidator validator = this.owner.repeatViewModel;
                // Without the validator view model, delete does nothing.
                if (validator == null) break;
                Intrinsics.checkNotNullParameter(budget, "budget");
                // A fresh list is built and set instead of editing the current one, so observers
                // receive a new instance. For example, [A, B, C] minus B becomes a new [A, C].
                ArrayList budgets = new ArrayList();
                List<Budget> it = validator.budgetsData.getValue();
                if (it != null) {
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    budgets.addAll(CollectionsKt.toList(it));
                }
                // remove uses equals and drops only the first equal budget. An empty or null
                // current value still results in an empty list being set.
                budgets.remove(budget);
                validator.budgets.add(budget);
                validator.budgetsData.setValue(budgets);
            }
        }
        return Unit.INSTANCE;
    }
}
