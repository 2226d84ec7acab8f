/*
 * Passes each non-null list from the observed LiveData to the budget adapter's submitList. The
 * displayed list stays unchanged when the value is null.
 */
package app.ui.account;

import androidx.lifecycle.Observer;

import app.list.adapter.BudgetAdapter;

import java.util.List;

public final class CategoryListObserver<T> implements Observer {
    public final BudgetAdapter adapter;

    public CategoryListObserver(BudgetAdapter budgetAdapter) {
        this.adapter = budgetAdapter;
    }

    @Override
    public void onChanged(Object obj) {
        List it = (List) obj;
        if (it != null) {
            this.adapter.submitList(it);
        }
    }
}
