/*
 * Coroutine body that retags one account's transactions. It walks the account's transactions,
 * builds a copy of each whose first tag equals tagFilter, and hands the whole list of copies to
 * the view model's createTransaction in one call. The four captured values are set once and
 * carried into each fresh instance that create builds.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;

import app.finance.model.Account2;
import app.finance.model.Transaction;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
        c = "com.torvoria.savingsapp.viewmodel.main.MainViewModel$editTag$1",
        f = "MainViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class EditTagCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Account2 account;
    public final String tagFilter;
    public final MainViewModel viewModel;
    public final String newTag;

    public EditTagCoroutine(MainViewModel viewModel, Account2 account, String tagFilter, String newTag, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.account = account;
        this.tagFilter = tagFilter;
        this.newTag = newTag;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) (new EditTagCoroutine(this.viewModel, this.account, this.tagFilter, this.newTag, completion));
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        // Creates an instance bound to the caller's continuation and runs its body at once, with
        // Unit as the resumed value. The body makes no suspending call, so it finishes in that
        // single step.
        return ((EditTagCoroutine) (Continuation) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed value carries a failure, before any transaction is read.
        ResultKt.throwOnFailure(result);
        List<Transaction> transactions = new ArrayList<>();

        // Copies each transaction whose first tag matches, with the new tag in place
        for (Transaction transaction : this.account.transactions) {
            // Only the first tag is compared. A transaction with no tags yields null and is
            // skipped, and a match on a later tag does not count.
            String tag = CollectionsKt.firstOrNull(transaction.tags);
            if (tag != null && Intrinsics.areEqual(tag, this.tagFilter)) {
                // The copy keeps id, account, amount, note and time, but its tag list becomes just
                // newTag, so other tags are dropped: tags [food, work] with tagFilter food and
                // newTag meals give [meals].
                transactions.add(new Transaction(transaction.transactionId,
                        transaction.accountId,
                        transaction.amount,
                        transaction.note,
                        transaction.timeMilli,
                        CollectionsKt.listOf(this.newTag)));
            }
        }

        // Called even when nothing matched, with an empty list.
        this.viewModel.createTransaction(transactions);
        return Unit.INSTANCE;
    }
}
