/*
 * Reads schedules together with their reminders as LiveData that recomputes whenever
 * reminder_table or schedule_table changes. Each public method builds a RoomSQLiteQuery and hands
 * it to a private overload, which registers a Callable with the invalidation tracker. The Callable
 * runs inside a transaction. It scans the schedule cursor once to collect schedule ids, loads the
 * matching reminders through the shared relationship method, then rewinds and scans again. That
 * second scan builds one Row per cursor row, with detail set to the ScheduleEntity and lines set
 * to that schedule's reminders. The three overloads differ only in their SQL and in whether they
 * return a list or just the first row.
 */
package app.data.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.converter.ListConverter;
import app.data.entity.ReminderEntity;
import app.data.entity.ScheduleEntity;
import app.chart.model.Row;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScheduleQueryImpl implements ScheduleQuery {
  public final ListConverter __listConverter = new ListConverter();

  public final RoomDatabase __db;

  public ScheduleQueryImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  // The two table names decide which changes re-run the Callable, and true asks Room to compute
  // inside a transaction.
  private LiveData<List<Row>> getAllSchedules(RoomSQLiteQuery query) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"reminder_table","schedule_table"}, true, new Callable<List<Row>>() {
      @Override
      public List<Row> call() throws Exception {
        __db.assertNotMainThread();
        // The transaction keeps the schedule query and the later reminder query reading the same
        // database state, so no reminder is paired with a schedule that changed in between.
        __db.beginTransaction();
        try {
          // true lets DBUtil copy the cursor into memory, so the rewind and the second pass read
          // the same rows as the first pass.
          final Cursor _cursor = DBUtil.query(__db, query, true, null);
          try {
            // Each column index is looked up by name once per run. A column absent from the result
            // makes getColumnIndexOrThrow throw, so the SQL must return all nine schedule columns.
            final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_id");
            final int _cursorIndexOfGoalId = CursorUtil.getColumnIndexOrThrow(_cursor, "goal_id");
            final int _cursorIndexOfStartDateMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateMilli");
            final int _cursorIndexOfEndDateMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateMilli");
            final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
            final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
            final int _cursorIndexOfCustomInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "customInterval");
            final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
            final int _cursorIndexOfSavingPerSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "savingPerSchedule");
            // Maps each schedule_id to the list that will hold its reminders. 10 is only the
            // starting capacity.
            final LongSparseArray<ArrayList<ReminderEntity>> _collectionReminder = new LongSparseArray<ArrayList<ReminderEntity>>(10);
            // First pass: every non-null schedule id gets one empty list. A repeated id reuses the
            // list already stored rather than creating a second one.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfScheduleId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfScheduleId);
                ArrayList<ReminderEntity> _tmpReminderCollection = _collectionReminder.get(_tmpKey);
                if (_tmpReminderCollection == null) {
                  _tmpReminderCollection = new ArrayList<ReminderEntity>();
                  _collectionReminder.put(_tmpKey, _tmpReminderCollection);
                }
              }
            }
            // Moves back to before the first row, so the second loop's first moveToNext lands on
            // row 0 again.
            _cursor.moveToPosition(-1);
            // Fills the lists already stored in the map, in place. The second pass reads those
            // same ArrayList objects, so it sees the loaded reminders.
            __fetchRelationshipreminderTableAsappDataEntityReminderEntity(_collectionReminder);
            // Sized to the cursor's row count, since each row adds exactly one Row.
            final List<Row> _result = new ArrayList<Row>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Row _item;
              final ScheduleEntity _tmpSchedule;
              // The entity is null only when all nine columns are NULL. A row with any non-null
              // column builds a full ScheduleEntity.
              if (!(_cursor.isNull(_cursorIndexOfScheduleId) && _cursor.isNull(_cursorIndexOfGoalId) && _cursor.isNull(_cursorIndexOfStartDateMilli) && _cursor.isNull(_cursorIndexOfEndDateMilli) && _cursor.isNull(_cursorIndexOfRepeatType) && _cursor.isNull(_cursorIndexOfRepeatDays) && _cursor.isNull(_cursorIndexOfCustomInterval) && _cursor.isNull(_cursorIndexOfTargetType) && _cursor.isNull(_cursorIndexOfSavingPerSchedule))) {
                final long _tmpScheduleId;
                _tmpScheduleId = _cursor.getLong(_cursorIndexOfScheduleId);
                final long _tmpGoalId;
                _tmpGoalId = _cursor.getLong(_cursorIndexOfGoalId);
                final long _tmpStartDateMilli;
                _tmpStartDateMilli = _cursor.getLong(_cursorIndexOfStartDateMilli);
                final long _tmpEndDateMilli;
                _tmpEndDateMilli = _cursor.getLong(_cursorIndexOfEndDateMilli);
                final int _tmpRepeatType;
                _tmpRepeatType = _cursor.getInt(_cursorIndexOfRepeatType);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfRepeatDays)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfRepeatDays);
                }
                final List<Integer> _tmpRepeatDays;
                // parseIntList receives null when the repeatDays column is NULL.
                _tmpRepeatDays = __listConverter.parseIntList(_tmp);
                final int _tmpCustomInterval;
                _tmpCustomInterval = _cursor.getInt(_cursorIndexOfCustomInterval);
                final int _tmpTargetType;
                _tmpTargetType = _cursor.getInt(_cursorIndexOfTargetType);
                final double _tmpSavingPerSchedule;
                _tmpSavingPerSchedule = _cursor.getDouble(_cursorIndexOfSavingPerSchedule);
                _tmpSchedule = new ScheduleEntity(_tmpScheduleId,_tmpGoalId,_tmpStartDateMilli,_tmpEndDateMilli,_tmpRepeatType,_tmpRepeatDays,_tmpCustomInterval,_tmpTargetType,_tmpSavingPerSchedule);
              }  else  {
                _tmpSchedule = null;
              }
              final ArrayList<ReminderEntity> _tmpReminderCollection_1;
              // A row with a NULL schedule_id was never added to the map in the first pass, so it
              // has no reminder list to look up.
              if (!_cursor.isNull(_cursorIndexOfScheduleId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfScheduleId);
                _tmpReminderCollection_1 = _collectionReminder.get(_tmpKey_1);
              } else {
                _tmpReminderCollection_1 = null;
              }
              // lines is never null. A row with no map entry gets a fresh empty list. For example,
              // schedule 7 with two reminders gets a list of size 2, while schedule 8 with none
              // gets the empty list created for it in the first pass.
              if (_tmpReminderCollection_1 == null) {
                _item = new Row();
                _item.detail = _tmpSchedule;
                _item.lines = new ArrayList<ReminderEntity>();
              }  else  {
                _item = new Row();
                _item.detail = _tmpSchedule;
                _item.lines = _tmpReminderCollection_1;
              }
              _result.add(_item);
            }
            // Reached only after both queries and the mapping succeed. An exception skips this
            // line, and endTransaction then rolls back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Hands the RoomSQLiteQuery back to Room's pool only when the Callable is garbage collected,
      // so the bound query stays usable for every recomputation while the LiveData lives.
      @Override
      public void finalize() {
        query.release();
      }
    });
  }

  @Override
  public LiveData<List<Row>> getAllSchedules() {
    final String _sql = "select * from schedule_table";
    // The query takes no arguments, so it is acquired with 0 bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return getAllSchedules(_statement);
  }

  // Uses the same two-pass mapping as the list overload but produces at most one Row.
  private LiveData<Row> getScheduleById(RoomSQLiteQuery query) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"reminder_table","schedule_table"}, true, new Callable<Row>() {
      @Override
      public Row call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, query, true, null);
          try {
            final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_id");
            final int _cursorIndexOfGoalId = CursorUtil.getColumnIndexOrThrow(_cursor, "goal_id");
            final int _cursorIndexOfStartDateMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateMilli");
            final int _cursorIndexOfEndDateMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateMilli");
            final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
            final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
            final int _cursorIndexOfCustomInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "customInterval");
            final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
            final int _cursorIndexOfSavingPerSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "savingPerSchedule");
            final LongSparseArray<ArrayList<ReminderEntity>> _collectionReminder = new LongSparseArray<ArrayList<ReminderEntity>>(10);
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfScheduleId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfScheduleId);
                ArrayList<ReminderEntity> _tmpReminderCollection = _collectionReminder.get(_tmpKey);
                if (_tmpReminderCollection == null) {
                  _tmpReminderCollection = new ArrayList<ReminderEntity>();
                  _collectionReminder.put(_tmpKey, _tmpReminderCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipreminderTableAsappDataEntityReminderEntity(_collectionReminder);
            final Row _result;
            // Only the first row is mapped, even though the first pass registered ids from all
            // rows. An empty result yields a null Row, which the LiveData delivers as null.
            if (_cursor.moveToFirst()) {
              final ScheduleEntity _tmpSchedule;
              if (!(_cursor.isNull(_cursorIndexOfScheduleId) && _cursor.isNull(_cursorIndexOfGoalId) && _cursor.isNull(_cursorIndexOfStartDateMilli) && _cursor.isNull(_cursorIndexOfEndDateMilli) && _cursor.isNull(_cursorIndexOfRepeatType) && _cursor.isNull(_cursorIndexOfRepeatDays) && _cursor.isNull(_cursorIndexOfCustomInterval) && _cursor.isNull(_cursorIndexOfTargetType) && _cursor.isNull(_cursorIndexOfSavingPerSchedule))) {
                final long _tmpScheduleId;
                _tmpScheduleId = _cursor.getLong(_cursorIndexOfScheduleId);
                final long _tmpGoalId;
                _tmpGoalId = _cursor.getLong(_cursorIndexOfGoalId);
                final long _tmpStartDateMilli;
                _tmpStartDateMilli = _cursor.getLong(_cursorIndexOfStartDateMilli);
                final long _tmpEndDateMilli;
                _tmpEndDateMilli = _cursor.getLong(_cursorIndexOfEndDateMilli);
                final int _tmpRepeatType;
                _tmpRepeatType = _cursor.getInt(_cursorIndexOfRepeatType);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfRepeatDays)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfRepeatDays);
                }
                final List<Integer> _tmpRepeatDays;
                _tmpRepeatDays = __listConverter.parseIntList(_tmp);
                final int _tmpCustomInterval;
                _tmpCustomInterval = _cursor.getInt(_cursorIndexOfCustomInterval);
                final int _tmpTargetType;
                _tmpTargetType = _cursor.getInt(_cursorIndexOfTargetType);
                final double _tmpSavingPerSchedule;
                _tmpSavingPerSchedule = _cursor.getDouble(_cursorIndexOfSavingPerSchedule);
                _tmpSchedule = new ScheduleEntity(_tmpScheduleId,_tmpGoalId,_tmpStartDateMilli,_tmpEndDateMilli,_tmpRepeatType,_tmpRepeatDays,_tmpCustomInterval,_tmpTargetType,_tmpSavingPerSchedule);
              }  else  {
                _tmpSchedule = null;
              }
              final ArrayList<ReminderEntity> _tmpReminderCollection_1;
              if (!_cursor.isNull(_cursorIndexOfScheduleId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfScheduleId);
                _tmpReminderCollection_1 = _collectionReminder.get(_tmpKey_1);
              } else {
                _tmpReminderCollection_1 = null;
              }
              if (_tmpReminderCollection_1 == null) {
                _result = new Row();
                _result.detail = _tmpSchedule;
                _result.lines = new ArrayList<ReminderEntity>();
              }  else  {
                _result = new Row();
                _result.detail = _tmpSchedule;
                _result.lines = _tmpReminderCollection_1;
              }
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        query.release();
      }
    });
  }

  @Override
  public LiveData<Row> getScheduleById(long scheduleId) {
    final String _sql = "select * from schedule_table where schedule_id = ?";
    // One bind slot for schedule_id. SQLite bind indexes start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scheduleId);
    return getScheduleById(_statement);
  }

  // Identical to the getAllSchedules overload apart from the query it receives.
  private LiveData<List<Row>> getUnassignedSchedules(RoomSQLiteQuery query) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"reminder_table","schedule_table"}, true, new Callable<List<Row>>() {
      @Override
      public List<Row> call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, query, true, null);
          try {
            final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_id");
            final int _cursorIndexOfGoalId = CursorUtil.getColumnIndexOrThrow(_cursor, "goal_id");
            final int _cursorIndexOfStartDateMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateMilli");
            final int _cursorIndexOfEndDateMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateMilli");
            final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
            final int _cursorIndexOfRepeatDays = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDays");
            final int _cursorIndexOfCustomInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "customInterval");
            final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
            final int _cursorIndexOfSavingPerSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "savingPerSchedule");
            final LongSparseArray<ArrayList<ReminderEntity>> _collectionReminder = new LongSparseArray<ArrayList<ReminderEntity>>(10);
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfScheduleId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfScheduleId);
                ArrayList<ReminderEntity> _tmpReminderCollection = _collectionReminder.get(_tmpKey);
                if (_tmpReminderCollection == null) {
                  _tmpReminderCollection = new ArrayList<ReminderEntity>();
                  _collectionReminder.put(_tmpKey, _tmpReminderCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipreminderTableAsappDataEntityReminderEntity(_collectionReminder);
            final List<Row> _result = new ArrayList<Row>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Row _item;
              final ScheduleEntity _tmpSchedule;
              if (!(_cursor.isNull(_cursorIndexOfScheduleId) && _cursor.isNull(_cursorIndexOfGoalId) && _cursor.isNull(_cursorIndexOfStartDateMilli) && _cursor.isNull(_cursorIndexOfEndDateMilli) && _cursor.isNull(_cursorIndexOfRepeatType) && _cursor.isNull(_cursorIndexOfRepeatDays) && _cursor.isNull(_cursorIndexOfCustomInterval) && _cursor.isNull(_cursorIndexOfTargetType) && _cursor.isNull(_cursorIndexOfSavingPerSchedule))) {
                final long _tmpScheduleId;
                _tmpScheduleId = _cursor.getLong(_cursorIndexOfScheduleId);
                final long _tmpGoalId;
                _tmpGoalId = _cursor.getLong(_cursorIndexOfGoalId);
                final long _tmpStartDateMilli;
                _tmpStartDateMilli = _cursor.getLong(_cursorIndexOfStartDateMilli);
                final long _tmpEndDateMilli;
                _tmpEndDateMilli = _cursor.getLong(_cursorIndexOfEndDateMilli);
                final int _tmpRepeatType;
                _tmpRepeatType = _cursor.getInt(_cursorIndexOfRepeatType);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfRepeatDays)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfRepeatDays);
                }
                final List<Integer> _tmpRepeatDays;
                _tmpRepeatDays = __listConverter.parseIntList(_tmp);
                final int _tmpCustomInterval;
                _tmpCustomInterval = _cursor.getInt(_cursorIndexOfCustomInterval);
                final int _tmpTargetType;
                _tmpTargetType = _cursor.getInt(_cursorIndexOfTargetType);
                final double _tmpSavingPerSchedule;
                _tmpSavingPerSchedule = _cursor.getDouble(_cursorIndexOfSavingPerSchedule);
                _tmpSchedule = new ScheduleEntity(_tmpScheduleId,_tmpGoalId,_tmpStartDateMilli,_tmpEndDateMilli,_tmpRepeatType,_tmpRepeatDays,_tmpCustomInterval,_tmpTargetType,_tmpSavingPerSchedule);
              }  else  {
                _tmpSchedule = null;
              }
              final ArrayList<ReminderEntity> _tmpReminderCollection_1;
              if (!_cursor.isNull(_cursorIndexOfScheduleId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfScheduleId);
                _tmpReminderCollection_1 = _collectionReminder.get(_tmpKey_1);
              } else {
                _tmpReminderCollection_1 = null;
              }
              if (_tmpReminderCollection_1 == null) {
                _item = new Row();
                _item.detail = _tmpSchedule;
                _item.lines = new ArrayList<ReminderEntity>();
              }  else  {
                _item = new Row();
                _item.detail = _tmpSchedule;
                _item.lines = _tmpReminderCollection_1;
              }
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        query.release();
      }
    });
  }

  @Override
  public LiveData<List<Row>> getUnassignedSchedules() {
    // Selects only rows whose goal_id is 0. Reminders are attached exactly as in getAllSchedules.
    final String _sql = "select * from schedule_table where goal_id = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return getUnassignedSchedules(_statement);
  }

  // Loads reminders for every key in _map with IN queries and appends each reminder to the list
  // stored under its schedule_id. It returns nothing, because the caller reads the filled lists.
  // It opens no transaction of its own and relies on the caller's.
  public final void __fetchRelationshipreminderTableAsappDataEntityReminderEntity(
      final LongSparseArray<ArrayList<ReminderEntity>> _map) {
    // With no keys, no query is built, so an empty IN () list never reaches SQLite.
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are loaded in chunks of 999 to stay under SQLite's bound-parameter limit.
    if (_map.size() > 999) {
      // With 2500 keys, the loop fills maps of 999, 999 and then 502 entries, and passes each to a
      // recursive call that takes the single-query branch. The chunk maps hold the same list
      // objects as _map, so the outer lists are filled.
      LongSparseArray<ArrayList<ReminderEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<ReminderEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipreminderTableAsappDataEntityReminderEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ReminderEntity>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk. When the size is an exact multiple of 999, _tmpIndex is 0
      // here and nothing remains.
      if (_tmpIndex > 0) {
        __fetchRelationshipreminderTableAsappDataEntityReminderEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `reminderId`,`schedule_id`,`message`,`timeMilli`,`isActivated`,`isSound`,`soundUri`,`isVibrate`,`isPopup` FROM `reminder_table` WHERE `schedule_id` IN (");
    final int _inputSize = _map.size();
    // Writes one placeholder per key, separated by commas. Three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The bind-slot count equals the key count, since the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in index order, and LongSparseArray keeps its keys sorted ascending.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // false means the cursor is not copied, because this single pass reads each row once in order.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "schedule_id");
      // If the result has no schedule_id column, no reminder can be matched to a list, so every
      // list stays empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderId");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_id");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfTimeMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "timeMilli");
      final int _cursorIndexOfIsActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivated");
      final int _cursorIndexOfIsSound = CursorUtil.getColumnIndexOrThrow(_cursor, "isSound");
      final int _cursorIndexOfSoundUri = CursorUtil.getColumnIndexOrThrow(_cursor, "soundUri");
      final int _cursorIndexOfIsVibrate = CursorUtil.getColumnIndexOrThrow(_cursor, "isVibrate");
      final int _cursorIndexOfIsPopup = CursorUtil.getColumnIndexOrThrow(_cursor, "isPopup");
      while (_cursor.moveToNext()) {
        // Rows whose schedule_id is NULL, or is not a key of this map, are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<ReminderEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final ReminderEntity _item_1;
            final long _tmpReminderId;
            _tmpReminderId = _cursor.getLong(_cursorIndexOfReminderId);
            final long _tmpScheduleId;
            _tmpScheduleId = _cursor.getLong(_cursorIndexOfScheduleId);
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final long _tmpTimeMilli;
            _tmpTimeMilli = _cursor.getLong(_cursorIndexOfTimeMilli);
            final boolean _tmpIsActivated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsActivated);
            // These flags are read as integers, and any nonzero value becomes true.
            _tmpIsActivated = _tmp != 0;
            final boolean _tmpIsSound;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSound);
            _tmpIsSound = _tmp_1 != 0;
            final String _tmpSoundUri;
            if (_cursor.isNull(_cursorIndexOfSoundUri)) {
              _tmpSoundUri = null;
            } else {
              _tmpSoundUri = _cursor.getString(_cursorIndexOfSoundUri);
            }
            final boolean _tmpIsVibrate;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsVibrate);
            _tmpIsVibrate = _tmp_2 != 0;
            final boolean _tmpIsPopup;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPopup);
            _tmpIsPopup = _tmp_3 != 0;
            // The reminder is built from the row's nine columns. message and soundUri stay null
            // when their columns are NULL.
            _item_1 = new ReminderEntity(_tmpReminderId,_tmpScheduleId,_tmpMessage,_tmpTimeMilli,_tmpIsActivated,_tmpIsSound,_tmpSoundUri,_tmpIsVibrate,_tmpIsPopup);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed even if mapping throws, so the caller's transaction can end cleanly.
      _cursor.close();
    }
  }
}
