/*
 * Deletes one category as a Kotlin suspend lambda: the captured domain Category is turned into a
 * CategoryEntity and passed to the category DAO's delete. The constructor captures the repository
 * and the category, and create rebuilds the lambda for a new completion. invoke and invokeSuspend
 * both do the single delete. This code touches only the category DAO, not accounts or
 * transactions.
 */
package app.repository;

import kotlin.ResultKt;

import app.data.dao.CategoryDao;
import app.data.entity.CategoryEntity;
import app.finance.model.Category;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.torvoria.savingsapp.repository.AccountRepository$deleteCategory$2",
   f = "AccountRepository.kt",
   l = {},
   m = "invokeSuspend"
)
public final class DeleteCategoryCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final AccountRepository this$0;
   public final Category $category;

   public DeleteCategoryCoroutine(AccountRepository repository, Category category, Continuation continuation) {
      super(2, continuation);
      this.this$0 = repository;
      this.$category = category;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      DeleteCategoryCoroutine coroutine = new DeleteCategoryCoroutine(this.this$0, this.$category, completion);
      return (Continuation) coroutine;
   }

   @Override
   public final Object invoke(CoroutineScope value, Continuation<? super Unit> continuation) {
      Continuation completion = (Continuation) continuation;
      AccountRepository repository = this.this$0;
      Category category = this.$category;
      completion.getContext();
      Unit unit = Unit.INSTANCE;
      ResultKt.throwOnFailure(unit);
      CategoryDao categoryDao = repository.database.categoryDao();
      categoryDao.delete(new CategoryEntity(category.categoryId, category.title));
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      CategoryDao categoryDao = this.this$0.database.categoryDao();
      Category category = this.$category;
      // The entity is built directly from categoryId and title, the same two fields
      // CreateCategoriesCoroutine uses when inserting. A category therefore reaches delete with
      // the values it was stored with.
      CategoryEntity entity = new CategoryEntity(category.categoryId, category.title);
      categoryDao.delete(entity);
      return Unit.INSTANCE;
   }
}
