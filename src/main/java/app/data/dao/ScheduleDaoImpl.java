/*
 * Writes ScheduleEntity rows to schedule_table through Room. The constructor builds one insert
 * adapter, one delete adapter, one update adapter and one shared clear statement, all bound to the
 * same RoomDatabase. Each public method first checks that it runs off the main thread and outside
 * a suspending transaction. It then opens a transaction, runs its adapter or statement, marks
 * success and ends the transaction in finally, so an exception skips the success mark and the
 * write is rolled back. The insert and update adapters share one ListConverter to store repeatDays
 * as a single column value.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.ListConverter;
import app.data.entity.ScheduleEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScheduleDaoImpl implements ScheduleDao {
  public final ListConverter __listConverter = new ListConverter();

  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ScheduleEntity> __insertionAdapterOfScheduleEntity;

  public final EntityDeletionOrUpdateAdapter<ScheduleEntity> __deletionAdapterOfScheduleEntity;

  public final EntityDeletionOrUpdateAdapter<ScheduleEntity> __updateAdapterOfScheduleEntity;

  public final SharedSQLiteStatement __preparedStmtOfClear;

  public ScheduleDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScheduleEntity = new EntityInsertionAdapter<ScheduleEntity>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE deletes any row that conflicts on a unique key before inserting, so
        // inserting an existing schedule_id overwrites that row. nullif writes a scheduleId of 0
        // as NULL rather than 0.
        return "INSERT OR REPLACE INTO `schedule_table` (`schedule_id`,`goal_id`,`startDateMilli`,`endDateMilli`,`repeatType`,`repeatDays`,`customInterval`,`targetType`,`savingPerSchedule`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ScheduleEntity entity) {
        statement.bindLong(1, entity.scheduleId);
        statement.bindLong(2, entity.goalId);
        statement.bindLong(3, entity.startDateMilli);
        statement.bindLong(4, entity.endDateMilli);
        statement.bindLong(5, entity.repeatType);
        // repeatDays is stored as the string joinIntList returns. A null result is written as SQL
        // NULL instead of being passed to bindString.
        final String _tmp = __listConverter.joinIntList(entity.repeatDays);
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        statement.bindLong(7, entity.customInterval);
        statement.bindLong(8, entity.targetType);
        statement.bindDouble(9, entity.savingPerSchedule);
      }
    };
    this.__deletionAdapterOfScheduleEntity = new EntityDeletionOrUpdateAdapter<ScheduleEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `schedule_table` WHERE `schedule_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ScheduleEntity entity) {
        statement.bindLong(1, entity.scheduleId);
      }
    };
    this.__updateAdapterOfScheduleEntity = new EntityDeletionOrUpdateAdapter<ScheduleEntity>(__db) {
      @Override
      protected String createQuery() {
        // The WHERE parameter (10) is bound to the same scheduleId as parameter 1, so the key
        // column keeps its value. OR ABORT makes a constraint conflict fail the statement. An id
        // that matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `schedule_table` SET `schedule_id` = ?,`goal_id` = ?,`startDateMilli` = ?,`endDateMilli` = ?,`repeatType` = ?,`repeatDays` = ?,`customInterval` = ?,`targetType` = ?,`savingPerSchedule` = ? WHERE `schedule_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ScheduleEntity entity) {
        statement.bindLong(1, entity.scheduleId);
        statement.bindLong(2, entity.goalId);
        statement.bindLong(3, entity.startDateMilli);
        statement.bindLong(4, entity.endDateMilli);
        statement.bindLong(5, entity.repeatType);
        final String _tmp = __listConverter.joinIntList(entity.repeatDays);
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        statement.bindLong(7, entity.customInterval);
        statement.bindLong(8, entity.targetType);
        statement.bindDouble(9, entity.savingPerSchedule);
        statement.bindLong(10, entity.scheduleId);
      }
    };
    // Compiled once and reused by every clear call, which borrows it with acquire and hands it
    // back with release.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        final String _query = "DELETE FROM schedule_table";
        return _query;
      }
    };
  }

  @Override
  public long insert(ScheduleEntity schedule) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives back the SQLite rowid of the row just written, including after a
      // REPLACE.
      final long _result = __insertionAdapterOfScheduleEntity.insertAndReturnId(schedule);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ScheduleEntity schedule) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The delete binds only scheduleId, so no other field of the passed entity affects which row
      // is removed. The affected-row count is discarded, so a missing row is silent.
      __deletionAdapterOfScheduleEntity.handle(schedule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ScheduleEntity schedule) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfScheduleEntity.handle(schedule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed before the transaction starts and released in finally after
    // it ends, so the next clear call can reuse it.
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
