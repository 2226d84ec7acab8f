/*
 * Reminder writes against __db. The constructor prepares insert, delete, update and delete-all
 * statements. Each public method checks its thread, runs one of them in a transaction and ends it
 * in finally, so a thrown error rolls the write back. A reminder row holds a schedule_id, a time
 * in milliseconds, two nullable texts and four flags.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ReminderEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReminderDaoImpl implements ReminderDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ReminderEntity> __insertionAdapterOfReminderEntity;

  public final EntityDeletionOrUpdateAdapter<ReminderEntity> __deletionAdapterOfReminderEntity;

  public final EntityDeletionOrUpdateAdapter<ReminderEntity> __updateAdapterOfReminderEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ReminderDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReminderEntity = new EntityInsertionAdapter<ReminderEntity>(__db) {
      @Override
      protected String createQuery() {
        // With a reminderId of 0, nullif yields NULL and SQLite assigns a new id. A nonzero id
        // replaces any existing row with that key.
        return "INSERT OR REPLACE INTO `reminder_table` (`reminderId`,`schedule_id`,`message`,`timeMilli`,`isActivated`,`isSound`,`soundUri`,`isVibrate`,`isPopup`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ReminderEntity entity) {
        statement.bindLong(1, entity.reminderId);
        statement.bindLong(2, entity.scheduleId);
        if (entity.message == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.message);
        }
        // timeMilli is bound as a long without conversion.
        statement.bindLong(4, entity.timeMilli);
        // The four flags isActivated, isSound, isVibrate and isPopup are each bound as 1 for true
        // and 0 for false.
        final int _tmp = entity.isActivated ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1 = entity.isSound ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        // soundUri, like message, is bound as SQL NULL when absent.
        if (entity.soundUri == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.soundUri);
        }
        final int _tmp_2 = entity.isVibrate ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        final int _tmp_3 = entity.isPopup ? 1 : 0;
        statement.bindLong(9, _tmp_3);
      }
    };
    this.__deletionAdapterOfReminderEntity = new EntityDeletionOrUpdateAdapter<ReminderEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `reminder_table` WHERE `reminderId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ReminderEntity entity) {
        // Deletion matches the row by reminderId alone.
        statement.bindLong(1, entity.reminderId);
      }
    };
    this.__updateAdapterOfReminderEntity = new EntityDeletionOrUpdateAdapter<ReminderEntity>(__db) {
      @Override
      protected String createQuery() {
        // There are ten bindings: nine column values, then reminderId for the WHERE clause, so the
        // key is set to its own value. An id with no row leaves the table as it was.
        return "UPDATE OR ABORT `reminder_table` SET `reminderId` = ?,`schedule_id` = ?,`message` = ?,`timeMilli` = ?,`isActivated` = ?,`isSound` = ?,`soundUri` = ?,`isVibrate` = ?,`isPopup` = ? WHERE `reminderId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ReminderEntity entity) {
        statement.bindLong(1, entity.reminderId);
        statement.bindLong(2, entity.scheduleId);
        if (entity.message == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.message);
        }
        statement.bindLong(4, entity.timeMilli);
        final int _tmp = entity.isActivated ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1 = entity.isSound ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        if (entity.soundUri == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.soundUri);
        }
        final int _tmp_2 = entity.isVibrate ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        final int _tmp_3 = entity.isPopup ? 1 : 0;
        statement.bindLong(9, _tmp_3);
        statement.bindLong(10, entity.reminderId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        final String _query = "DELETE FROM reminder_table";
        return _query;
      }
    };
  }

  @Override
  public long insert(ReminderEntity reminder) {
    // These asserts come first, so a call from the main thread or from inside a suspending
    // transaction fails before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // When reminderId was 0, the returned rowid is the new reminder's id.
      final long _result = __insertionAdapterOfReminderEntity.insertAndReturnId(reminder);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ReminderEntity reminder) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // OR ABORT turns a constraint clash into an exception, which skips setTransactionSuccessful
      // and rolls the update back.
      __updateAdapterOfReminderEntity.handle(reminder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ReminderEntity reminder) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // handle deletes the row whose id matches. An id with no row deletes nothing and raises
      // nothing.
      __deletionAdapterOfReminderEntity.handle(reminder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the try and released in finally after endTransaction, so the shared
    // statement returns for reuse even if the delete throws.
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
