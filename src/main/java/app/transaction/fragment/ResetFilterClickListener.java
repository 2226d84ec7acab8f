/*
 * On click, restores the transaction list's time selection through the TransactionFilter held in
 * the view model's goal summary.
 */
package app.transaction.fragment;

import android.view.View;

import app.ui.filter.TransactionFilter;

public final class ResetFilterClickListener implements View.OnClickListener {

    public final TransactionListFragment fragment;

    public ResetFilterClickListener(TransactionListFragment transactionListFragment) {
        this.fragment = transactionListFragment;
    }

    public final void onClick(View view) {
        TransactionFilter filter = this.fragment.getViewModel().goalSummary.transactionHelper;
        filter.restoreTimeSelection();
    }
}
