/*
 * Creates a new category with the captured child title and assigns it to the captured account, run
 * as a Kotlin suspend lambda. Two writes happen in order. First the category DAO's insert runs,
 * and the long it returns becomes the account's categoryId. Then the account is updated through
 * the account DAO using MappersKt.toDb. The writes are separate calls, so if the account update
 * fails the inserted category stays. create copies the captures into a new instance for a
 * completion.
 */
package app.repository;

import kotlin.ResultKt;
import app.MappersKt;

import app.data.entity.CategoryEntity;
import app.finance.model.Account2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.torvoria.savingsapp.repository.AccountRepository$createCategoryWithChild$2",
   f = "AccountRepository.kt",
   l = {},
   m = "invokeSuspend"
)
public final class CreateCategoryWithChildCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final AccountRepository this$0;
   public final String $childTitle;
   public final Account2 $account;

   public CreateCategoryWithChildCoroutine(AccountRepository repository, String childTitle, Account2 account, Continuation continuation) {
      super(2, continuation);
      this.this$0 = repository;
      this.$childTitle = childTitle;
      this.$account = account;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      CreateCategoryWithChildCoroutine coroutine = new CreateCategoryWithChildCoroutine(this.this$0, this.$childTitle, this.$account, completion);
      return (Continuation) coroutine;
   }

   @Override
   public final Object invoke(CoroutineScope value, Continuation<? super Unit> continuation) {
      Continuation completion = (Continuation) continuation;
      AccountRepository repository = this.this$0;
      String childTitle = this.$childTitle;
      Account2 account = this.$account;
      completion.getContext();
      Unit unit = Unit.INSTANCE;
      ResultKt.throwOnFailure(unit);
      account.categoryId = repository.database.categoryDao().insert(new CategoryEntity(0L, childTitle));
      repository.database.accountDao().update(MappersKt.toDb(account));
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // The entity is built with id 0, and the id used afterwards is the one insert returns. That
      // is why the account can only be updated after this call, never before it.
      long categoryId = this.this$0.database.categoryDao().insert(new CategoryEntity(0L, this.$childTitle));
      this.$account.categoryId = categoryId;
      this.this$0.database.accountDao().update(MappersKt.toDb(this.$account));
      return Unit.INSTANCE;
   }
}
