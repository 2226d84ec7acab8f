/*
 * Saves a list of domain Transaction objects through the transaction DAO, choosing insert or
 * update for each item, run as a Kotlin suspend lambda. The constructor captures the repository
 * and the list, and create rebuilds the lambda around a new completion. invoke and invokeSuspend
 * run the same loop. Items are written one at a time in list order, so a failure partway through
 * leaves the earlier items stored.
 */
package app.repository;

import kotlin.ResultKt;
import app.MappersKt;

import java.util.List;

import app.finance.model.Transaction;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.torvoria.savingsapp.repository.AccountRepository$createTransactions$2",
   f = "AccountRepository.kt",
   l = {},
   m = "invokeSuspend"
)
public final class CreateTransactionsCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final AccountRepository this$0;
   public final List this_createTransactions;

   public CreateTransactionsCoroutine(AccountRepository repository, List transactions, Continuation continuation) {
      super(2, continuation);
      this.this$0 = repository;
      this.this_createTransactions = transactions;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      CreateTransactionsCoroutine coroutine = new CreateTransactionsCoroutine(this.this$0, this.this_createTransactions, completion);
      return (Continuation) coroutine;
   }

   @Override
   public final Object invoke(CoroutineScope value, Continuation<? super Unit> continuation) {
      Continuation completion = (Continuation) continuation;
      AccountRepository repository = this.this$0;
      List transactions = this.this_createTransactions;
      completion.getContext();
      Unit unit = Unit.INSTANCE;
      ResultKt.throwOnFailure(unit);
      for (Transaction it : (List<Transaction>) transactions) {
         // transactions without a stored id are new
         if (it.transactionId <= 0L) {
            repository.database.transactionDao().insert(MappersKt.toDb(it));
         } else {
            repository.database.transactionDao().update(MappersKt.toDb(it));
         }
      }
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      for (Transaction it : (List<Transaction>) this.this_createTransactions) {
         // For example, ids 0 and -1 go to insert and id 42 goes to update; the choice depends
         // only on transactionId. Every item is mapped with MappersKt.toDb first. Each element is
         // cast to Transaction, so any other type fails with ClassCastException at that element.
         if (it.transactionId <= 0L) {
            this.this$0.database.transactionDao().insert(MappersKt.toDb(it));
         } else {
            this.this$0.database.transactionDao().update(MappersKt.toDb(it));
         }
      }
      return Unit.INSTANCE;
   }
}
