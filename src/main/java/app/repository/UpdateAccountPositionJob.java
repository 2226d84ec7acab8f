/*
 * Writes a caller-supplied list of accounts back to the database in one updateAll call, keeping
 * whatever position values the caller set. create copies the captured repository and list with a
 * new continuation, and invoke runs that copy's invokeSuspend directly and returns its result.
 */
package app.repository;

import kotlin.ResultKt;
import app.MappersKt;


import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.example.savingsapp.repository.AccountRepository$updateAccountPosition$2", f = "AccountRepository.kt", l = {}, m = "invokeSuspend")
public final class UpdateAccountPositionJob
extends SuspendLambda
implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AccountRepository repository;
    // The job keeps the caller's list itself, so any changes made to it before the job runs are
    // what get written.
    public final List accounts;

    public UpdateAccountPositionJob(AccountRepository accountRepository, List list, Continuation d2) {
        super(2, d2);
        this.repository = accountRepository;
        this.accounts = list;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> d2) {
        Intrinsics.checkNotNullParameter(d2, "completion");
        return (Continuation<Unit>) (Continuation) new UpdateAccountPositionJob(this.repository, this.accounts, d2);
    }

    @Override
    public final Object invoke(CoroutineScope object, Continuation<? super Unit> d2) {
        Intrinsics.checkNotNullParameter(d2, "completion");
        return new UpdateAccountPositionJob(this.repository, this.accounts, d2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows a failure the coroutine was resumed with, before anything is written.
        ResultKt.throwOnFailure(object);
        // No positions are computed here.
        this.repository.database.accountDao().updateAll(MappersKt.asEntity(this.accounts));
        return Unit.INSTANCE;
    }
}
