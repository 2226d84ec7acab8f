/*
 * Converts a caller-supplied list of Budget objects to BudgetEntity rows and stores them in one
 * insertAll call on the budget DAO. create copies the captured repository and list with a new
 * continuation, and invoke runs that copy's invokeSuspend directly, so the work happens without
 * suspending.
 */
package app.repository;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import app.data.dao.BudgetDao;
import app.data.entity.BudgetEntity;
import app.finance.model.Budget;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.example.savingsapp.repository.AccountRepository$updateBudgetPosition$2", f = "AccountRepository.kt", l = {}, m = "invokeSuspend")
public final class UpdateBudgetPositionJob
extends SuspendLambda
implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AccountRepository repository;
    // A raw list whose elements must all be Budget, because the cast in the loop throws a
    // ClassCastException on any other element.
    public final List budgets;

    public UpdateBudgetPositionJob(AccountRepository accountRepository, List list, Continuation d2) {
        super(2, d2);
        this.repository = accountRepository;
        this.budgets = list;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> d2) {
        Intrinsics.checkNotNullParameter(d2, "completion");
        return (Continuation<Unit>) (Continuation) new UpdateBudgetPositionJob(this.repository, this.budgets, d2);
    }

    @Override
    public final Object invoke(CoroutineScope object, Continuation<? super Unit> d2) {
        Intrinsics.checkNotNullParameter(d2, "completion");
        return new UpdateBudgetPositionJob(this.repository, this.budgets, d2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        BudgetDao budgetDao = this.repository.database.budgetDao();
        List budgets = this.budgets;
        // Throws if the list is null, before any entity is built.
        Intrinsics.checkNotNullParameter(budgets, "$this$asEntity");
        // For a Collection the capacity equals its size, and one entity is built per budget in
        // input order.
        ArrayList<BudgetEntity> entities = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(budgets, 10));
        for (Budget budget : (Iterable<Budget>) budgets) {
            // Fields are copied in the order the BudgetEntity constructor takes them, including
            // position, so the caller's position values are what get stored.
            entities.add(new BudgetEntity(budget.budgetId, budget.accountId, budget.limitAmount, budget.tags, budget.repeat, budget.position));
        }
        budgetDao.insertAll(entities);
        return Unit.INSTANCE;
    }
}
