/*
 * Callback that AccountsFragment passes first to DropCallbacks: invoke receives a list of accounts
 * and launches RearrangeAccountTask with it on the view model's scope. It returns Unit without
 * waiting for the task.
 */
package app.ui.account;

import app.billing.MainViewModel;
import app.billing.RearrangeAccountTask;
import app.finance.model.Account2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AccountsChangedHandler
        extends Lambda<Unit>
        implements Function1<List<? extends Account2>, Unit> {
    public final AccountsFragment fragment;

    public AccountsChangedHandler(AccountsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(List<? extends Account2> accounts) {
        AccountsFragment fragment = this.fragment;
        int i = AccountsFragment.INITIAL_INDEX;
        MainViewModel viewModel = fragment.getViewModel();
        // The wildcard list is cast to List<Account2>, and the task receives that same reference
        // plus a null final argument.
        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RearrangeAccountTask(viewModel, (List<Account2>) accounts, null));
        return Unit.INSTANCE;
    }
}
