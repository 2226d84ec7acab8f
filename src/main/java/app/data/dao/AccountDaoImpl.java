/*
 * Carries out account writes against __db. The constructor builds one reusable statement per
 * operation, and each method first asserts that it is off the main thread and not inside a
 * suspending transaction. It then begins a transaction, runs its statement, marks success and ends
 * the transaction in finally. An exception skips the success mark, so the change rolls back.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.AccountEntity;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDaoImpl implements AccountDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<AccountEntity> __insertionAdapterOfAccountEntity;

  public final EntityDeletionOrUpdateAdapter<AccountEntity> __deletionAdapterOfAccountEntity;

  public final EntityDeletionOrUpdateAdapter<AccountEntity> __updateAdapterOfAccountEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AccountDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccountEntity = new EntityInsertionAdapter<AccountEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an accountId of 0 into NULL, so SQLite assigns a fresh id. With accountId
        // 7, OR REPLACE swaps out any existing row 7 instead of failing on the key.
        return "INSERT OR REPLACE INTO `account_table` (`account_id`,`category_id`,`title`,`type`,`position`,`markerColor`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, AccountEntity entity) {
        // Bind positions follow the column list of the query, starting at 1. title is the only
        // nullable column and gets bindNull.
        statement.bindLong(1, entity.accountId);
        statement.bindLong(2, entity.categoryId);
        if (entity.title == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.title);
        }
        statement.bindLong(4, entity.type);
        statement.bindLong(5, entity.position);
        statement.bindLong(6, entity.markerColor);
      }
    };
    this.__deletionAdapterOfAccountEntity = new EntityDeletionOrUpdateAdapter<AccountEntity>(__db) {
      @Override
      protected String createQuery() {
        // Only accountId is bound, so rows are matched by key and not by their other fields.
        return "DELETE FROM `account_table` WHERE `account_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, AccountEntity entity) {
        statement.bindLong(1, entity.accountId);
      }
    };
    this.__updateAdapterOfAccountEntity = new EntityDeletionOrUpdateAdapter<AccountEntity>(__db) {
      @Override
      protected String createQuery() {
        // The key is set to itself: positions 1 and 7 both receive accountId, so the row keeps its
        // id. An id with no row changes nothing.
        return "UPDATE OR ABORT `account_table` SET `account_id` = ?,`category_id` = ?,`title` = ?,`type` = ?,`position` = ?,`markerColor` = ? WHERE `account_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, AccountEntity entity) {
        statement.bindLong(1, entity.accountId);
        statement.bindLong(2, entity.categoryId);
        if (entity.title == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.title);
        }
        statement.bindLong(4, entity.type);
        statement.bindLong(5, entity.position);
        statement.bindLong(6, entity.markerColor);
        statement.bindLong(7, entity.accountId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        final String _query = "DELETE FROM account_table";
        return _query;
      }
    };
  }

  @Override
  public long insert(AccountEntity account) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Returns the rowid of the stored row, which for an accountId of 0 is the newly assigned id.
      final long _result = __insertionAdapterOfAccountEntity.insertAndReturnId(account);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(AccountEntity account) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfAccountEntity.handle(account);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(AccountEntity account) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAccountEntity.handle(account);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<AccountEntity> accounts) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per entity inside this single transaction, so an abort
      // on any one of them rolls back the whole batch.
      __updateAdapterOfAccountEntity.handleMultiple(accounts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it returns for reuse even when the delete throws.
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
