/*
 * Builds a read-only tree from the database: one AccountGroup per category_table row, each holding
 * ReportData entries for its accounts, which carry budgets, transactions and goal Sections, whose
 * schedule Rows carry reminders. observeAll wraps the build in LiveData that is recomputed when
 * any of the seven tables changes, while getAll runs it once on the calling thread; both open a
 * transaction so every nested query sees the same data. Each load method takes a LongSparseArray
 * from parent id to an empty list and queries all those ids with one IN clause. It gathers its own
 * rows' ids into fresh maps, calls the next loader down, then appends built objects to the parent
 * lists. A loader therefore has to finish before its caller's second pass assembles the parent
 * objects.
 */
package app.data.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import static androidx.room.util.CursorUtil.getColumnIndex;
import static androidx.room.util.CursorUtil.getColumnIndexOrThrow;
import static androidx.room.util.DBUtil.query;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.converter.ListConverter;
import app.data.entity.AccountEntity;
import app.data.entity.BudgetEntity;
import app.data.entity.CategoryEntity;
import app.data.entity.GoalEntity;
import app.data.entity.ReminderEntity;
import app.data.entity.ScheduleEntity;
import app.data.entity.TransactionEntity;
import app.chart.model.AccountGroup;
import app.chart.model.ReportData;
import app.chart.model.Row;
import app.chart.model.Section;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

/**
 * Implements SummaryDao over one RoomDatabase, building each level of the tree in memory by
 * joining parent ids to child rows with IN queries.
 */
@SuppressWarnings("unchecked")
public final class CategoryDaoImpl2 implements SummaryDao {
  /**
   * Every query here, including those run by the nested loaders, goes through this one database,
   * so loaders called from observeAll or getAll run on the same thread and inside the transaction
   * those methods opened.
   */
  public final RoomDatabase database;

  /**
   * Turns stored text columns back into lists: parseIntList for schedule repeat days,
   * parseStringList for goal images and links and for budget and transaction tags. A null column
   * value is handed to these parsers as null.
   */
  public final ListConverter converters = new ListConverter();

  /**
   * Only keeps the database; no query runs until a DAO method is called.
   */
  public CategoryDaoImpl2(final RoomDatabase _database) {
    this.database = _database;
  }

