/*
 * Converts a list of domain Category objects into CategoryEntity rows and saves them in one
 * insertAll call on the category DAO, run as a Kotlin suspend lambda. The constructor captures the
 * list and the repository, and create builds a copy bound to a new completion. invoke and
 * invokeSuspend each do the same conversion and insert. Nothing is written until the whole list
 * has been converted, so an empty list reaches insertAll as an empty ArrayList.
 */
package app.repository;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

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
   c = "com.torvoria.savingsapp.repository.AccountRepository$createCategories$2",
   f = "AccountRepository.kt",
   l = {},
   m = "invokeSuspend"
)
public final class CreateCategoriesCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final AccountRepository this$0;
   public final List this_createCategories;

   public CreateCategoriesCoroutine(AccountRepository repository, List categories, Continuation continuation) {
      super(2, continuation);
      this.this$0 = repository;
      this.this_createCategories = categories;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      CreateCategoriesCoroutine coroutine = new CreateCategoriesCoroutine(this.this$0, this.this_createCategories, completion);
      return (Continuation) coroutine;
   }

   @Override
   public final Object invoke(CoroutineScope value, Continuation<? super Unit> continuation) {
      Continuation completion = (Continuation) continuation;
      AccountRepository repository = this.this$0;
      Iterable categories = this.this_createCategories;
      completion.getContext();
      Unit unit = Unit.INSTANCE;
      ResultKt.throwOnFailure(unit);
      CategoryDao categoryDao = repository.database.categoryDao();
      ArrayList<CategoryEntity> entities = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(categories, 10));
      for (Category category : (Iterable<Category>) categories) {
         entities.add(new CategoryEntity(category.categoryId, category.title));
      }
      categoryDao.insertAll(entities);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      CategoryDao categoryDao = this.this$0.database.categoryDao();
      Iterable categories = this.this_createCategories;
      // collectionSizeOrDefault gives the input's size when it is a Collection and 10 otherwise,
      // so a 3-item List starts with capacity 3.
      ArrayList<CategoryEntity> entities = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(categories, 10));
      for (Category category : (Iterable<Category>) categories) {
         // Only categoryId and title are carried over. Each element is cast to Category, so a list
         // holding another type fails with ClassCastException here, before anything is inserted.
         entities.add(new CategoryEntity(category.categoryId, category.title));
      }
      categoryDao.insertAll(entities);
      return Unit.INSTANCE;
   }
}
