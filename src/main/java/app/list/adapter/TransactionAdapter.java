/*
 * Binds each Transaction to list_item_transaction through BaseDetailBinding, giving every row the
 * shared listeners. TransactionDiffCallback matches rows by transactionId and detects changes with
 * equals, so an edited transaction is rebound in place instead of being removed and reinserted.
 * When reportsAnchor is true, the root view at position 0 goes to anchorListener once its bindings
 * are applied.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.savingsapp.R;

import app.finance.model.Transaction;
import app.ui.binding.BaseDetailBinding;
import app.ui.expand.ChildExpand;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter for the transaction rows of the record tab, in the order submitted. Each row starts
 * collapsed; a tap shows its note and its edit and delete buttons. When reportsAnchor is set, the
 * first row is handed to the listeners as the anchor of the record tab's tip.
 */
public final class TransactionAdapter extends ListAdapter<Transaction, TransactionAdapter.TransactionViewHolder> {
    /**
     * One instance is shared by every row; the constructor rejects null.
     */
    public final TransactionListeners listeners;
    public final boolean reportsAnchor;

    public TransactionAdapter(TransactionListeners listeners, boolean reportsAnchor) {
        super(new TransactionDiffCallback());
        Intrinsics.checkNotNullParameter(listeners, "listeners");
        this.listeners = listeners;
        this.reportsAnchor = reportsAnchor;
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseDetailBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_item_transaction, parent, false);
        return new TransactionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        BaseDetailBinding binding = holder.binding;
        binding.setTransaction(getItem(position));
        binding.setListener(listeners);
        // A recycled row starts collapsed again.
        binding.setItem(new ChildExpand(false));
        // Bindings are applied before the anchor callback, so the view reported below already
        // shows its data.
        binding.executePendingBindings();
        // This runs on every bind of position 0, including rebinds after scrolling or a list
        // change, so anchorListener can be called more than once.
        if (reportsAnchor && position == 0) {
            listeners.anchorListener.invoke(binding.getRoot());
        }
    }

    public static final class TransactionViewHolder extends RecyclerView.ViewHolder {
        public final BaseDetailBinding binding;

        public TransactionViewHolder(BaseDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /** Rows are the same transaction when their ids match, and unchanged when all fields match. */
    public static final class TransactionDiffCallback extends DiffUtil.ItemCallback<Transaction> {
        @Override
        public boolean areItemsTheSame(Transaction oldItem, Transaction newItem) {
            // The same id means the same row even if its amount or note changed;
            // areContentsTheSame then decides whether it is rebound.
            return oldItem.transactionId == newItem.transactionId;
        }

        @Override
        public boolean areContentsTheSame(Transaction oldItem, Transaction newItem) {
            // Any field that differs by equals makes DiffUtil rebind that row.
            return oldItem.equals(newItem);
        }
    }
}
