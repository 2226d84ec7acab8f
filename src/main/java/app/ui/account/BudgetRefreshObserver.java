/*
 * Opens the budget dialog with no budget each time the observed LiveData changes, ignoring the
 * emitted value.
 */
package app.ui.account;

import androidx.lifecycle.Observer;

public final class BudgetRefreshObserver<T> implements Observer<Object> {
    public final BudgetFormFragment owner;

    public BudgetRefreshObserver(BudgetFormFragment budgetFormFragment) {
        this.owner = budgetFormFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BudgetFormFragment.showBudgetDialog(this.owner, null);
    }
}
