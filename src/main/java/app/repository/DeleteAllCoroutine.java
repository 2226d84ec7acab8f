/*
 * Empties the stored data by calling a bulk delete on each of seven DAOs, run as a Kotlin suspend
 * lambda that captures only the repository. invoke and invokeSuspend make the same calls in the
 * same order: accounts, goals, schedules, reminders, budgets, transactions, categories. Schedules
 * and transactions are emptied with clear, and the rest with deleteAll. The calls are separate, so
 * an exception partway stops the sequence and the tables after it keep their rows.
 */
package app.repository;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.torvoria.savingsapp.repository.AccountRepository$deleteAll$2",
   f = "AccountRepository.kt",
   l = {},
   m = "invokeSuspend"
)
public final class DeleteAllCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final AccountRepository this$0;

   public DeleteAllCoroutine(AccountRepository repository, Continuation continuation) {
      super(2, continuation);
      this.this$0 = repository;
   }

   // The repository is the only capture. The lambda takes no input of its own, and the value
   // argument is ignored.
   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      DeleteAllCoroutine coroutine = new DeleteAllCoroutine(this.this$0, completion);
      return (Continuation) coroutine;
   }

   @Override
   public final Object invoke(CoroutineScope value, Continuation<? super Unit> continuation) {
      Continuation completion = (Continuation) continuation;
      AccountRepository repository = this.this$0;
      completion.getContext();
      Unit unit = Unit.INSTANCE;
      ResultKt.throwOnFailure(unit);
      repository.database.accountDao().deleteAll();
      repository.database.goalDao().deleteAll();
      repository.database.scheduleDao().clear();
      repository.database.reminderDao().deleteAll();
      repository.database.budgetDao().deleteAll();
      repository.database.transactionDao().clear();
      repository.database.categoryDao().deleteAll();
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      this.this$0.database.accountDao().deleteAll();
      this.this$0.database.goalDao().deleteAll();
      this.this$0.database.scheduleDao().clear();
      this.this$0.database.reminderDao().deleteAll();
      this.this$0.database.budgetDao().deleteAll();
      this.this$0.database.transactionDao().clear();
      this.this$0.database.categoryDao().deleteAll();
      return Unit.INSTANCE;
   }
}
