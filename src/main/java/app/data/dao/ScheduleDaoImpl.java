package app.data.dao;

import app.converter.ListConverter;
import app.data.entity.ScheduleEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScheduleDaoImpl implements ScheduleDao {
  public final ListConverter __listConverter = new ListConverter();

  public final o.v.l __db;

  public final o.v.f<ScheduleEntity> __insertionAdapterOfScheduleEntity;

  public final o.v.e_2<ScheduleEntity> __deletionAdapterOfScheduleEntity;

  public final o.v.e_2<ScheduleEntity> __updateAdapterOfScheduleEntity;

  public final o.v.q_2 __preparedStmtOfClear;

  public ScheduleDaoImpl(o.v.l __db) {
    this.__db = __db;
    this.__insertionAdapterOfScheduleEntity = new o.v.f<ScheduleEntity>(__db) {
      @Override
      public String c() {
        // The nullif maps an id of 0 to NULL so SQLite assigns a new rowid; with OR REPLACE a
        // nonzero id that already exists overwrites that row instead.
        return "INSERT OR REPLACE INTO `schedule_table` (`schedule_id`,`goal_id`,`startDateMilli`,`endDateMilli`,`repeatType`,`repeatDays`,`customInterval`,`targetType`,`savingPerSchedule`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void e(o.x.a.f statement, ScheduleEntity entity) {
        statement.C(1, entity.scheduleId);
        statement.C(2, entity.goalId);
        statement.C(3, entity.startDateMilli);
        statement.C(4, entity.endDateMilli);
        statement.C(5, entity.repeatType);
        // repeatDays is stored as one joined string; a null result is bound as SQL NULL rather
        // than passed as text.
        final String _tmp = __listConverter.joinIntList(entity.repeatDays);
        if (_tmp == null) {
          statement.o(6);
        } else {
          statement.j(6, _tmp);
        }
        statement.C(7, entity.customInterval);
        statement.C(8, entity.targetType);
        // savingPerSchedule is bound as a floating value, unlike the other numeric columns.
        statement.q(9, entity.savingPerSchedule);
      }
    };
    this.__deletionAdapterOfScheduleEntity = new o.v.e_2<ScheduleEntity>(__db) {
      @Override
      public String c() {
        return "DELETE FROM `schedule_table` WHERE `schedule_id` = ?";
      }

      @Override
      public void e(o.x.a.f statement, ScheduleEntity entity) {
        statement.C(1, entity.scheduleId);
      }
    };
    this.__updateAdapterOfScheduleEntity = new o.v.e_2<ScheduleEntity>(__db) {
      @Override
      public String c() {
        // Parameter 10 repeats the id for the WHERE clause, so changing schedule_id in place is
        // not possible through this statement; OR ABORT fails the statement on a constraint
        // conflict.
        return "UPDATE OR ABORT `schedule_table` SET `schedule_id` = ?,`goal_id` = ?,`startDateMilli` = ?,`endDateMilli` = ?,`repeatType` = ?,`repeatDays` = ?,`customInterval` = ?,`targetType` = ?,`savingPerSchedule` = ? WHERE `schedule_id` = ?";
      }

      @Override
      public void e(o.x.a.f statement, ScheduleEntity entity) {
        statement.C(1, entity.scheduleId);
        statement.C(2, entity.goalId);
        statement.C(3, entity.startDateMilli);
        statement.C(4, entity.endDateMilli);
        statement.C(5, entity.repeatType);
        final String _tmp = __listConverter.joinIntList(entity.repeatDays);
        if (_tmp == null) {
          statement.o(6);
        } else {
          statement.j(6, _tmp);
        }
        statement.C(7, entity.customInterval);
        statement.C(8, entity.targetType);
        statement.q(9, entity.savingPerSchedule);
        // Must match the key used in the WHERE clause; binds the same scheduleId as parameter 1.
        statement.C(10, entity.scheduleId);
      }
    };
    this.__preparedStmtOfClear = new o.v.q_2(__db) {
      @Override
      public String c() {
        final String _query = "DELETE FROM schedule_table";
        return _query;
      }
    };
  }

  @Override
  public long insert(ScheduleEntity schedule) {
    // Each write runs inside its own transaction; m marks success and i ends it in finally, so an
    // exception leaves the change uncommitted.
    __db.b();
    __db.a();
    __db.h();
    try {
      // Returns the row id produced by the insert.
      final long _result = __insertionAdapterOfScheduleEntity.g(schedule);
      __db.m();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public void delete(ScheduleEntity schedule) {
    __db.b();
    __db.a();
    __db.h();
    try {
      __deletionAdapterOfScheduleEntity.f(schedule);
      __db.m();
    } finally {
      __db.i();
    }
  }

  @Override
  public void update(ScheduleEntity schedule) {
    __db.b();
    __db.a();
    __db.h();
    try {
      __updateAdapterOfScheduleEntity.f(schedule);
      __db.m();
    } finally {
      __db.i();
    }
  }

  @Override
  public void clear() {
    __db.b();
    // The statement is taken before the transaction and always handed back in finally, even if
    // execution throws.
    final o.x.a.f _stmt = __preparedStmtOfClear.a();
    __db.a();
    __db.h();
    try {
      _stmt.k();
      __db.m();
    } finally {
      __db.i();
      // Releases the shared statement so later clear calls can reuse it.
      __preparedStmtOfClear.d(_stmt);
    }
  }
}
