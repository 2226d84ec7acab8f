package app.list.adapter;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * Items are compared by label, value and detail for content, and by id alone for identity.
 */
public final class ItemDiffCallback extends DiffUtil.ItemCallback<DataItem> {

    @Override
    public boolean a(DataItem oldItem, DataItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.getLabel(), newItem.getLabel())
                && Intrinsics.areEqual(oldItem.getValue(), newItem.getValue())
                && Intrinsics.areEqual(oldItem.getDetail(), newItem.getDetail());
    }

    @Override
    public boolean b(DataItem oldItem, DataItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
    }
}
