/*
 * Both identity and content use Budget equality, so a budget whose equals result changes counts as
 * a removed row plus an inserted one, not an update in place. BudgetAdapter's ListAdapter uses
 * this to diff each submitted list.
 */
package app.list.adapter;

import androidx.recyclerview.widget.DiffUtil;

import app.finance.model.Budget;

import kotlin.jvm.internal.Intrinsics;

public final class BudgetDiffCallback extends DiffUtil.ItemCallback<Budget> {

    @Override
    public boolean areContentsTheSame(Budget oldItem, Budget newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(Budget oldItem, Budget newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }
}
