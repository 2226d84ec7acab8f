/*
 * Runs as a Kotlin suspend lambda that moves one account into another category and saves the
 * account through the account DAO. The constructor captures the repository, the account and the
 * target category id, and create copies those into a new instance bound to a completion. Both
 * invoke and invokeSuspend set categoryId on the captured account, map it with MappersKt.toDb and
 * call update. The account object itself is changed, so the caller sees the new categoryId even if
 * the update throws.
 */
package app.repository;

import kotlin.ResultKt;
import app.MappersKt;

import app.finance.model.Account2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.torvoria.savingsapp.repository.AccountRepository$changeCategory$2",
   f = "AccountRepository.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ChangeCategoryCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final AccountRepository this$0;
   public final Account2 receiver$0;
   public final long $categoryId;

   public ChangeCategoryCoroutine(AccountRepository repository, Account2 account, long categoryId, Continuation continuation) {
      super(2, continuation);
      this.this$0 = repository;
      this.receiver$0 = account;
      this.$categoryId = categoryId;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      ChangeCategoryCoroutine coroutine = new ChangeCategoryCoroutine(this.this$0, this.receiver$0, this.$categoryId, completion);
      return (Continuation) coroutine;
   }

   @Override
   public final Object invoke(CoroutineScope value, Continuation<? super Unit> continuation) {
      Continuation completion = (Continuation) continuation;
      AccountRepository repository = this.this$0;
      Account2 account = this.receiver$0;
      long categoryId = this.$categoryId;
      completion.getContext();
      Unit unit = Unit.INSTANCE;
      ResultKt.throwOnFailure(unit);
      // The assignment has to come before toDb, because the mapped entity is built from the
      // account's current fields. With the two steps swapped, the old category would be written.
      account.categoryId = categoryId;
      repository.database.accountDao().update(MappersKt.toDb(account));
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      this.receiver$0.categoryId = this.$categoryId;
      this.this$0.database.accountDao().update(MappersKt.toDb(this.receiver$0));
      return Unit.INSTANCE;
   }
}
