/*
 * Reads accounts from account_table and builds each one into a ReportData tree. The tree holds the
 * account row as summary, its budget_table rows, its goal_table rows wrapped as Section objects,
 * and its transaction_table rows. Each public query walks the account cursor twice. The first pass
 * registers an empty list per account_id in three LongSparseArray maps, the loader methods fill
 * those lists with one IN query per chunk of keys, and the second pass builds ReportData objects
 * that take up the filled lists. Sections nest the same way: loadSections feeds goal ids to
 * loadSchedules, which feeds schedule ids to loadReminders, and all reads for one call share one
 * database transaction.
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
import app.data.entity.GoalEntity;
import app.data.entity.ReminderEntity;
import app.data.entity.ScheduleEntity;
import app.data.entity.TransactionEntity;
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
 * Implements AccountQueryDao by mapping cursor rows by hand; it keeps no per-call state in fields,
 * since every map, cursor and statement is local to the call that creates it.
 */
public final class AccountDaoImpl2 implements AccountQueryDao {
  /**
   * Every query and transaction goes through this database; the loader methods open no transaction
   * of their own, so they run inside whichever one the calling public method began.
   */
  public final RoomDatabase __db;

  /**
   * Turns stored text columns (tags, images, link, repeatDays) into lists; one instance is shared
   * by every loader that reads a list-valued column.
   */
  public final ListConverter __converters = new ListConverter();

