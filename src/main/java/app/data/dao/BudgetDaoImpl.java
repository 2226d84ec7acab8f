/*
 * Budget writes against __db: one statement per operation, with each public method wrapped in its
 * own transaction that rolls back if the statement throws. The tags list is stored as a JSON
 * string made by the shared __listConverter, both on insert and on update.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.ListConverter;
import app.data.entity.BudgetEntity;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BudgetDaoImpl implements BudgetDao {
  // One converter instance serves both the insert and the update binders.
  public final ListConverter __listConverter = new ListConverter();

  public final RoomDatabase __db;

  public final EntityInsertionAdapter<BudgetEntity> __insertionAdapterOfBudgetEntity;

  public final EntityDeletionOrUpdateAdapter<BudgetEntity> __deletionAdapterOfBudgetEntity;

  public final EntityDeletionOrUpdateAdapter<BudgetEntity> __updateAdapterOfBudgetEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BudgetDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBudgetEntity = new EntityInsertionAdapter<BudgetEntity>(__db) {
      @Override
      protected String createQuery() {
        // A budgetId of 0 becomes NULL through nullif, so SQLite assigns the id; a nonzero id
        // replaces the row with that key.
        return "INSERT OR REPLACE INTO `budget_table` (`budgetId`,`account_id`,`limitAmount`,`tags`,`repeat`,`position`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, BudgetEntity entity) {
        statement.bindLong(1, entity.budgetId);
        statement.bindLong(2, entity.accountId);
        statement.bindDouble(3, entity.limitAmount);
        // bindString does not accept null, so toJsonList must yield a string for every tags value,
        // an empty list included.
        final String _tmp = __listConverter.toJsonList(entity.tags);
        statement.bindString(4, _tmp);
        statement.bindLong(5, entity.repeat);
        statement.bindLong(6, entity.position);
      }
    };
    this.__deletionAdapterOfBudgetEntity = new EntityDeletionOrUpdateAdapter<BudgetEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `budget_table` WHERE `budgetId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, BudgetEntity entity) {
        // Deletion matches on budgetId only.
        statement.bindLong(1, entity.budgetId);
      }
    };
    this.__updateAdapterOfBudgetEntity = new EntityDeletionOrUpdateAdapter<BudgetEntity>(__db) {
      @Override
      protected String createQuery() {
        // budgetId is bound at positions 1 and 7, so the key is rewritten with its own value and
        // the WHERE clause finds the row. OR ABORT undoes this statement and throws on a
        // constraint clash.
        return "UPDATE OR ABORT `budget_table` SET `budgetId` = ?,`account_id` = ?,`limitAmount` = ?,`tags` = ?,`repeat` = ?,`position` = ? WHERE `budgetId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, BudgetEntity entity) {
        statement.bindLong(1, entity.budgetId);
        statement.bindLong(2, entity.accountId);
        statement.bindDouble(3, entity.limitAmount);
        final String _tmp = __listConverter.toJsonList(entity.tags);
        statement.bindString(4, _tmp);
        statement.bindLong(5, entity.repeat);
        statement.bindLong(6, entity.position);
        statement.bindLong(7, entity.budgetId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        final String _query = "DELETE FROM budget_table";
        return _query;
      }
    };
  }

  @Override
  public long insert(BudgetEntity budget) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Returns the rowid of the stored row; for a budgetId of 0 that is the id just assigned.
      final long _result = __insertionAdapterOfBudgetEntity.insertAndReturnId(budget);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(BudgetEntity budget) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfBudgetEntity.handle(budget);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(BudgetEntity budget) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBudgetEntity.handle(budget);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<BudgetEntity> budgets) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Each budget in the list is written with the same OR REPLACE statement, and no ids are
      // returned. The single transaction makes the batch all or nothing when one write throws.
      __insertionAdapterOfBudgetEntity.insert(budgets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the try and released in finally after endTransaction, so
    // it goes back for reuse whatever happens.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
