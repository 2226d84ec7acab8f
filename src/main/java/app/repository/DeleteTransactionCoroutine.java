/*
 * Deletes a single transaction as a Kotlin suspend lambda: the captured domain Transaction is
 * mapped with MappersKt.toDb and passed to the transaction DAO's delete. create copies the
 * repository and the transaction into an instance bound to a new completion, and invoke and
 * invokeSuspend make the same single call.
 */
package app.repository;

import kotlin.ResultKt;
import app.MappersKt;

import app.finance.model.Transaction;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.torvoria.savingsapp.repository.AccountRepository$deleteTransaction$2",
   f = "AccountRepository.kt",
   l = {},
   m = "invokeSuspend"
)
public final class DeleteTransactionCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final AccountRepository this$0;
   public final Transaction this_deleteTransaction;

   public DeleteTransactionCoroutine(AccountRepository repository, Transaction transaction, Continuation continuation) {
      super(2, continuation);
      this.this$0 = repository;
      this.this_deleteTransaction = transaction;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      DeleteTransactionCoroutine coroutine = new DeleteTransactionCoroutine(this.this$0, this.this_deleteTransaction, completion);
      return (Continuation) coroutine;
   }

   @Override
   public final Object invoke(CoroutineScope value, Continuation<? super Unit> continuation) {
      Continuation completion = (Continuation) continuation;
      AccountRepository repository = this.this$0;
      Transaction transaction = this.this_deleteTransaction;
      completion.getContext();
      Unit unit = Unit.INSTANCE;
      ResultKt.throwOnFailure(unit);
      repository.database.transactionDao().delete(MappersKt.toDb(transaction));
      return unit;
   }

   // throwOnFailure rethrows when the resumed result is a failure, so a failed resume never
   // reaches the DAO.
   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // Unlike CreateTransactionsCoroutine, there is no check on transactionId here. A transaction
      // with id 0 or below is still mapped and passed to delete.
      this.this$0.database.transactionDao().delete(MappersKt.toDb(this.this_deleteTransaction));
      return Unit.INSTANCE;
   }
}
