package app.billing;

import java.util.ArrayList;
import java.util.List;

import app.savings.core.BindingAdapters;
import app.savings.core.model.Account;
import app.finance.model.Transaction;
import r.Unit;
import r.m.CollectionsKt;
import r.n.Continuation;
import r.n.j.a.DebugMetadata;
import r.n.j.a.SuspendLambda;
import r.p.b.Function2;
import r.p.c.Intrinsics;
import s.a.CoroutineScope;

@DebugMetadata(
        c = "com.torvoria.savingsapp.viewmodel.main.MainViewModel$editTag$1",
        f = "MainViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class EditTagCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Account account;
    public final String tagFilter;
    public final MainViewModel viewModel;
    public final String newTag;

    public EditTagCoroutine(MainViewModel viewModel, Account account, String tagFilter, String newTag, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.account = account;
        this.tagFilter = tagFilter;
        this.newTag = newTag;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Builds a fresh instance for each launch, carrying the same captured arguments.
        return (Continuation<Unit>) (Continuation) (new EditTagCoroutine(this.viewModel, this.account, this.tagFilter, this.newTag, completion));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((EditTagCoroutine)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the result carries a failure before any work is done.
        BindingAdapters.throwOnFailure(result);
        List<Transaction> transactions = new ArrayList<>();

        // Copies each transaction whose first tag matches, with the new tag in place
        for (Transaction transaction : this.account.transactions) {
            // Only the first tag is compared, so a transaction holding the filter tag in a later
            // position is left out.
            String tag = CollectionsKt.h(transaction.tags);
            if (tag != null && Intrinsics.b(tag, this.tagFilter)) {
                // Rebuilds each match with all fields copied except tags, which become the single
                // new tag; any other tags are dropped.
                transactions.add(new Transaction(transaction.transactionId,
                        transaction.accountId,
                        transaction.amount,
                        transaction.note,
                        transaction.timeMilli,
                        BindingAdapters.listOf(this.newTag)));
            }
        }

        // The rebuilt transactions are handed to createTransaction and keep their original ids;
        // the call runs even when the list is empty.
        this.viewModel.createTransaction(transactions);
        return Unit.a;
    }
}
