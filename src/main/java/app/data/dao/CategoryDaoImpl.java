/*
 * Category writes against __db. The constructor prepares insert, update, delete and delete-all
 * statements once. Each public method runs one of them in a transaction that is marked successful
 * only when the statement returns. The asserts that open each method refuse calls on the main
 * thread and inside a suspending transaction.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.CategoryEntity;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDaoImpl implements CategoryDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<CategoryEntity> __insertionAdapterOfCategoryEntity;

  public final EntityDeletionOrUpdateAdapter<CategoryEntity> __deletionAdapterOfCategoryEntity;

  public final EntityDeletionOrUpdateAdapter<CategoryEntity> __updateAdapterOfCategoryEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CategoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryEntity = new EntityInsertionAdapter<CategoryEntity>(__db) {
      @Override
      protected String createQuery() {
        // With a categoryId of 0, nullif gives NULL and SQLite picks a new id. An id that is
        // already present is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `category_table` (`category_id`,`title`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CategoryEntity entity) {
        statement.bindLong(1, entity.categoryId);
        // title may be null, and is then stored as SQL NULL.
        if (entity.title == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.title);
        }
      }
    };
    this.__deletionAdapterOfCategoryEntity = new EntityDeletionOrUpdateAdapter<CategoryEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `category_table` WHERE `category_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CategoryEntity entity) {
        statement.bindLong(1, entity.categoryId);
      }
    };
    this.__updateAdapterOfCategoryEntity = new EntityDeletionOrUpdateAdapter<CategoryEntity>(__db) {
      @Override
      protected String createQuery() {
        // The WHERE value at position 3 is the same categoryId as position 1, so the key never
        // changes. An unknown id updates no row and raises nothing.
        return "UPDATE OR ABORT `category_table` SET `category_id` = ?,`title` = ? WHERE `category_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CategoryEntity entity) {
        statement.bindLong(1, entity.categoryId);
        if (entity.title == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.title);
        }
        statement.bindLong(3, entity.categoryId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        final String _query = "DELETE FROM category_table";
        return _query;
      }
    };
  }

  @Override
  public long insert(CategoryEntity category) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // For a categoryId of 0, the returned rowid is the id SQLite just assigned.
      final long _result = __insertionAdapterOfCategoryEntity.insertAndReturnId(category);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CategoryEntity category) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfCategoryEntity.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CategoryEntity category) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCategoryEntity.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<CategoryEntity> categories) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Every category in the list goes through the insert statement under one transaction, and no
      // ids are returned.
      __insertionAdapterOfCategoryEntity.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquiring before the try and releasing in finally keeps the shared statement available after
    // an error.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction comes before release, so the statement is handed back only once the
      // transaction is closed.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
