/*
 * A legend row keeps its identity while its tag stays equal, and content is compared with PieData
 * equals. Other changes under the same tag, such as a new value, therefore update that row in
 * place instead of replacing it.
 */
package app.list.adapter;

import androidx.recyclerview.widget.DiffUtil;

import app.chart.util.PieData;

import kotlin.jvm.internal.Intrinsics;

public final class PieLegendDiffCallback extends DiffUtil.ItemCallback<PieData> {

    @Override
    public boolean areContentsTheSame(PieData oldItem, PieData newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(PieData oldItem, PieData newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.tag, newItem.tag);
    }
}
