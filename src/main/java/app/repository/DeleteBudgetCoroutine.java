/*
 * Deletes each budget in a captured list through the budget DAO, one delete call per item, run as
 * a Kotlin suspend lambda. create copies the repository and the list into an instance for a new
 * completion, and invoke and invokeSuspend run the same loop. An empty list makes no DAO calls.
 */
package app.repository;

import kotlin.ResultKt;
import app.MappersKt;

import java.util.List;

import app.finance.model.Budget;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.torvoria.savingsapp.repository.AccountRepository$deleteBudget$2",
   f = "AccountRepository.kt",
   l = {},
   m = "invokeSuspend"
)
public final class DeleteBudgetCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final AccountRepository this$0;
   public final List $budgets;

   public DeleteBudgetCoroutine(AccountRepository repository, List budgets, Continuation continuation) {
      super(2, continuation);
      this.this$0 = repository;
      this.$budgets = budgets;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      DeleteBudgetCoroutine coroutine = new DeleteBudgetCoroutine(this.this$0, this.$budgets, completion);
      return (Continuation) coroutine;
   }

   @Override
   public final Object invoke(CoroutineScope value, Continuation<? super Unit> continuation) {
      Continuation completion = (Continuation) continuation;
      AccountRepository repository = this.this$0;
      List budgets = this.$budgets;
      completion.getContext();
      Unit unit = Unit.INSTANCE;
      ResultKt.throwOnFailure(unit);
      for (Budget it : (List<Budget>) budgets) {
         repository.database.budgetDao().delete(MappersKt.toDb(it));
      }
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // Each item is cast to Budget and mapped with MappersKt.toDb before its delete. Items are
      // handled in list order, so an exception on one leaves the earlier ones deleted and the
      // later ones in place.
      for (Budget it : (List<Budget>) this.$budgets) {
         this.this$0.database.budgetDao().delete(MappersKt.toDb(it));
      }
      return Unit.INSTANCE;
   }
}
