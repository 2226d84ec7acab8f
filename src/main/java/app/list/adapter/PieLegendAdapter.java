/*
 * Shows pie chart legend entries in a RecyclerView, one list_pie_legend row per PieData. Every
 * list handed to submitList is sorted by value first, so rows always appear in ascending value
 * order. PieLegendDiffCallback then matches rows between lists by tag and redraws those whose data
 * changed.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.savingsapp.R;

import app.chart.util.PieData;
import app.ui.binding.PieItemBinding;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PieLegendAdapter extends ListAdapter<PieData, RecyclerView.ViewHolder> {

    public static final class PieLegendViewHolder extends RecyclerView.ViewHolder {

        public final PieItemBinding binding;

        public PieLegendViewHolder(PieItemBinding binding, DefaultConstructorMarker marker) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Orders legend entries by their value.
     */
    public static final class PieLegendComparator<T> implements Comparator<PieData> {
        @Override
        public final int compare(PieData t, PieData t2) {
            // compareValues gives ascending order and requires a Comparable value. For example,
            // values 30, 10 and 20 come out as 10, 20, 30.
            return ComparisonsKt.compareValues(t.value, t2.value);
        }
    }

    public PieLegendAdapter() {
        super(new PieLegendDiffCallback());
    }

    @Override
    public void submitList(List<PieData> list) {
        // Sorting here means the diff always runs against a sorted copy, so the caller's order has
        // no effect. sortedWith is stable, so entries with equal values keep their submitted
        // order.
        super.submitList(CollectionsKt.sortedWith(list, new PieLegendComparator<PieData>()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof PieLegendAdapter.PieLegendViewHolder) {
            PieLegendAdapter.PieLegendViewHolder viewHolder = (PieLegendAdapter.PieLegendViewHolder) holder;
            PieData data = getItem(i);
            Intrinsics.checkNotNullExpressionValue(data, "getItem(position)");
            Intrinsics.checkNotNullParameter(data, "data");
            viewHolder.binding.setPieItem(data);
            // Applies the PieData now, so a recycled row shows the new entry straight away.
            viewHolder.binding.executePendingBindings();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        int rootIncludeId = PieItemBinding.DEFAULT_VALUE;
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        PieItemBinding inflate =
                (PieItemBinding) DataBindingUtil.inflate(from, R.layout.list_pie_legend, parent, false, component);
        Intrinsics.checkNotNullExpressionValue(inflate, "ListPieLegendBinding.inf…tInflater, parent, false)");
        return new PieLegendAdapter.PieLegendViewHolder(inflate, null);
    }
}
