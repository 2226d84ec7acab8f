/*
 * Diffs ListItem rows by account and tag text together, using the same test for identity and for
 * content. Because the two checks agree, a row whose account or tag changes is treated as removed
 * and reinserted rather than updated. An AccountItem never matches a TagItem, since its tag text
 * is null.
 */
package app.list.adapter;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class ListItemDiffCallback extends DiffUtil.ItemCallback<ListItem> {

    @Override
    public boolean areContentsTheSame(ListItem oldItem, ListItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.getAccount(), newItem.getAccount())
                && Intrinsics.areEqual(oldItem.getTagText(), newItem.getTagText());
    }

    @Override
    public boolean areItemsTheSame(ListItem oldItem, ListItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.getAccount(), newItem.getAccount()) && Intrinsics.areEqual(oldItem.getTagText(),
                newItem.getTagText());
    }
}