  /**
   * The returned LiveData runs the callable below each time Room's invalidation tracker reports a
   * change in any listed table; every table feeding the tree is listed, so an edit at any depth,
   * such as a new reminder, produces a fresh tree. The true argument asks the tracker to run the
   * computation as a transaction.
   */
  @Override
  public LiveData<List<AccountGroup>> observeAll() {
    final String _sql = "select * from category_table";
    // Acquired once with no bind arguments and reused by every recomputation; it is released only
    // in finalize below, never after a single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return this.database.getInvalidationTracker().createLiveData(new String[] {"budget_table",
        "reminder_table",
        "schedule_table",
        "goal_table",
        "transaction_table",
        "account_table",
        "category_table"}, true, new Callable<List<AccountGroup>>() {
      // Called off the main thread whenever the LiveData needs a value; each call rebuilds the
      // whole tree from scratch, so nothing is cached between runs.
      @Override
      public List<AccountGroup> call() throws Exception {
        // The category query and all nested loads run between db.beginTransaction() and database.endTransaction(), and
        // database.setTransactionSuccessful() is reached only after every row is built. An exception skips m() but still
        // reaches i().
        RoomDatabase db = database;
        // Throws if reached on the main thread, since one call can issue many queries across six
        // tables.
        db.assertNotMainThread();
        // Opening the transaction before the first query makes the category rows and every child
        // query read one consistent state of the database.
        db.beginTransaction();
        try {
          // Passing true as Room's copy flag allows it to hand back an in-memory copy of the rows;
          // this cursor is read twice, once for keys and once for building.
          final Cursor _cursor = query(database, _statement, true, null);
          try {
            // Both indices are looked up once; getColumnIndexOrThrow throws if the select result
            // lacks either column.
            final int _cursorIndexOfCategoryId = getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title");
            // Maps each distinct category id to the list that loadAccounts will fill; 10 is only
            // the starting capacity and the array grows as needed.
            final LongSparseArray<ArrayList<ReportData>> _collection = new LongSparseArray<ArrayList<ReportData>>(10);
            // First pass only registers keys. A null category_id is skipped because no account row
            // can be looked up by it.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfCategoryId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfCategoryId);
                // Two rows with the same id find the list already present, so they end up sharing
                // one list of entries.
                ArrayList<ReportData> _tmpAccountsCollection = _collection.get(_tmpKey);
                if (_tmpAccountsCollection == null) {
                  _tmpAccountsCollection = new ArrayList<ReportData>();
                  _collection.put(_tmpKey, _tmpAccountsCollection);
                }
              }
            }
            // Rewinds to before the first row so the second loop can read every row again after
            // the accounts are loaded.
            _cursor.moveToPosition(-1);
            // Fills the lists in _collection in place; it must run before the loop below, which
            // hands those same lists to each AccountGroup.
            loadAccounts(_collection);
            // Sized by row count, because every category row yields exactly one AccountGroup, even
            // when it has no accounts.
            final ArrayList<AccountGroup> _result = new ArrayList<AccountGroup>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CategoryEntity _tmpHeader;
              // The header is null only when both columns are null; a row with a title but null id
              // still gets an entity.
              if (_cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfTitle)) {
                _tmpHeader = null;
              } else {
                final long _tmpCategoryId;
                _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _tmpHeader = new CategoryEntity(_tmpCategoryId,_tmpTitle);
              }
              // Looks the row's list up again by id; this is the list loadAccounts has filled.
              ArrayList<ReportData> _tmpAccountsCollection_1;
              if (!_cursor.isNull(_cursorIndexOfCategoryId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfCategoryId);
                _tmpAccountsCollection_1 = _collection.get(_tmpKey_1);
              } else {
                _tmpAccountsCollection_1 = null;
              }
              // A null id or an id with no registered list falls back to a fresh empty list, so
              // entries is never null.
              if (_tmpAccountsCollection_1 == null) {
                _tmpAccountsCollection_1 = new ArrayList<ReportData>();
              }
              final AccountGroup _item;
              _item = new AccountGroup();
              _item.header = _tmpHeader;
              _item.entries = _tmpAccountsCollection_1;
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            // Closing in the finally block frees the cursor even when building a row throws; the
            // statement is kept for the next recomputation.
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      // The one place the shared statement is returned to Room's pool, when the callable object is
      // garbage-collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Builds the same tree as observeAll, but once and synchronously for the caller.
   */
  @Override
  public List<AccountGroup> getAll() {
    final String _sql = "select * from category_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if this thread is inside a suspending, coroutine-based Room transaction, where this
    // blocking call is not allowed.
    this.database.assertNotSuspendingTransaction();
    RoomDatabase db = database;
    // Throws on the main thread; the call can run many queries.
    db.assertNotMainThread();
    // Keeps every nested query on one consistent state of the database, as in observeAll.
    db.beginTransaction();
    try {
      // True is Room's copy flag; the rows are walked twice below.
      final Cursor _cursor = query(database, _statement, true, null);
      try {
        final int _cursorIndexOfCategoryId = getColumnIndexOrThrow(_cursor, "category_id");
        final int _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title");
        // Category id to empty list of ReportData, to be filled by loadAccounts.
        final LongSparseArray<ArrayList<ReportData>> _collection = new LongSparseArray<ArrayList<ReportData>>(10);
        // Example: rows with ids 4, 7, 7 and null give a map with keys 4 and 7, and both rows with
        // id 7 later share the list under 7.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfCategoryId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfCategoryId);
            ArrayList<ReportData> _tmpAccountsCollection = _collection.get(_tmpKey);
            if (_tmpAccountsCollection == null) {
              _tmpAccountsCollection = new ArrayList<ReportData>();
              _collection.put(_tmpKey, _tmpAccountsCollection);
            }
          }
        }
        // Back to before the first row so the building loop sees all rows again.
        _cursor.moveToPosition(-1);
        // Must complete before the loop below reads the filled lists out of _collection.
        loadAccounts(_collection);
        // One AccountGroup per category row, so the row count is the exact final size.
        final ArrayList<AccountGroup> _result = new ArrayList<AccountGroup>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final CategoryEntity _tmpHeader;
          // Only when both columns are null is the header left null.
          if (_cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfTitle)) {
            _tmpHeader = null;
          } else {
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _tmpHeader = new CategoryEntity(_tmpCategoryId,_tmpTitle);
          }
          ArrayList<ReportData> _tmpAccountsCollection_1;
          // A null id cannot be a map key, so such rows take the empty-list path below.
          if (!_cursor.isNull(_cursorIndexOfCategoryId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfCategoryId);
            _tmpAccountsCollection_1 = _collection.get(_tmpKey_1);
          } else {
            _tmpAccountsCollection_1 = null;
          }
          // Guarantees a non-null entries list, even for a category that owns no accounts.
          if (_tmpAccountsCollection_1 == null) {
            _tmpAccountsCollection_1 = new ArrayList<ReportData>();
          }
          final AccountGroup _item;
          _item = new AccountGroup();
          _item.header = _tmpHeader;
          _item.entries = _tmpAccountsCollection_1;
          _result.add(_item);
        }
        // Reached only after every row is built, so a failure part-way leaves the transaction
        // unmarked.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        // Closing first and then releasing in the same finally block frees both even when building
        // throws; the statement is acquired anew on each call, so releasing it here is safe.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Always ends the transaction, on success or exception, so the thread does not stay inside
      // it.
      database.endTransaction();
    }
  }

  /**
   * Appends to each list in _map, keyed by category id, one ReportData per account row whose
   * category_id matches; each ReportData carries the account plus its budgets, goal sections and
   * transactions. Lists are appended to, never replaced, so callers pass the lists they later
   * read.
   */
  public final void loadAccounts(final LongSparseArray<ArrayList<ReportData>> _map) {
    // With no keys there is nothing to query, and the caller's lists stay as they are.
    if (_map.isEmpty()) {
      return;
    }
    // Keeps each IN clause within 999 bound parameters, the SQLite limit this code works to.
    // Example: 2500 keys are loaded as recursive calls with 999, 999 and 502 keys.
    if (_map.size() > 999) {
      // Large key sets are loaded in batches of 999
      LongSparseArray<ArrayList<ReportData>> _tmpInnerMap = new LongSparseArray<ArrayList<ReportData>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The batch map holds the same list objects as _map, so rows loaded for a batch land
        // directly in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch is loaded, then a new map starts the next one and the counter goes back to
        // zero.
        if (_tmpIndex == 999) {
          loadAccounts(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ReportData>>(999);
          _tmpIndex = 0;
        }
      }
      // Loads the last partial batch; with exactly 1998 keys the counter is zero here and no extra
      // call is made.
      if (_tmpIndex > 0) {
        loadAccounts(_tmpInnerMap);
      }
      // All keys were loaded by the batch calls, so the single-query path below must not run
      // again.
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Columns are named explicitly so the index lookups below match this select list.
    _stringBuilder.append("SELECT `account_id`,`category_id`,`title`,`type`,`position`,`markerColor` FROM `account_table` WHERE `category_id` IN (");
    final int _inputSize = _map.size();
    // Writes one placeholder per key separated by commas; for 3 keys the clause reads IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per key; there are no other parameters in the query.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indices start at 1, so the key at map position 0 binds to argument 1.
    int _argIndex = 1;
    for (int _item = 0; _item < _map.size(); _item++) {
      final long _tmp = _map.keyAt(_item);
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex++;
    }
    // True is Room's copy flag; this cursor is also read twice, once for child keys and once to
    // build entries.
    final Cursor _cursor = query(database, _stmt, true, null);
    try {
      // Uses the non-throwing lookup, so a missing key column is handled by the check below rather
      // than an exception.
      final int _itemKeyIndex = getColumnIndex(_cursor, "category_id");
      // Without the key column nothing can be attached to the parents
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfAccountId = getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfCategoryId = getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPosition = getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfMarkerColor = getColumnIndexOrThrow(_cursor, "markerColor");
      // Three maps keyed by account id: one for budgets, one for goal Sections and one for
      // transactions, each filled by its own loader.
      final LongSparseArray<ArrayList<BudgetEntity>> _collection = new LongSparseArray<ArrayList<BudgetEntity>>(10);
      final LongSparseArray<ArrayList<Section>> _collection_1 = new LongSparseArray<ArrayList<Section>>(10);
      final LongSparseArray<ArrayList<TransactionEntity>> _collection_2 = new LongSparseArray<ArrayList<TransactionEntity>>(10);
      // First pass: every non-null account id is registered in all three maps, so each account
      // gets one list per kind of child.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfAccountId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfAccountId);
          ArrayList<BudgetEntity> _tmpAccountsCollection = _collection.get(_tmpKey);
          if (_tmpAccountsCollection == null) {
            _tmpAccountsCollection = new ArrayList<BudgetEntity>();
            _collection.put(_tmpKey, _tmpAccountsCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfAccountId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfAccountId);
          ArrayList<Section> _tmpAccountsCollection_1 = _collection_1.get(_tmpKey_1);
          if (_tmpAccountsCollection_1 == null) {
            _tmpAccountsCollection_1 = new ArrayList<Section>();
            _collection_1.put(_tmpKey_1, _tmpAccountsCollection_1);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfAccountId)) {
          final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfAccountId);
          ArrayList<TransactionEntity> _tmpAccountsCollection_2 = _collection_2.get(_tmpKey_2);
          if (_tmpAccountsCollection_2 == null) {
            _tmpAccountsCollection_2 = new ArrayList<TransactionEntity>();
            _collection_2.put(_tmpKey_2, _tmpAccountsCollection_2);
          }
        }
      }
      // Rewinds so the building loop can revisit every account row after the children are loaded.
      _cursor.moveToPosition(-1);
      // The three loaders touch separate maps and tables, so their order among themselves does not
      // matter; all three must finish before the loop below. loadGoals in turn loads schedules and
      // reminders.
      loadBudgets(_collection);
      loadGoals(_collection_1);
      loadTransactions(_collection_2);
      while (_cursor.moveToNext()) {
        // Rows with a null category_id are skipped, and an id not present in _map finds no list
        // and is skipped too.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey_3 = _cursor.getLong(_itemKeyIndex);
          final ArrayList<ReportData> _tmpAccountsCollection_3 = _map.get(_tmpKey_3);
          if (_tmpAccountsCollection_3 != null) {
            final AccountEntity _tmpSummary;
            // The account entity is null only when all six columns are null; any non-null column
            // produces an entity.
            if (_cursor.isNull(_cursorIndexOfAccountId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfMarkerColor)) {
              _tmpSummary = null;
            } else {
              final long _tmpAccountId;
              // Id, category id, type, position and marker color are read directly; only title is
              // null-checked.
              _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
              final long _tmpCategoryId;
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final int _tmpType;
              _tmpType = _cursor.getInt(_cursorIndexOfType);
              final int _tmpPosition;
              _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
              final int _tmpMarkerColor;
              _tmpMarkerColor = _cursor.getInt(_cursorIndexOfMarkerColor);
              _tmpSummary = new AccountEntity(_tmpAccountId,_tmpCategoryId,_tmpTitle,_tmpType,_tmpPosition,_tmpMarkerColor);
            }
            // Each of the three lists is looked up by account id and replaced with an empty list
            // when missing, so no ReportData list field is left null.
            ArrayList<BudgetEntity> _tmpAccounts;
            if (!_cursor.isNull(_cursorIndexOfAccountId)) {
              final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfAccountId);
              _tmpAccounts = _collection.get(_tmpKey_4);
            } else {
              _tmpAccounts = null;
            }
            if (_tmpAccounts == null) {
              _tmpAccounts = new ArrayList<BudgetEntity>();
            }
            ArrayList<Section> _tmpSections;
            if (!_cursor.isNull(_cursorIndexOfAccountId)) {
              final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfAccountId);
              _tmpSections = _collection_1.get(_tmpKey_5);
            } else {
              _tmpSections = null;
            }
            if (_tmpSections == null) {
              _tmpSections = new ArrayList<Section>();
            }
            ArrayList<TransactionEntity> _tmpCategories;
            if (!_cursor.isNull(_cursorIndexOfAccountId)) {
              final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfAccountId);
              _tmpCategories = _collection_2.get(_tmpKey_6);
            } else {
              _tmpCategories = null;
            }
            if (_tmpCategories == null) {
              _tmpCategories = new ArrayList<TransactionEntity>();
            }
            final ReportData _item_1;
            _item_1 = new ReportData();
            _item_1.summary = _tmpSummary;
            _item_1.accounts = _tmpAccounts;
            _item_1.sections = _tmpSections;
            // The transactions list is handed over through setCategories, while the other three
            // values are assigned directly.
            _item_1.setCategories(_tmpCategories);
            // Appended in cursor order, so an account appears under its category as many times as
            // its row is returned.
            _tmpAccountsCollection_3.add(_item_1);
          }
        }
      }
    } finally {
      // Always frees the cursor, including on the early return when the key column is absent.
      _cursor.close();
    }
  }

  /**
   * Appends one ReminderEntity per reminder row to the list in _map whose key equals the row's
   * schedule_id. Reminders have no children here, so the cursor is read in a single pass.
   */
  public final void loadReminders(final LongSparseArray<ArrayList<ReminderEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Same batching as loadAccounts, using the same list objects, so callers never see the split.
    if (_map.size() > 999) {
      // Large key sets are loaded in batches of 999
      LongSparseArray<ArrayList<ReminderEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<ReminderEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadReminders(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ReminderEntity>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        loadReminders(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Columns are listed explicitly to match the index lookups below.
    _stringBuilder.append("SELECT `reminderId`,`schedule_id`,`message`,`timeMilli`,`isActivated`,`isSound`,`soundUri`,`isVibrate`,`isPopup` FROM `reminder_table` WHERE `schedule_id` IN (");
    final int _inputSize = _map.size();
    // One placeholder per schedule id.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Binds keys in map order, starting at SQLite index 1.
    int _argIndex = 1;
    for (int _item = 0; _item < _map.size(); _item++) {
      final long _tmp = _map.keyAt(_item);
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex++;
    }
    // False as the copy flag; this cursor is read only once.
    final Cursor _cursor = query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = getColumnIndex(_cursor, "schedule_id");
      // Without the key column nothing can be attached to the parents
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfReminderId = getColumnIndexOrThrow(_cursor, "reminderId");
      final int _cursorIndexOfScheduleId = getColumnIndexOrThrow(_cursor, "schedule_id");
      final int _cursorIndexOfMessage = getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfTimeMilli = getColumnIndexOrThrow(_cursor, "timeMilli");
      final int _cursorIndexOfIsActivated = getColumnIndexOrThrow(_cursor, "isActivated");
      final int _cursorIndexOfIsSound = getColumnIndexOrThrow(_cursor, "isSound");
      final int _cursorIndexOfSoundUri = getColumnIndexOrThrow(_cursor, "soundUri");
      final int _cursorIndexOfIsVibrate = getColumnIndexOrThrow(_cursor, "isVibrate");
      final int _cursorIndexOfIsPopup = getColumnIndexOrThrow(_cursor, "isPopup");
      // Single pass: each row is built and appended straight to its parent list.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<ReminderEntity> _tmpRemindersCollection = _map.get(_tmpKey);
          // Only rows whose schedule id was requested in this batch are attached.
          if (_tmpRemindersCollection != null) {
            final long _tmpReminderId;
            // Ids and time are read without null checks; message and soundUri are the only columns
            // mapped to null.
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
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsActivated);
            // Stored integers become booleans by comparison with zero: 0 gives false, while 1 or
            // any other non-zero value gives true. The same rule applies to the three flags below.
            _tmpIsActivated = _tmp_1 != 0;
            final boolean _tmpIsSound;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSound);
            _tmpIsSound = _tmp_2 != 0;
            final String _tmpSoundUri;
            if (_cursor.isNull(_cursorIndexOfSoundUri)) {
              _tmpSoundUri = null;
            } else {
              _tmpSoundUri = _cursor.getString(_cursorIndexOfSoundUri);
            }
            final boolean _tmpIsVibrate;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsVibrate);
            _tmpIsVibrate = _tmp_3 != 0;
            final boolean _tmpIsPopup;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsPopup);
            _tmpIsPopup = _tmp_4 != 0;
            final ReminderEntity _item_1;
            _item_1 = new ReminderEntity(_tmpReminderId,_tmpScheduleId,_tmpMessage,_tmpTimeMilli,_tmpIsActivated,_tmpIsSound,_tmpSoundUri,_tmpIsVibrate,_tmpIsPopup);
            _tmpRemindersCollection.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends one Row per schedule row to the list in _map keyed by the row's goal_id; each Row
   * carries the schedule as detail and its reminders as lines, loaded by loadReminders before the
   * rows are built.
   */
  public final void loadSchedules(final LongSparseArray<ArrayList<Row>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Batches keys as in loadAccounts, sharing the caller's list objects.
    if (_map.size() > 999) {
      // Large key sets are loaded in batches of 999
      LongSparseArray<ArrayList<Row>> _tmpInnerMap = new LongSparseArray<ArrayList<Row>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadSchedules(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Row>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        loadSchedules(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // The explicit column list matches the index lookups below.
    _stringBuilder.append("SELECT `schedule_id`,`goal_id`,`startDateMilli`,`endDateMilli`,`repeatType`,`repeatDays`,`customInterval`,`targetType`,`savingPerSchedule` FROM `schedule_table` WHERE `goal_id` IN (");
    final int _inputSize = _map.size();
    // One placeholder per goal id.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item = 0; _item < _map.size(); _item++) {
      final long _tmp = _map.keyAt(_item);
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex++;
    }
    // True as Room's copy flag; the rows are walked twice.
    final Cursor _cursor = query(database, _stmt, true, null);
    try {
      final int _itemKeyIndex = getColumnIndex(_cursor, "goal_id");
      // Without the key column nothing can be attached to the parents
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfScheduleId = getColumnIndexOrThrow(_cursor, "schedule_id");
      final int _cursorIndexOfGoalId = getColumnIndexOrThrow(_cursor, "goal_id");
      final int _cursorIndexOfStartDateMilli = getColumnIndexOrThrow(_cursor, "startDateMilli");
      final int _cursorIndexOfEndDateMilli = getColumnIndexOrThrow(_cursor, "endDateMilli");
      final int _cursorIndexOfRepeatType = getColumnIndexOrThrow(_cursor, "repeatType");
      final int _cursorIndexOfRepeatDays = getColumnIndexOrThrow(_cursor, "repeatDays");
      final int _cursorIndexOfCustomInterval = getColumnIndexOrThrow(_cursor, "customInterval");
      final int _cursorIndexOfTargetType = getColumnIndexOrThrow(_cursor, "targetType");
      final int _cursorIndexOfSavingPerSchedule = getColumnIndexOrThrow(_cursor, "savingPerSchedule");
      // Schedule id to empty reminder list, filled by loadReminders.
      final LongSparseArray<ArrayList<ReminderEntity>> _collection = new LongSparseArray<ArrayList<ReminderEntity>>(10);
      // First pass registers each non-null schedule id once; repeated ids share one list.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfScheduleId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfScheduleId);
          ArrayList<ReminderEntity> _tmpRemindersCollection = _collection.get(_tmpKey);
          if (_tmpRemindersCollection == null) {
            _tmpRemindersCollection = new ArrayList<ReminderEntity>();
            _collection.put(_tmpKey, _tmpRemindersCollection);
          }
        }
      }
      // Rewinds for the building pass.
      _cursor.moveToPosition(-1);
      // Must finish before the loop below reads the reminder lists back out of _collection.
      loadReminders(_collection);
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
          final ArrayList<Row> _tmpSchedulesCollection = _map.get(_tmpKey_1);
          // Skips rows for goal ids outside this batch's map.
          if (_tmpSchedulesCollection != null) {
            final ScheduleEntity _tmpDetail;
            // The detail is null only when all nine columns are null.
            if (_cursor.isNull(_cursorIndexOfScheduleId) && _cursor.isNull(_cursorIndexOfGoalId) && _cursor.isNull(_cursorIndexOfStartDateMilli) && _cursor.isNull(_cursorIndexOfEndDateMilli) && _cursor.isNull(_cursorIndexOfRepeatType) && _cursor.isNull(_cursorIndexOfRepeatDays) && _cursor.isNull(_cursorIndexOfCustomInterval) && _cursor.isNull(_cursorIndexOfTargetType) && _cursor.isNull(_cursorIndexOfSavingPerSchedule)) {
              _tmpDetail = null;
            } else {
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
              final List<Integer> _tmpRepeatDays;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfRepeatDays)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfRepeatDays);
              }
              // Repeat days are stored as text and parsed into integers; a null column reaches the
              // parser as null.
              _tmpRepeatDays = this.converters.parseIntList(_tmp_1);
              final int _tmpCustomInterval;
              _tmpCustomInterval = _cursor.getInt(_cursorIndexOfCustomInterval);
              final int _tmpTargetType;
              _tmpTargetType = _cursor.getInt(_cursorIndexOfTargetType);
              final double _tmpSavingPerSchedule;
              // The saving amount is read as a double; the other numeric columns as long or int.
              _tmpSavingPerSchedule = _cursor.getDouble(_cursorIndexOfSavingPerSchedule);
              _tmpDetail = new ScheduleEntity(_tmpScheduleId,_tmpGoalId,_tmpStartDateMilli,_tmpEndDateMilli,_tmpRepeatType,_tmpRepeatDays,_tmpCustomInterval,_tmpTargetType,_tmpSavingPerSchedule);
            }
            ArrayList<ReminderEntity> _tmpLines;
            if (!_cursor.isNull(_cursorIndexOfScheduleId)) {
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfScheduleId);
              _tmpLines = _collection.get(_tmpKey_2);
            } else {
              _tmpLines = null;
            }
            // A schedule with no reminders, or a null id, gets an empty list, so lines is never
            // null.
            if (_tmpLines == null) {
              _tmpLines = new ArrayList<ReminderEntity>();
            }
            final Row _item_1;
            _item_1 = new Row();
            _item_1.detail = _tmpDetail;
            _item_1.lines = _tmpLines;
            _tmpSchedulesCollection.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends one Section per goal row to the list in _map keyed by the row's account_id; each
   * Section carries the goal as info and its schedule Rows, which loadSchedules fills before the
   * sections are built.
   */
  public final void loadGoals(final LongSparseArray<ArrayList<Section>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Same batching as loadAccounts; the batch maps share the caller's lists.
    if (_map.size() > 999) {
      // Large key sets are loaded in batches of 999
      LongSparseArray<ArrayList<Section>> _tmpInnerMap = new LongSparseArray<ArrayList<Section>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadGoals(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Section>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        loadGoals(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Columns match the index lookups below.
    _stringBuilder.append("SELECT `goal_id`,`account_id`,`cost`,`description`,`images`,`thumbnail`,`link`,`isAchieved` FROM `goal_table` WHERE `account_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item = 0; _item < _map.size(); _item++) {
      final long _tmp = _map.keyAt(_item);
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex++;
    }
    // True as Room's copy flag; this cursor is read twice.
    final Cursor _cursor = query(database, _stmt, true, null);
    try {
      final int _itemKeyIndex = getColumnIndex(_cursor, "account_id");
      // Without the key column nothing can be attached to the parents
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfGoalId = getColumnIndexOrThrow(_cursor, "goal_id");
      final int _cursorIndexOfAccountId = getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfCost = getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfImages = getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfThumbnail = getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfLink = getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfIsAchieved = getColumnIndexOrThrow(_cursor, "isAchieved");
      // Goal id to empty Row list, filled by loadSchedules.
      final LongSparseArray<ArrayList<Row>> _collection = new LongSparseArray<ArrayList<Row>>(10);
      // First pass registers every non-null goal id.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfGoalId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfGoalId);
          ArrayList<Row> _tmpSchedulesCollection = _collection.get(_tmpKey);
          if (_tmpSchedulesCollection == null) {
            _tmpSchedulesCollection = new ArrayList<Row>();
            _collection.put(_tmpKey, _tmpSchedulesCollection);
          }
        }
      }
      // Rewinds for the building pass.
      _cursor.moveToPosition(-1);
      // Loads schedules and, through them, reminders; this must complete before sections are
      // built.
      loadSchedules(_collection);
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
          final ArrayList<Section> _tmpSectionsCollection = _map.get(_tmpKey_1);
          // Rows whose account id is not in this map are skipped.
          if (_tmpSectionsCollection != null) {
            final GoalEntity _tmpInfo;
            // The goal entity is null only when all eight columns are null.
            if (_cursor.isNull(_cursorIndexOfGoalId) && _cursor.isNull(_cursorIndexOfAccountId) && _cursor.isNull(_cursorIndexOfCost) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfImages) && _cursor.isNull(_cursorIndexOfThumbnail) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfIsAchieved)) {
              _tmpInfo = null;
            } else {
              final long _tmpGoalId;
              _tmpGoalId = _cursor.getLong(_cursorIndexOfGoalId);
              final long _tmpAccountId;
              _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
              final double _tmpCost;
              // Cost is read as a double, and ids as long without null checks.
              _tmpCost = _cursor.getDouble(_cursorIndexOfCost);
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final List<String> _tmpImages;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfImages)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfImages);
              }
              // Images are stored as one text value and parsed into a list; a null column is
              // passed through as null.
              _tmpImages = this.converters.parseStringList(_tmp_1);
              final String _tmpThumbnail;
              if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                _tmpThumbnail = null;
              } else {
                _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
              }
              final List<String> _tmpLink;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfLink)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfLink);
              }
              // Link uses the same string-list parsing as images.
              _tmpLink = this.converters.parseStringList(_tmp_2);
              final boolean _tmpIsAchieved;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsAchieved);
              // 0 gives false, any non-zero value true.
              _tmpIsAchieved = _tmp_3 != 0;
              _tmpInfo = new GoalEntity(_tmpGoalId,_tmpAccountId,_tmpCost,_tmpDescription,_tmpImages,_tmpThumbnail,_tmpLink,_tmpIsAchieved);
            }
            ArrayList<Row> _tmpSchedules;
            if (!_cursor.isNull(_cursorIndexOfGoalId)) {
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfGoalId);
              _tmpSchedules = _collection.get(_tmpKey_2);
            } else {
              _tmpSchedules = null;
            }
            // Empty list when the goal has no schedules or a null id, so rows is never null.
            if (_tmpSchedules == null) {
              _tmpSchedules = new ArrayList<Row>();
            }
            final Section _item_1;
            _item_1 = new Section();
            _item_1.info = _tmpInfo;
            _item_1.rows = _tmpSchedules;
            _tmpSectionsCollection.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends one BudgetEntity per budget row to the list in _map keyed by the row's account_id.
   * Budgets have no children, so one pass over the cursor is enough.
   */
  public final void loadBudgets(final LongSparseArray<ArrayList<BudgetEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Batched like the other loaders; every batch writes into the caller's lists.
    if (_map.size() > 999) {
      // Large key sets are loaded in batches of 999
      LongSparseArray<ArrayList<BudgetEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<BudgetEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadBudgets(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<BudgetEntity>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        loadBudgets(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Columns match the index lookups below.
    _stringBuilder.append("SELECT `budgetId`,`account_id`,`limitAmount`,`tags`,`repeat`,`position` FROM `budget_table` WHERE `account_id` IN (");
    final int _inputSize = _map.size();
    // One placeholder per account id.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item = 0; _item < _map.size(); _item++) {
      final long _tmp = _map.keyAt(_item);
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex++;
    }
    // False as the copy flag; the cursor is read only once.
    final Cursor _cursor = query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = getColumnIndex(_cursor, "account_id");
      // Without the key column nothing can be attached to the parents
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfBudgetId = getColumnIndexOrThrow(_cursor, "budgetId");
      final int _cursorIndexOfAccountId = getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfLimitAmount = getColumnIndexOrThrow(_cursor, "limitAmount");
      final int _cursorIndexOfTags = getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfRepeat = getColumnIndexOrThrow(_cursor, "repeat");
      final int _cursorIndexOfPosition = getColumnIndexOrThrow(_cursor, "position");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<BudgetEntity> _tmpAccountsCollection = _map.get(_tmpKey);
          // Only accounts requested in this batch receive budgets.
          if (_tmpAccountsCollection != null) {
            final long _tmpBudgetId;
            _tmpBudgetId = _cursor.getLong(_cursorIndexOfBudgetId);
            final long _tmpAccountId;
            _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
            final double _tmpLimitAmount;
            // The limit is read as a double; ids as long without null checks.
            _tmpLimitAmount = _cursor.getDouble(_cursorIndexOfLimitAmount);
            final List<String> _tmpTags;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTags);
            }
            // Tags text is parsed into a list of strings; a null column is passed to the parser as
            // null.
            _tmpTags = this.converters.parseStringList(_tmp_1);
            final int _tmpPeriod;
            // The repeat column is read as an int and passed as the budget's period argument.
            _tmpPeriod = _cursor.getInt(_cursorIndexOfRepeat);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final BudgetEntity _item_1;
            _item_1 = new BudgetEntity(_tmpBudgetId,_tmpAccountId,_tmpLimitAmount,_tmpTags,_tmpPeriod,_tmpPosition);
            _tmpAccountsCollection.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends one TransactionEntity per transaction row to the list in _map keyed by the row's
   * account_id. Transactions are leaves here, so the cursor is read in a single pass.
   */
  public final void loadTransactions(final LongSparseArray<ArrayList<TransactionEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Same 999-key batching as the other loaders, writing into the caller's lists.
    if (_map.size() > 999) {
      // Large key sets are loaded in batches of 999
      LongSparseArray<ArrayList<TransactionEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<TransactionEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadTransactions(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<TransactionEntity>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        loadTransactions(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Columns match the index lookups below.
    _stringBuilder.append("SELECT `transaction_id`,`account_id`,`amount`,`note`,`input_time`,`tags` FROM `transaction_table` WHERE `account_id` IN (");
    final int _inputSize = _map.size();
    // One placeholder per account id.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item = 0; _item < _map.size(); _item++) {
      final long _tmp = _map.keyAt(_item);
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex++;
    }
    // False as the copy flag; one pass suffices.
    final Cursor _cursor = query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = getColumnIndex(_cursor, "account_id");
      // Without the key column nothing can be attached to the parents
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfTransactionId = getColumnIndexOrThrow(_cursor, "transaction_id");
      final int _cursorIndexOfAccountId = getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfAmount = getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfNote = getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfInputTime = getColumnIndexOrThrow(_cursor, "input_time");
      final int _cursorIndexOfTags = getColumnIndexOrThrow(_cursor, "tags");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<TransactionEntity> _tmpCategoriesCollection = _map.get(_tmpKey);
          // Only accounts requested in this batch receive transactions.
          if (_tmpCategoriesCollection != null) {
            final long _tmpTransactionId;
            _tmpTransactionId = _cursor.getLong(_cursorIndexOfTransactionId);
            final long _tmpAccountId;
            _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
            final double _tmpAmount;
            // Amount is read as a double and input_time as a long; note is the only column mapped
            // to null directly.
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final long _tmpInputTime;
            _tmpInputTime = _cursor.getLong(_cursorIndexOfInputTime);
            final List<String> _tmpTags;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTags);
            }
            // Tags are parsed from stored text into a list, with null handed to the parser
            // unchanged.
            _tmpTags = this.converters.parseStringList(_tmp_1);
            final TransactionEntity _item_1;
            _item_1 = new TransactionEntity(_tmpTransactionId,_tmpAccountId,_tmpAmount,_tmpNote,_tmpInputTime,_tmpTags);
            // Appended in cursor order to the account's list, which reaches ReportData through
            // setCategories in loadAccounts.
            _tmpCategoriesCollection.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
