/*
 * Renames a category as a Kotlin suspend lambda. It builds a CategoryEntity from the captured
 * Category's id and current title, swaps in the new title and passes the entity to the category
 * DAO's update. create copies the repository, the category and the new title into an instance for
 * a new completion, and invoke and invokeSuspend do the same steps. The captured domain Category
 * is not changed; only the entity carries the new title.
 */
package app.repository;

import kotlin.ResultKt;

import app.data.entity.CategoryEntity;
import app.finance.model.Category;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.torvoria.savingsapp.repository.AccountRepository$renameCategory$2",
   f = "AccountRepository.kt",
   l = {},
   m = "invokeSuspend"
)
public final class RenameCategoryCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final AccountRepository this$0;
   public final Category $category;
   public final String $newTitle;

   public RenameCategoryCoroutine(AccountRepository repository, Category category, String newTitle, Continuation continuation) {
      super(2, continuation);
      this.this$0 = repository;
      this.$category = category;
      this.$newTitle = newTitle;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      RenameCategoryCoroutine coroutine = new RenameCategoryCoroutine(this.this$0, this.$category, this.$newTitle, completion);
      return (Continuation) coroutine;
   }

   @Override
   public final Object invoke(CoroutineScope value, Continuation<? super Unit> continuation) {
      Continuation completion = (Continuation) continuation;
      AccountRepository repository = this.this$0;
      Category category = this.$category;
      String newTitle = this.$newTitle;
      completion.getContext();
      Unit unit = Unit.INSTANCE;
      ResultKt.throwOnFailure(unit);
      CategoryEntity entity = new CategoryEntity(category.categoryId, category.title);
      entity.title = newTitle;
      repository.database.categoryDao().update(entity);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      Category category = this.$category;
      CategoryEntity entity = new CategoryEntity(category.categoryId, category.title);
      // For example, renaming category 5 from "Food" to "Groceries" sends an entity with id 5 and
      // title "Groceries". The old title only fills the constructor until this line replaces it.
      entity.title = this.$newTitle;
      this.this$0.database.categoryDao().update(entity);
      return Unit.INSTANCE;
   }
}
