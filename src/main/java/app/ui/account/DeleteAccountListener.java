/*
 * Positive-button handler of an account deletion dialog. On click it launches a DeleteAccountTask
 * for the captured account in the main view model's coroutine scope and returns at once, while the
 * task runs in that scope.
 */
package app.ui.account;

import android.content.DialogInterface;

import app.billing.DeleteAccountTask;
import app.billing.MainViewModel;
import app.finance.model.Account2;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DeleteAccountListener implements DialogInterface.OnClickListener {
    public final Account2 account;
    public final AccountsFragment fragment;

    public DeleteAccountListener(AccountsFragment accountFragment, Account2 account2) {
        this.fragment = accountFragment;
        this.account = account2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AccountsFragment accountFragment = this.fragment;
        int initialIndex = AccountsFragment.INITIAL_INDEX;
        MainViewModel viewModel = accountFragment.getViewModel();
        Account2 account2 = this.account;
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(account2, "account");
        // EmptyCoroutineContext adds nothing, so the scope's dispatcher and parent job apply, and
        // the task is cancelled together with that scope. The returned Job is not kept, so this
        // listener cannot cancel the task itself.
        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteAccountTask(viewModel, account2, null));
    }
}
