/*
 * Confirms a transaction deletion from a dialog. When the button is pressed, a
 * DeleteTransactionTask for the stored transaction starts on the main view model's coroutine
 * scope, so the handler returns at once while the work runs on.
 */
package app.transaction.fragment;

import android.content.DialogInterface;

import app.billing.DeleteTransactionTask;
import app.billing.MainViewModel;
import app.finance.model.Transaction;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DeleteTransactionListener implements DialogInterface.OnClickListener {

    public final TransactionListFragment fragment;
    public final Transaction transaction;

    public DeleteTransactionListener(TransactionListFragment transactionListFragment, Transaction transaction) {
        this.fragment = transactionListFragment;
        this.transaction = transaction;
    }

    /**
     * The pressed button index is ignored, so this listener belongs only on the confirming button.
     * A null view model makes requireNonNull throw before anything is launched.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        TransactionListFragment transactionListFragment = this.fragment;
        MainViewModel viewModel = transactionListFragment.getViewModel();
        Transaction transaction = this.transaction;
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        // The launch takes the default context and start.
        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteTransactionTask(viewModel, transaction, null));
    }
}
