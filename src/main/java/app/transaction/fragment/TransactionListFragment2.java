/*
 * List screen variant that inflates the collapsing-header transaction layout, binds it to the
 * shared view model and feeds the filtered transactions into the recycler adapter. The same
 * observer hides the summary header while the filtered list is empty and shows it otherwise. The
 * footer view opens the filter dialog. onDataReady does nothing and onDestroyView only delegates,
 * so the rest of the behavior comes from TransactionListFragment.
 */
package app.transaction.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.savingsapp.R;

import app.ui.binding.CollapsingHeaderBinding;

import java.util.List;
import java.util.Objects;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionListFragment2 extends TransactionListFragment {

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        ViewDataBinding inflated = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_transaction_list, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "DataBindingUtil.inflate(…ontainer, false\n        )");
        final CollapsingHeaderBinding binding = (CollapsingHeaderBinding) inflated;
        binding.setViewModel(getViewModel());
        // A lifecycle owner is needed for LiveData expressions in the layout to update the views.
        binding.setLifecycleOwner(this);
        RecyclerView recyclerView = binding.listView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.transactionList");
        TextView textView = binding.subtitleView;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.textEmpty");
        setupRecyclerView(recyclerView, textView, false);
        // Observing with the view lifecycle owner removes this observer when the view is
        // destroyed, so a recreated view does not stack a second observer.
        getViewModel().goalSummary.filteredTransactions.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object obj) {
                List list = (List) obj;
                // A null emission is ignored. With no adapter yet, the list is not submitted, but
                // the header visibility is still updated.
                if (list != null) {
                    TransactionListFragment listFragment = TransactionListFragment2.this;
                    Objects.requireNonNull(listFragment);
                    Intrinsics.checkNotNullParameter(list, "it");
                    ListAdapter adapter = listFragment.adapter;
                    if (adapter != null) {
                        adapter.submitList(list);
                    }
                    TransactionListFragment2 fragment = TransactionListFragment2.this;
                    CollapsingHeaderBinding collapsingHeaderBinding = binding;
                    Objects.requireNonNull(fragment);
                    // 8 is View.GONE, which also frees the header's layout space; the 0 below is
                    // View.VISIBLE. An empty filtered list hides the header and any non-empty list
                    // shows it.
                    if (list.isEmpty()) {
                        ViewDataBinding summary = collapsingHeaderBinding.appBarContent;
                        Intrinsics.checkNotNullExpressionValue(summary, "binding.summary");
                        View view = summary.getRoot();
                        Intrinsics.checkNotNullExpressionValue(view, "binding.summary.root");
                        view.setVisibility(8);
                        return;
                    }
                    ViewDataBinding summary2 = collapsingHeaderBinding.appBarContent;
                    Intrinsics.checkNotNullExpressionValue(summary2, "binding.summary");
                    View view2 = summary2.getRoot();
                    Intrinsics.checkNotNullExpressionValue(view2, "binding.summary.root");
                    view2.setVisibility(0);
                }
            }
        });
        // Each footer click calls the fragment's showFilterDialog.
        binding.footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                showFilterDialog();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDataReady() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