  public AccountDaoImpl2(final RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Emits at most one ReportData for the given account_id, or null when no account_table row
   * matches; the value is rebuilt off the main thread each time any watched table is invalidated.
   */
  @Override
	public LiveData<ReportData> observeById(final long account_id) {
		final String _sql = "select * from account_table where account_id = ?";
		// The statement has one bound argument and lives as long as the LiveData, because call()
		// runs again on every invalidation and reads the same bound statement; it goes back to
		// Room's pool only in finalize below.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, account_id);
		// All six tables are watched because the result carries rows from each of them through the
		// nested loaders, so a change to, say, reminder_table alone still triggers a rebuild.
		return __db.getInvalidationTracker().createLiveData(new String[]{"budget_table","reminder_table","schedule_table","goal_table","transaction_table","account_table"}, true, new Callable<ReportData>() {
      @Override
			public ReportData call() {
				// The assertion turns a call on the main thread into an immediate exception
				// instead of a blocking read.
				__db.assertNotMainThread();
				// The account query and every follow-up relation query must see the same data, so
				// they share this transaction; the outer finally ends it even when a read throws.
				__db.beginTransaction();
        try {
          // Passing true lets Room copy the rows into memory when needed, which matters because
          // this cursor is rewound and read a second time after the loaders run.
          final Cursor _cursor = query(__db, _statement, true, null);
          try {
						final int _cursorIndexOfAccountId = getColumnIndexOrThrow(_cursor, "account_id");
						final int _cursorIndexOfCategoryId = getColumnIndexOrThrow(_cursor, "category_id");
						final int _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title");
						final int _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type");
						final int _cursorIndexOfPosition = getColumnIndexOrThrow(_cursor, "position");
						final int _cursorIndexOfMarkerColor = getColumnIndexOrThrow(_cursor, "markerColor");
						// Three maps from account_id to a child list, one each for BudgetEntity,
						// Section and TransactionEntity; the 10 is only an initial capacity.
						final LongSparseArray<ArrayList<BudgetEntity>> _collectionAccounts = new LongSparseArray<ArrayList<BudgetEntity>>(10);
						final LongSparseArray<ArrayList<Section>> _collectionSections = new LongSparseArray<ArrayList<Section>>(10);
						final LongSparseArray<ArrayList<TransactionEntity>> _collectionCategories = new LongSparseArray<ArrayList<TransactionEntity>>(10);
						// First pass: puts one empty list per distinct non-null account_id into
						// each map. Because get runs before put, duplicate ids share a single
						// list, and a row with a null account_id gets no entry and later ends up
						// with empty child lists.
						while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfAccountId)) {
								final long _tmpKey = _cursor.getLong(_cursorIndexOfAccountId);
								ArrayList<BudgetEntity> _tmpBudgetCollection = _collectionAccounts.get(_tmpKey);
								if (_tmpBudgetCollection == null) {
									_tmpBudgetCollection = new ArrayList<BudgetEntity>();
									_collectionAccounts.put(_tmpKey, _tmpBudgetCollection);
								}
							}
							if (!_cursor.isNull(_cursorIndexOfAccountId)) {
								final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfAccountId);
								ArrayList<Section> _tmpSectionCollection = _collectionSections.get(_tmpKey_1);
								if (_tmpSectionCollection == null) {
									_tmpSectionCollection = new ArrayList<Section>();
									_collectionSections.put(_tmpKey_1, _tmpSectionCollection);
								}
							}
							if (!_cursor.isNull(_cursorIndexOfAccountId)) {
								final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfAccountId);
								ArrayList<TransactionEntity> _tmpCategoryCollection = _collectionCategories.get(_tmpKey_2);
								if (_tmpCategoryCollection == null) {
									_tmpCategoryCollection = new ArrayList<TransactionEntity>();
									_collectionCategories.put(_tmpKey_2, _tmpCategoryCollection);
								}
							}
						}
						// Rewinds to before the first row so the second pass can start again after
						// the loaders finish.
						_cursor.moveToPosition(-1);
						// The loaders fill the registered lists in place, so they must run after
						// the first pass has gathered every key and before the second pass reads
						// the lists back.
						loadBudgets(_collectionAccounts);
						loadSections(_collectionSections);
						loadTransactions(_collectionCategories);
						final ReportData _result;
						// Only the first row is used; an empty result makes the emitted value null
						// rather than an empty ReportData.
						if(_cursor.moveToFirst()) {
              final AccountEntity _tmpSummary;
							// The summary is null only when all six columns are null; if any one
							// has a value, an AccountEntity is built from the columns as read,
							// with title the only one mapped to null.
							if (! (_cursor.isNull(_cursorIndexOfAccountId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfMarkerColor))) {
								final long _tmpAccountId;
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
							} else {
								_tmpSummary = null;
							}
              // Looks the list up under the same account_id key the first pass used; a null id or
              // a missing entry gives a fresh empty list, so ReportData never receives a null
              // list.
              ArrayList<BudgetEntity> _tmpAccounts;
							if (!_cursor.isNull(_cursorIndexOfAccountId)) {
								final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfAccountId);
								_tmpAccounts = _collectionAccounts.get(_tmpKey_3);
							} else {
								_tmpAccounts = null;
							}
							if(_tmpAccounts == null) {
								_tmpAccounts = new ArrayList<BudgetEntity>();
							}
              ArrayList<Section> _tmpSections;
							if (!_cursor.isNull(_cursorIndexOfAccountId)) {
								final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfAccountId);
								_tmpSections = _collectionSections.get(_tmpKey_4);
							} else {
								_tmpSections = null;
							}
							if(_tmpSections == null) {
								_tmpSections = new ArrayList<Section>();
							}
              ArrayList<TransactionEntity> _tmpCategories;
							if (!_cursor.isNull(_cursorIndexOfAccountId)) {
								final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfAccountId);
								_tmpCategories = _collectionCategories.get(_tmpKey_5);
							} else {
								_tmpCategories = null;
							}
							if(_tmpCategories == null) {
								_tmpCategories = new ArrayList<TransactionEntity>();
							}
							// summary, accounts and sections are set as fields while categories
							// goes through a setter; each list handed over is the same object a
							// loader filled.
							_result = new ReportData();
							_result.summary = _tmpSummary;
							_result.accounts = _tmpAccounts;
							_result.sections = _tmpSections;
							_result.setCategories(_tmpCategories);
						} else {
							_result = null;
						}
						// Marks the transaction successful so endTransaction commits; if any read
						// throws first, this line is skipped and the transaction is rolled back.
						__db.setTransactionSuccessful();
						return _result;
					} finally {
						// The inner finally closes the cursor before the outer finally ends the
						// transaction.
						_cursor.close();
					}
				} finally {
					__db.endTransaction();
				}
			}

			// Releases the pooled statement only when this callable is garbage collected, since
			// every rerun of call() needs it.
			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}

	/**
	 * Blocking form: returns one ReportData per account_table row in cursor order, and an empty
	 * list when the table is empty.
	 */
	@Override
	public List<ReportData> getAll() {
		final String _sql = "select * from account_table";
		// Zero bind arguments; unlike the LiveData forms, this statement is used once and released
		// in the finally below.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// Both checks throw rather than let this blocking read run on the main thread or inside a
		// suspending transaction.
		__db.assertNotSuspendingTransaction();
		__db.assertNotMainThread();
		__db.beginTransaction();
		try {
			final Cursor _cursor = query(__db, _statement, true, null);
			try {
				final int _cursorIndexOfAccountId = getColumnIndexOrThrow(_cursor, "account_id");
				final int _cursorIndexOfCategoryId = getColumnIndexOrThrow(_cursor, "category_id");
				final int _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title");
				final int _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type");
				final int _cursorIndexOfPosition = getColumnIndexOrThrow(_cursor, "position");
				final int _cursorIndexOfMarkerColor = getColumnIndexOrThrow(_cursor, "markerColor");
				final LongSparseArray<ArrayList<BudgetEntity>> _collectionAccounts = new LongSparseArray<ArrayList<BudgetEntity>>(10);
				final LongSparseArray<ArrayList<Section>> _collectionSections = new LongSparseArray<ArrayList<Section>>(10);
				final LongSparseArray<ArrayList<TransactionEntity>> _collectionCategories = new LongSparseArray<ArrayList<TransactionEntity>>(10);
				while (_cursor.moveToNext()) {
					if (!_cursor.isNull(_cursorIndexOfAccountId)) {
						final long _tmpKey = _cursor.getLong(_cursorIndexOfAccountId);
						ArrayList<BudgetEntity> _tmpBudgetCollection = _collectionAccounts.get(_tmpKey);
						if (_tmpBudgetCollection == null) {
							_tmpBudgetCollection = new ArrayList<BudgetEntity>();
							_collectionAccounts.put(_tmpKey, _tmpBudgetCollection);
						}
					}
					if (!_cursor.isNull(_cursorIndexOfAccountId)) {
						final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfAccountId);
						ArrayList<Section> _tmpSectionCollection = _collectionSections.get(_tmpKey_1);
						if (_tmpSectionCollection == null) {
							_tmpSectionCollection = new ArrayList<Section>();
							_collectionSections.put(_tmpKey_1, _tmpSectionCollection);
						}
					}
					if (!_cursor.isNull(_cursorIndexOfAccountId)) {
						final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfAccountId);
						ArrayList<TransactionEntity> _tmpCategoryCollection = _collectionCategories.get(_tmpKey_2);
						if (_tmpCategoryCollection == null) {
							_tmpCategoryCollection = new ArrayList<TransactionEntity>();
							_collectionCategories.put(_tmpKey_2, _tmpCategoryCollection);
						}
					}
				}
				_cursor.moveToPosition(-1);
				loadBudgets(_collectionAccounts);
				loadSections(_collectionSections);
				loadTransactions(_collectionCategories);
				// Sized to the row count because every row adds exactly one item; with 3 accounts
				// the list gets capacity 3 and ends with 3 items.
				final List<ReportData> _result = new ArrayList<ReportData>(_cursor.getCount());
				while(_cursor.moveToNext()) {
					final ReportData _item;
					final AccountEntity _tmpSummary;
					// A row whose columns are all null is not skipped; it still yields an item
					// with a null summary and three empty lists.
					if (! (_cursor.isNull(_cursorIndexOfAccountId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfMarkerColor))) {
						final long _tmpAccountId;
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
					} else {
						_tmpSummary = null;
					}
					ArrayList<BudgetEntity> _tmpAccounts;
					if (!_cursor.isNull(_cursorIndexOfAccountId)) {
						final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfAccountId);
						_tmpAccounts = _collectionAccounts.get(_tmpKey_3);
					} else {
						_tmpAccounts = null;
					}
					if(_tmpAccounts == null) {
						_tmpAccounts = new ArrayList<BudgetEntity>();
					}
					ArrayList<Section> _tmpSections;
					if (!_cursor.isNull(_cursorIndexOfAccountId)) {
						final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfAccountId);
						_tmpSections = _collectionSections.get(_tmpKey_4);
					} else {
						_tmpSections = null;
					}
					if(_tmpSections == null) {
						_tmpSections = new ArrayList<Section>();
					}
					ArrayList<TransactionEntity> _tmpCategories;
					if (!_cursor.isNull(_cursorIndexOfAccountId)) {
						final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfAccountId);
						_tmpCategories = _collectionCategories.get(_tmpKey_5);
					} else {
						_tmpCategories = null;
					}
					if(_tmpCategories == null) {
						_tmpCategories = new ArrayList<TransactionEntity>();
					}
					_item = new ReportData();
					_item.summary = _tmpSummary;
					_item.accounts = _tmpAccounts;
					_item.sections = _tmpSections;
					_item.setCategories(_tmpCategories);
					_result.add(_item);
				}
				__db.setTransactionSuccessful();
				return _result;
			} finally {
				_cursor.close();
				// The statement returns to Room's pool in the same finally that closes the cursor,
				// so it is released even when mapping throws.
				_statement.release();
			}
		} finally {
			// Ends the transaction on every path; when setTransactionSuccessful did not run, it
			// rolls back, which for these reads only discards the read transaction.
			__db.endTransaction();
	}
	}

	/**
	 * Observable form of getAll: the whole list is rebuilt on each invalidation of the six watched
	 * tables, so every emission is a new list of new ReportData objects.
	 */
	@Override
	public LiveData<List<ReportData>> observeAll() {
		final String _sql = "select * from account_table";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		return __db.getInvalidationTracker().createLiveData(new String[]{"budget_table","reminder_table","schedule_table","goal_table","transaction_table","account_table"}, true, new Callable<List<ReportData>>() {
      @Override
			public List<ReportData> call() {
				__db.assertNotMainThread();
				__db.beginTransaction();
        try {
          final Cursor _cursor = query(__db, _statement, true, null);
          try {
						final int _cursorIndexOfAccountId = getColumnIndexOrThrow(_cursor, "account_id");
						final int _cursorIndexOfCategoryId = getColumnIndexOrThrow(_cursor, "category_id");
						final int _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title");
						final int _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type");
						final int _cursorIndexOfPosition = getColumnIndexOrThrow(_cursor, "position");
						final int _cursorIndexOfMarkerColor = getColumnIndexOrThrow(_cursor, "markerColor");
						final LongSparseArray<ArrayList<BudgetEntity>> _collectionAccounts = new LongSparseArray<ArrayList<BudgetEntity>>(10);
						final LongSparseArray<ArrayList<Section>> _collectionSections = new LongSparseArray<ArrayList<Section>>(10);
						final LongSparseArray<ArrayList<TransactionEntity>> _collectionCategories = new LongSparseArray<ArrayList<TransactionEntity>>(10);
						while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfAccountId)) {
								final long _tmpKey = _cursor.getLong(_cursorIndexOfAccountId);
								ArrayList<BudgetEntity> _tmpBudgetCollection = _collectionAccounts.get(_tmpKey);
								if (_tmpBudgetCollection == null) {
									_tmpBudgetCollection = new ArrayList<BudgetEntity>();
									_collectionAccounts.put(_tmpKey, _tmpBudgetCollection);
								}
							}
							if (!_cursor.isNull(_cursorIndexOfAccountId)) {
								final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfAccountId);
								ArrayList<Section> _tmpSectionCollection = _collectionSections.get(_tmpKey_1);
								if (_tmpSectionCollection == null) {
									_tmpSectionCollection = new ArrayList<Section>();
									_collectionSections.put(_tmpKey_1, _tmpSectionCollection);
								}
							}
							if (!_cursor.isNull(_cursorIndexOfAccountId)) {
								final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfAccountId);
								ArrayList<TransactionEntity> _tmpCategoryCollection = _collectionCategories.get(_tmpKey_2);
								if (_tmpCategoryCollection == null) {
									_tmpCategoryCollection = new ArrayList<TransactionEntity>();
									_collectionCategories.put(_tmpKey_2, _tmpCategoryCollection);
								}
							}
						}
						_cursor.moveToPosition(-1);
						loadBudgets(_collectionAccounts);
						loadSections(_collectionSections);
						loadTransactions(_collectionCategories);
						// Same sizing as in getAll: one item per account row, including rows whose
						// columns are all null.
						final List<ReportData> _result = new ArrayList<ReportData>(_cursor.getCount());
						while(_cursor.moveToNext()) {
              final ReportData _item;
              final AccountEntity _tmpSummary;
							if (! (_cursor.isNull(_cursorIndexOfAccountId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfMarkerColor))) {
								final long _tmpAccountId;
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
							} else {
								_tmpSummary = null;
							}
              ArrayList<BudgetEntity> _tmpAccounts;
							if (!_cursor.isNull(_cursorIndexOfAccountId)) {
								final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfAccountId);
								_tmpAccounts = _collectionAccounts.get(_tmpKey_3);
							} else {
								_tmpAccounts = null;
							}
							if(_tmpAccounts == null) {
								_tmpAccounts = new ArrayList<BudgetEntity>();
							}
              ArrayList<Section> _tmpSections;
							if (!_cursor.isNull(_cursorIndexOfAccountId)) {
								final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfAccountId);
								_tmpSections = _collectionSections.get(_tmpKey_4);
							} else {
								_tmpSections = null;
							}
							if(_tmpSections == null) {
								_tmpSections = new ArrayList<Section>();
							}
              ArrayList<TransactionEntity> _tmpCategories;
							if (!_cursor.isNull(_cursorIndexOfAccountId)) {
								final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfAccountId);
								_tmpCategories = _collectionCategories.get(_tmpKey_5);
							} else {
								_tmpCategories = null;
							}
							if(_tmpCategories == null) {
								_tmpCategories = new ArrayList<TransactionEntity>();
							}
							_item = new ReportData();
							_item.summary = _tmpSummary;
							_item.accounts = _tmpAccounts;
							_item.sections = _tmpSections;
							_item.setCategories(_tmpCategories);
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

			// Same lifetime rule as in observeById: the statement outlives each call() and is
			// released only here.
			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}

	/**
	 * Appends to each list in _map the BudgetEntity rows from budget_table whose account_id equals
	 * that list's key; keys with no matching rows keep their empty list.
	 */
	public final void loadBudgets(final LongSparseArray<ArrayList<BudgetEntity>> _map) {
		if (_map.isEmpty()) {
			return;
		}
		// Large key sets are loaded in chunks of at most 999 keys
		if (_map.size() > 999) {
			// With 2500 keys, _tmpIndex reaches 999 after keys 0 to 998 and again after 999 to
			// 1997, each time recursing with a 999-key chunk, and the leftover 502 are flushed
			// after the loop. The chunks hold the caller's own list objects, so results land in
			// the original lists.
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
			// Returns here because every key has already gone into exactly one chunk.
			return;
		}
		final StringBuilder _stringBuilder = new StringBuilder();
		_stringBuilder.append("SELECT `budgetId`,`account_id`,`limitAmount`,`tags`,`repeat`,`position` FROM `budget_table` WHERE `account_id` IN (");
		final int _inputSize = _map.size();
		// appendPlaceholders writes one question mark per key, separated by commas.
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		final String _sql = _stringBuilder.toString();
		// One bound argument per key: for keys 4, 7 and 9 the SQL ends in IN (?,?,?) and the loop
		// binds 4, 7, 9 at positions 1, 2, 3 in keyAt order.
		final int _argCount = 0 + _inputSize;
		final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
		int _argIndex = 1;
		for (int i = 0; i < _map.size(); i++) {
			final long _item = _map.keyAt(i);
			_stmt.bindLong(_argIndex, _item);
			_argIndex++;
		}
		// The false flag skips copying; this cursor is read only once, front to back.
		final Cursor _cursor = query(__db, _stmt, false, null);
		try {
			// If the link column is absent from the result, nothing is attached and every list
			// stays empty; the finally still closes the cursor.
			final int _itemKeyIndex = getColumnIndex(_cursor, "account_id");
			if (_itemKeyIndex == -1) {
				return;
			}
			final int _cursorIndexOfBudgetId = getColumnIndexOrThrow(_cursor, "budgetId");
			final int _cursorIndexOfAccountId = getColumnIndexOrThrow(_cursor, "account_id");
			final int _cursorIndexOfLimitAmount = getColumnIndexOrThrow(_cursor, "limitAmount");
			final int _cursorIndexOfTags = getColumnIndexOrThrow(_cursor, "tags");
			final int _cursorIndexOfRepeat = getColumnIndexOrThrow(_cursor, "repeat");
			final int _cursorIndexOfPosition = getColumnIndexOrThrow(_cursor, "position");
			while(_cursor.moveToNext()) {
				// A row with a null account_id, or with an id that has no list in _map, is
				// skipped.
				if (!_cursor.isNull(_itemKeyIndex)) {
					final long _tmpKey = _cursor.getLong(_itemKeyIndex);
					final ArrayList<BudgetEntity> _tmpRelation = _map.get(_tmpKey);
					if (_tmpRelation != null) {
						final BudgetEntity _item_1;
						final long _tmpBudgetId;
						_tmpBudgetId = _cursor.getLong(_cursorIndexOfBudgetId);
						final long _tmpAccountId;
						_tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
						final double _tmpLimitAmount;
						_tmpLimitAmount = _cursor.getDouble(_cursorIndexOfLimitAmount);
						final String _tmp;
						if (_cursor.isNull(_cursorIndexOfTags)) {
							_tmp = null;
						} else {
							_tmp = _cursor.getString(_cursorIndexOfTags);
						}
						final List<String> _tmpTags;
						// The tags text, or null when the column is null, is handed to the shared
						// converter to become a list.
						_tmpTags = __converters.parseStringList(_tmp);
						final int _tmpRepeat;
						_tmpRepeat = _cursor.getInt(_cursorIndexOfRepeat);
						final int _tmpPosition;
						_tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
						_item_1 = new BudgetEntity(_tmpBudgetId,_tmpAccountId,_tmpLimitAmount,_tmpTags,_tmpRepeat,_tmpPosition);
						_tmpRelation.add(_item_1);
					}
				}
			}
		} finally {
			_cursor.close();
		}
	}

	/**
	 * Appends to each account's list one Section per goal_table row with that account_id; each
	 * Section holds the goal as info and that goal's schedule rows. It works in two passes like
	 * the public queries: collect goal ids, load their schedules, then build the Sections.
	 */
	public final void loadSections(final LongSparseArray<ArrayList<Section>> _map) {
		if (_map.isEmpty()) {
			return;
		}
		// Large key sets are loaded in chunks of at most 999 keys
		if (_map.size() > 999) {
			LongSparseArray<ArrayList<Section>> _tmpInnerMap = new LongSparseArray<ArrayList<Section>>(999);
			int _tmpIndex = 0;
			int _mapIndex = 0;
			final int _limit = _map.size();
			while (_mapIndex < _limit) {
				_tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
				_mapIndex++;
				_tmpIndex++;
				if (_tmpIndex == 999) {
					loadSections(_tmpInnerMap);
					_tmpInnerMap = new LongSparseArray<ArrayList<Section>>(999);
					_tmpIndex = 0;
				}
			}
			if (_tmpIndex > 0) {
				loadSections(_tmpInnerMap);
			}
			return;
		}
		final StringBuilder _stringBuilder = new StringBuilder();
		// The rows come from goal_table; Section is the wrapper built around each goal row.
		_stringBuilder.append("SELECT `goal_id`,`account_id`,`cost`,`description`,`images`,`thumbnail`,`link`,`isAchieved` FROM `goal_table` WHERE `account_id` IN (");
		final int _inputSize = _map.size();
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		final String _sql = _stringBuilder.toString();
		final int _argCount = 0 + _inputSize;
		final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
		int _argIndex = 1;
		for (int i = 0; i < _map.size(); i++) {
			final long _item = _map.keyAt(i);
			_stmt.bindLong(_argIndex, _item);
			_argIndex++;
		}
		// Passes true, unlike loadBudgets, because this cursor is walked twice around the
		// loadSchedules call.
		final Cursor _cursor = query(__db, _stmt, true, null);
		try {
			final int _itemKeyIndex = getColumnIndex(_cursor, "account_id");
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
			// Maps goal_id to that goal's Row list; the map is local, so each chunk loads
			// schedules only for its own goals.
			final LongSparseArray<ArrayList<Row>> _collectionRows = new LongSparseArray<ArrayList<Row>>(10);
			while (_cursor.moveToNext()) {
				// A null goal_id registers nothing, so that goal's Section later gets an empty
				// rows list.
				if (!_cursor.isNull(_cursorIndexOfGoalId)) {
					final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfGoalId);
					ArrayList<Row> _tmpRowsCollection = _collectionRows.get(_tmpKey_1);
					if (_tmpRowsCollection == null) {
						_tmpRowsCollection = new ArrayList<Row>();
						_collectionRows.put(_tmpKey_1, _tmpRowsCollection);
					}
				}
			}
			// Rewinds so the second pass can build Sections once loadSchedules has filled the Row
			// lists.
			_cursor.moveToPosition(-1);
			// Fills the Row lists, and through loadSchedules also loads reminders for each
			// schedule; these nested queries run while this cursor is still open.
			loadSchedules(_collectionRows);
			while(_cursor.moveToNext()) {
				if (!_cursor.isNull(_itemKeyIndex)) {
					final long _tmpKey;
					_tmpKey = _cursor.getLong(_itemKeyIndex);
					// Finds the account's Section list by the goal row's account_id; a row whose
					// account has no list is skipped.
					final ArrayList<Section> _tmpRelation = _map.get(_tmpKey);
					if (_tmpRelation != null) {
						final Section _item_1;
						final GoalEntity _tmpInfo;
						// info is null only when all eight columns are null; otherwise each column
						// maps as read, with description, images, thumbnail and link kept null
						// when their column is null.
						if (! (_cursor.isNull(_cursorIndexOfGoalId) && _cursor.isNull(_cursorIndexOfAccountId) && _cursor.isNull(_cursorIndexOfCost) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfImages) && _cursor.isNull(_cursorIndexOfThumbnail) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfIsAchieved))) {
							final long _tmpGoalId;
							_tmpGoalId = _cursor.getLong(_cursorIndexOfGoalId);
							final long _tmpAccountId;
							_tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
							final double _tmpCost;
							_tmpCost = _cursor.getDouble(_cursorIndexOfCost);
							final String _tmpDescription;
							if (_cursor.isNull(_cursorIndexOfDescription)) {
								_tmpDescription = null;
							} else {
								_tmpDescription = _cursor.getString(_cursorIndexOfDescription);
							}
							final String _tmp;
							if (_cursor.isNull(_cursorIndexOfImages)) {
								_tmp = null;
							} else {
								_tmp = _cursor.getString(_cursorIndexOfImages);
							}
							final List<String> _tmpImages;
							// images and link both go through parseStringList, so link becomes a
							// list while thumbnail stays a single string.
							_tmpImages = __converters.parseStringList(_tmp);
							final String _tmpThumbnail;
							if (_cursor.isNull(_cursorIndexOfThumbnail)) {
								_tmpThumbnail = null;
							} else {
								_tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
							}
							final String _tmp_1;
							if (_cursor.isNull(_cursorIndexOfLink)) {
								_tmp_1 = null;
							} else {
								_tmp_1 = _cursor.getString(_cursorIndexOfLink);
							}
							final List<String> _tmpLink;
							_tmpLink = __converters.parseStringList(_tmp_1);
							final boolean _tmpIsAchieved;
							final int _tmp_2;
							_tmp_2 = _cursor.getInt(_cursorIndexOfIsAchieved);
							// SQLite has no boolean type, so any nonzero value counts as achieved:
							// 1 and 2 both give true, and 0 gives false.
							_tmpIsAchieved = _tmp_2 != 0;
							_tmpInfo = new GoalEntity(_tmpGoalId,_tmpAccountId,_tmpCost,_tmpDescription,_tmpImages,_tmpThumbnail,_tmpLink,_tmpIsAchieved);
						} else {
							_tmpInfo = null;
						}
						ArrayList<Row> _tmpRows;
						if (!_cursor.isNull(_cursorIndexOfGoalId)) {
							final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfGoalId);
							_tmpRows = _collectionRows.get(_tmpKey_2);
						} else {
							_tmpRows = null;
						}
						if(_tmpRows == null) {
							_tmpRows = new ArrayList<Row>();
						}
						// rows is the same list object loadSchedules filled, so nothing is copied.
						_item_1 = new Section();
						_item_1.info = _tmpInfo;
						_item_1.rows = _tmpRows;
						_tmpRelation.add(_item_1);
					}
				}
			}
		} finally {
			_cursor.close();
		}
	}

	/**
	 * Appends ReminderEntity rows to the list keyed by their schedule_id; within this class it is
	 * called only from loadSchedules and from its own chunking.
	 */
	public final void loadReminders(final LongSparseArray<ArrayList<ReminderEntity>> _map) {
		if (_map.isEmpty()) {
			return;
		}
		// Large key sets are loaded in chunks of at most 999 keys
		if (_map.size() > 999) {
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
		// Filters on schedule_id, so the keys in _map are schedule ids, not goal or account ids.
		_stringBuilder.append("SELECT `reminderId`,`schedule_id`,`message`,`timeMilli`,`isActivated`,`isSound`,`soundUri`,`isVibrate`,`isPopup` FROM `reminder_table` WHERE `schedule_id` IN (");
		final int _inputSize = _map.size();
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		final String _sql = _stringBuilder.toString();
		final int _argCount = 0 + _inputSize;
		final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
		int _argIndex = 1;
		for (int i = 0; i < _map.size(); i++) {
			final long _item = _map.keyAt(i);
			_stmt.bindLong(_argIndex, _item);
			_argIndex++;
		}
		final Cursor _cursor = query(__db, _stmt, false, null);
		try {
			final int _itemKeyIndex = getColumnIndex(_cursor, "schedule_id");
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
			while(_cursor.moveToNext()) {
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
						// The four flag columns follow the same nonzero-is-true rule: isActivated
						// 0 gives false, and 1 gives true.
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
						_item_1 = new ReminderEntity(_tmpReminderId,_tmpScheduleId,_tmpMessage,_tmpTimeMilli,_tmpIsActivated,_tmpIsSound,_tmpSoundUri,_tmpIsVibrate,_tmpIsPopup);
						_tmpRelation.add(_item_1);
					}
				}
			}
		} finally {
			_cursor.close();
		}
	}

	/**
	 * Appends to each goal's list one Row per schedule_table row with that goal_id; each Row holds
	 * the schedule as detail and its reminders as lines. It uses the same two-pass pattern as
	 * loadSections, one level deeper.
	 */
	public final void loadSchedules(final LongSparseArray<ArrayList<Row>> _map) {
		if (_map.isEmpty()) {
			return;
		}
		// Large key sets are loaded in chunks of at most 999 keys
		if (_map.size() > 999) {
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
		// Filters on goal_id, so the keys in _map are the goal ids gathered in loadSections.
		_stringBuilder.append("SELECT `schedule_id`,`goal_id`,`startDateMilli`,`endDateMilli`,`repeatType`,`repeatDays`,`customInterval`,`targetType`,`savingPerSchedule` FROM `schedule_table` WHERE `goal_id` IN (");
		final int _inputSize = _map.size();
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		final String _sql = _stringBuilder.toString();
		final int _argCount = 0 + _inputSize;
		final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
		int _argIndex = 1;
		for (int i = 0; i < _map.size(); i++) {
			final long _item = _map.keyAt(i);
			_stmt.bindLong(_argIndex, _item);
			_argIndex++;
		}
		final Cursor _cursor = query(__db, _stmt, true, null);
		try {
			final int _itemKeyIndex = getColumnIndex(_cursor, "goal_id");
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
			// Maps schedule_id to that schedule's reminder list; local to this call, so each chunk
			// loads reminders only for its own schedules.
			final LongSparseArray<ArrayList<ReminderEntity>> _collectionLines = new LongSparseArray<ArrayList<ReminderEntity>>(10);
			while (_cursor.moveToNext()) {
				// A null schedule_id registers nothing, and that Row later gets an empty lines
				// list.
				if (!_cursor.isNull(_cursorIndexOfScheduleId)) {
					final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfScheduleId);
					ArrayList<ReminderEntity> _tmpLinesCollection = _collectionLines.get(_tmpKey_1);
					if (_tmpLinesCollection == null) {
						_tmpLinesCollection = new ArrayList<ReminderEntity>();
						_collectionLines.put(_tmpKey_1, _tmpLinesCollection);
					}
				}
			}
			_cursor.moveToPosition(-1);
			// Must run between the two passes so the reminder lists are filled before the Rows
			// that hold them are built.
			loadReminders(_collectionLines);
			while(_cursor.moveToNext()) {
				if (!_cursor.isNull(_itemKeyIndex)) {
					final long _tmpKey;
					_tmpKey = _cursor.getLong(_itemKeyIndex);
					final ArrayList<Row> _tmpRelation = _map.get(_tmpKey);
					if (_tmpRelation != null) {
						final Row _item_1;
						final ScheduleEntity _tmpDetail;
						// detail is null only when all nine columns are null; otherwise every
						// column maps as read.
						if (! (_cursor.isNull(_cursorIndexOfScheduleId) && _cursor.isNull(_cursorIndexOfGoalId) && _cursor.isNull(_cursorIndexOfStartDateMilli) && _cursor.isNull(_cursorIndexOfEndDateMilli) && _cursor.isNull(_cursorIndexOfRepeatType) && _cursor.isNull(_cursorIndexOfRepeatDays) && _cursor.isNull(_cursorIndexOfCustomInterval) && _cursor.isNull(_cursorIndexOfTargetType) && _cursor.isNull(_cursorIndexOfSavingPerSchedule))) {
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
							// repeatDays is stored as text and turned into a List<Integer> by
							// parseIntList, unlike the string lists elsewhere.
							_tmpRepeatDays = __converters.parseIntList(_tmp);
							final int _tmpCustomInterval;
							_tmpCustomInterval = _cursor.getInt(_cursorIndexOfCustomInterval);
							final int _tmpTargetType;
							_tmpTargetType = _cursor.getInt(_cursorIndexOfTargetType);
							final double _tmpSavingPerSchedule;
							_tmpSavingPerSchedule = _cursor.getDouble(_cursorIndexOfSavingPerSchedule);
							_tmpDetail = new ScheduleEntity(_tmpScheduleId,_tmpGoalId,_tmpStartDateMilli,_tmpEndDateMilli,_tmpRepeatType,_tmpRepeatDays,_tmpCustomInterval,_tmpTargetType,_tmpSavingPerSchedule);
						} else {
							_tmpDetail = null;
						}
						ArrayList<ReminderEntity> _tmpLines;
						if (!_cursor.isNull(_cursorIndexOfScheduleId)) {
							final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfScheduleId);
							_tmpLines = _collectionLines.get(_tmpKey_2);
						} else {
							_tmpLines = null;
						}
						if(_tmpLines == null) {
							_tmpLines = new ArrayList<ReminderEntity>();
						}
						// lines is the list object loadReminders filled, or a fresh empty list
						// when the schedule id was null.
						_item_1 = new Row();
						_item_1.detail = _tmpDetail;
						_item_1.lines = _tmpLines;
						_tmpRelation.add(_item_1);
					}
				}
			}
		} finally {
			_cursor.close();
		}
	}

	/**
	 * Appends TransactionEntity rows from transaction_table to the list keyed by their account_id;
	 * a single pass with no nested relation, so the cursor is read once.
	 */
	public final void loadTransactions(final LongSparseArray<ArrayList<TransactionEntity>> _map) {
		if (_map.isEmpty()) {
			return;
		}
		// Large key sets are loaded in chunks of at most 999 keys
		if (_map.size() > 999) {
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
		_stringBuilder.append("SELECT `transaction_id`,`account_id`,`amount`,`note`,`input_time`,`tags` FROM `transaction_table` WHERE `account_id` IN (");
		final int _inputSize = _map.size();
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		final String _sql = _stringBuilder.toString();
		final int _argCount = 0 + _inputSize;
		final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
		int _argIndex = 1;
		for (int i = 0; i < _map.size(); i++) {
			final long _item = _map.keyAt(i);
			_stmt.bindLong(_argIndex, _item);
			_argIndex++;
		}
		final Cursor _cursor = query(__db, _stmt, false, null);
		try {
			// If account_id is absent from the result, every transaction list stays empty.
			final int _itemKeyIndex = getColumnIndex(_cursor, "account_id");
			if (_itemKeyIndex == -1) {
				return;
			}
			final int _cursorIndexOfTransactionId = getColumnIndexOrThrow(_cursor, "transaction_id");
			final int _cursorIndexOfAccountId = getColumnIndexOrThrow(_cursor, "account_id");
			final int _cursorIndexOfAmount = getColumnIndexOrThrow(_cursor, "amount");
			final int _cursorIndexOfNote = getColumnIndexOrThrow(_cursor, "note");
			final int _cursorIndexOfInputTime = getColumnIndexOrThrow(_cursor, "input_time");
			final int _cursorIndexOfTags = getColumnIndexOrThrow(_cursor, "tags");
			while(_cursor.moveToNext()) {
				if (!_cursor.isNull(_itemKeyIndex)) {
					final long _tmpKey = _cursor.getLong(_itemKeyIndex);
					final ArrayList<TransactionEntity> _tmpRelation = _map.get(_tmpKey);
					if (_tmpRelation != null) {
						final TransactionEntity _item_1;
						final long _tmpTransactionId;
						_tmpTransactionId = _cursor.getLong(_cursorIndexOfTransactionId);
						final long _tmpAccountId;
						_tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
						final double _tmpAmount;
						_tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
						final String _tmpNote;
						if (_cursor.isNull(_cursorIndexOfNote)) {
							_tmpNote = null;
						} else {
							_tmpNote = _cursor.getString(_cursorIndexOfNote);
						}
						final long _tmpInputTime;
						_tmpInputTime = _cursor.getLong(_cursorIndexOfInputTime);
						final String _tmp;
						if (_cursor.isNull(_cursorIndexOfTags)) {
							_tmp = null;
						} else {
							_tmp = _cursor.getString(_cursorIndexOfTags);
						}
						final List<String> _tmpTags;
						// tags uses the same parseStringList conversion as the budget tags.
						_tmpTags = __converters.parseStringList(_tmp);
						_item_1 = new TransactionEntity(_tmpTransactionId,_tmpAccountId,_tmpAmount,_tmpNote,_tmpInputTime,_tmpTags);
						_tmpRelation.add(_item_1);
					}
				}
			}
		} finally {
			_cursor.close();
		}
	}
}
