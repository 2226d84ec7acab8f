package app.list.adapter;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * Items are compared by their account, budget and category for content, and by title (kind plus
 * id) alone for identity.
 */
public final class ItemDiffCallback extends DiffUtil.ItemCallback<DataItem> {

    @Override
    public boolean areContentsTheSame(DataItem oldItem, DataItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.getAccount(), newItem.getAccount())
                && Intrinsics.areEqual(oldItem.getBudget(), newItem.getBudget())
                && Intrinsics.areEqual(oldItem.getCategory(), newItem.getCategory());
    }

    @Override
    public boolean areItemsTheSame(DataItem oldItem, DataItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.getTitle(), newItem.getTitle());
    }
}
