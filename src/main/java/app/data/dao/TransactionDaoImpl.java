/*
 * Writes TransactionEntity rows to transaction_table through Room. The constructor prepares
 * insert, delete and update adapters and one shared clear statement, all bound to the same
 * RoomDatabase. Each public method asserts it runs off the main thread and outside a suspending
 * transaction. It then opens a transaction, runs its adapter or statement, marks success and ends
 * the transaction in finally, so a thrown exception leaves the change rolled back. Tags are
 * serialized to one text column by a ListConverter shared by the insert and update adapters.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.ListConverter;
import app.data.entity.TransactionEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDaoImpl implements TransactionDao {
  public final ListConverter __listConverter = new ListConverter();

  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TransactionEntity> __insertionAdapterOfTransactionEntity;

  public final EntityDeletionOrUpdateAdapter<TransactionEntity> __deletionAdapterOfTransactionEntity;

  public final EntityDeletionOrUpdateAdapter<TransactionEntity> __updateAdapterOfTransactionEntity;

  public final SharedSQLiteStatement __preparedStmtOfClear;

  public TransactionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransactionEntity = new EntityInsertionAdapter<TransactionEntity>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE overwrites any row that conflicts on a unique key, so reinserting an
        // existing transaction_id replaces it. nullif writes a transactionId of 0 as NULL instead
        // of 0.
        return "INSERT OR REPLACE INTO `transaction_table` (`transaction_id`,`account_id`,`amount`,`note`,`input_time`,`tags`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TransactionEntity entity) {
        statement.bindLong(1, entity.transactionId);
        statement.bindLong(2, entity.accountId);
        statement.bindDouble(3, entity.amount);
        // note is nullable, so a null note is written as SQL NULL.
        if (entity.note == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.note);
        }
        // The entity's timeMilli field is stored in the input_time column.
        statement.bindLong(5, entity.timeMilli);
        // The tags list goes through toJsonList and is bound as text. Unlike note, there is no
        // NULL branch here.
        final String _tmp = __listConverter.toJsonList(entity.tags);
        statement.bindString(6, _tmp);
      }
    };
    this.__deletionAdapterOfTransactionEntity = new EntityDeletionOrUpdateAdapter<TransactionEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `transaction_table` WHERE `transaction_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TransactionEntity entity) {
        statement.bindLong(1, entity.transactionId);
      }
    };
    this.__updateAdapterOfTransactionEntity = new EntityDeletionOrUpdateAdapter<TransactionEntity>(__db) {
      @Override
      protected String createQuery() {
        // Parameter 7 in the WHERE clause repeats transactionId from parameter 1, so an update
        // never changes the key. A conflict aborts the statement, and an id with no matching row
        // changes nothing.
        return "UPDATE OR ABORT `transaction_table` SET `transaction_id` = ?,`account_id` = ?,`amount` = ?,`note` = ?,`input_time` = ?,`tags` = ? WHERE `transaction_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TransactionEntity entity) {
        statement.bindLong(1, entity.transactionId);
        statement.bindLong(2, entity.accountId);
        statement.bindDouble(3, entity.amount);
        if (entity.note == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.note);
        }
        statement.bindLong(5, entity.timeMilli);
        final String _tmp = __listConverter.toJsonList(entity.tags);
        statement.bindString(6, _tmp);
        statement.bindLong(7, entity.transactionId);
      }
    };
    // Compiled once and reused by every clear call through acquire and release.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        final String _query = "DELETE FROM transaction_table";
        return _query;
      }
    };
  }

  @Override
  public long insert(TransactionEntity transaction) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite assigned to the inserted or replacing row.
      final long _result = __insertionAdapterOfTransactionEntity.insertAndReturnId(transaction);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TransactionEntity transaction) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Only transactionId is bound, so the other fields do not affect which row is deleted. The
      // affected-row count is ignored.
      __deletionAdapterOfTransactionEntity.handle(transaction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(TransactionEntity transaction) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The adapter's affected-row count is discarded, so an update of a missing row looks the
      // same to the caller as a successful one.
      __updateAdapterOfTransactionEntity.handle(transaction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Borrowed before the transaction and released after it ends, in finally, so later clear calls
    // can reuse the compiled statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }
}
