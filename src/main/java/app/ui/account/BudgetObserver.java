/*
 * Opens the budget dialog for each non-null Budget the observed LiveData emits, passing that
 * budget to showBudgetDialog. Null values are skipped.
 */
package app.ui.account;

import androidx.lifecycle.Observer;

import app.finance.model.Budget;

public final class BudgetObserver<T> implements Observer {
    public final BudgetFormFragment owner;

    public BudgetObserver(BudgetFormFragment budgetFormFragment) {
        this.owner = budgetFormFragment;
    }

    @Override
    public void onChanged(Object obj) {
        Budget it = (Budget) obj;
        if (it != null) {
            BudgetFormFragment.showBudgetDialog(this.owner, it);
        }
    }
}
