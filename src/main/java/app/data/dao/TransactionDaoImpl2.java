/*
 * Exposes rows of transaction_table, each paired with its rows from account_table, as Room
 * LiveData that refreshes when either table changes. Both query methods follow the same two-pass
 * shape. A first pass over the cursor gathers the distinct non-null account_id values as keys of a
 * LongSparseArray, and loadAccounts fills the empty list behind each key with a second query. A
 * second pass then builds one Detail per transaction row, holding the entity and the list for its
 * account. The whole read runs inside a database transaction, so both queries see the same data.
 */
package app.data.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.converter.ListConverter;
import app.data.entity.AccountEntity;
import app.data.entity.TransactionEntity;
import app.chart.model.Detail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class TransactionDaoImpl2 implements SummaryQuery {
	/**
	 * Room database that supplies the invalidation tracker, the transactions and the queries for
	 * every method here.
	 */
	public final RoomDatabase database;
	/**
	 * Turns the stored tags text into a List of String, through parseStringList, whenever a
	 * transaction row is read.
	 */
	public final ListConverter converters = new ListConverter();

	public TransactionDaoImpl2(RoomDatabase database) {
		this.database = database;
	}

	@Override
	public LiveData<List<Detail>> getAllSummaries() {
		final String query = "select * from transaction_table order by input_time desc";
		// Taken from Room's shared statement pool with no bound arguments; it is given back in
		// finalize below, so it lives as long as the Callable.
		final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 0);
		// The true flag runs the Callable inside a transaction, and listing account_table as well
		// as transaction_table makes account edits re-run the query too.
		return this.database.getInvalidationTracker().createLiveData(new String[]{
				"account_table",
				"transaction_table"
		}, true, new Callable() {
			@Override
			public Object call() {
				// This throws if the query work runs on the main thread, so the Callable must run
				// on a background thread.
				database.assertNotMainThread();
				database.beginTransaction();
				try {
					Cursor cursor = DBUtil.query(database, statement, true, null);
					try {
						int transaction_id = CursorUtil.getColumnIndexOrThrow(cursor, "transaction_id");
						int account_id = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
						int amount = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
						int note = CursorUtil.getColumnIndexOrThrow(cursor, "note");
						int input_time = CursorUtil.getColumnIndexOrThrow(cursor, "input_time");
						int tags = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
						// Maps account_id to the list that loadAccounts will fill; rows that share
						// an account share one list, so three transactions on account 7 yield a
						// single key 7.
						final LongSparseArray<ArrayList<AccountEntity>> _collectionAccount = new LongSparseArray<>(10);
						while (cursor.moveToNext()) {
							if (!cursor.isNull(account_id)) {
								final long _tmpKey = cursor.getLong(account_id);
								ArrayList<AccountEntity> _tmpRelation = _collectionAccount.get(_tmpKey);
								if (_tmpRelation == null) {
									_tmpRelation = new ArrayList<>();
									_collectionAccount.put(_tmpKey, _tmpRelation);
								}
							}
						}
						// The first pass left the cursor after its last row; rewinding to -1 lets
						// the next moveToNext land on row 0.
						cursor.moveToPosition(-1);
						// Must run before the second pass, which reads the now-filled lists back
						// out of the map.
						loadAccounts(_collectionAccount);
						// Sized to the row count, since the loop adds exactly one Detail per row.
						final List<Detail> _result = new ArrayList<>(cursor.getCount());
						while (cursor.moveToNext()) {
							final TransactionEntity _item_1;
							// A row whose six columns are all null gives a Detail with a null
							// transaction instead of an entity.
							if (cursor.isNull(transaction_id) && cursor.isNull(account_id) && cursor.isNull(amount) && cursor.isNull(note) && cursor.isNull(input_time) && cursor.isNull(tags)) {
								_item_1 = null;
							} else {
								final long _tmp_9 = cursor.getLong(transaction_id);
								final long _tmp_13 = cursor.getLong(account_id);
								final double _tmp_8 = cursor.getDouble(amount);
								final String _tmp_12;
								if (cursor.isNull(note)) {
									_tmp_12 = null;
								} else {
									_tmp_12 = cursor.getString(note);
								}
								final long _tmp_11 = cursor.getLong(input_time);
								final String _tmp_10;
								if (cursor.isNull(tags)) {
									_tmp_10 = null;
								} else {
									_tmp_10 = cursor.getString(tags);
								}
								final List<String> _tmp_14 = converters.parseStringList(_tmp_10);
								_item_1 = new TransactionEntity(_tmp_9, _tmp_13, _tmp_8, _tmp_12, _tmp_11, _tmp_14);
							}
							// A row with a null account_id, or whose key got no list, gets a fresh
							// empty list, so accounts is never null.
							ArrayList<AccountEntity> _tmpAccounts = null;
							if (!cursor.isNull(account_id)) {
								final long _tmpKey_1 = cursor.getLong(account_id);
								_tmpAccounts = _collectionAccount.get(_tmpKey_1);
							}
							if (_tmpAccounts == null) {
								_tmpAccounts = new ArrayList<>();
							}
							final Detail _item = new Detail();
							_item.transaction = _item_1;
							_item.accounts = _tmpAccounts;
							_result.add(_item);
						}
						// Marks the transaction as successful before endTransaction runs in the
						// outer finally; if anything throws first, endTransaction rolls it back.
						database.setTransactionSuccessful();
						return _result;
					} finally {
						cursor.close();
					}
				} finally {
					database.endTransaction();
				}
			}
			@Override
			public void finalize() {
				// Returns the pooled statement once the Callable is garbage collected.
				statement.release();
			}
		});
	}

	@Override
	public LiveData<Detail> getSummaryById(long transaction_id_in) {
		final String query = "select * from transaction_table where transaction_id = ?";
		final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 1);
		int _argIndex = 1;
		statement.bindLong(_argIndex, transaction_id_in);
		return database.getInvalidationTracker().createLiveData(new String[]{
				"account_table",
				"transaction_table"
		}, true, new Callable() {
			@Override
			public Object call() {
				database.assertNotMainThread();
				database.beginTransaction();
				try {
					Cursor cursor = DBUtil.query(database, statement, true, null);
					try {
						int transaction_id = CursorUtil.getColumnIndexOrThrow(cursor, "transaction_id");
						int account_id = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
						int amount = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
						int note = CursorUtil.getColumnIndexOrThrow(cursor, "note");
						int input_time = CursorUtil.getColumnIndexOrThrow(cursor, "input_time");
						int tags = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
						final LongSparseArray<ArrayList<AccountEntity>> _collectionAccount = new LongSparseArray<>(10);
						while (cursor.moveToNext()) {
							if (!cursor.isNull(account_id)) {
								final long _tmpKey = cursor.getLong(account_id);
								ArrayList<AccountEntity> _tmpRelation = _collectionAccount.get(_tmpKey);
								if (_tmpRelation == null) {
									_tmpRelation = new ArrayList<>();
									_collectionAccount.put(_tmpKey, _tmpRelation);
								}
							}
						}
						cursor.moveToPosition(-1);
						loadAccounts(_collectionAccount);
						final Detail _result;
						// Only the first row becomes a Detail; any further rows seen in the first
						// pass are ignored.
						if (cursor.moveToFirst()) {
							final TransactionEntity _item_1;
							if (cursor.isNull(transaction_id) && cursor.isNull(account_id) && cursor.isNull(amount) && cursor.isNull(note) && cursor.isNull(input_time) && cursor.isNull(tags)) {
								_item_1 = null;
							} else {
								final long _tmp_9 = cursor.getLong(transaction_id);
								final long _tmp_13 = cursor.getLong(account_id);
								final double _tmp_8 = cursor.getDouble(amount);
								final String _tmp_12;
								if (cursor.isNull(note)) {
									_tmp_12 = null;
								} else {
									_tmp_12 = cursor.getString(note);
								}
								final long _tmp_11 = cursor.getLong(input_time);
								final String _tmp_10;
								if (cursor.isNull(tags)) {
									_tmp_10 = null;
								} else {
									_tmp_10 = cursor.getString(tags);
								}
								final List<String> _tmp_14 = converters.parseStringList(_tmp_10);
								_item_1 = new TransactionEntity(_tmp_9, _tmp_13, _tmp_8, _tmp_12, _tmp_11, _tmp_14);
							}
							ArrayList<AccountEntity> _tmpAccounts = null;
							if (!cursor.isNull(account_id)) {
								final long _tmpKey_1 = cursor.getLong(account_id);
								_tmpAccounts = _collectionAccount.get(_tmpKey_1);
							}
							if (_tmpAccounts == null) {
								_tmpAccounts = new ArrayList<>();
							}
							_result = new Detail();
							_result.transaction = _item_1;
							_result.accounts = _tmpAccounts;
						} else {
							_result = null;
						}
						database.setTransactionSuccessful();
						return _result;
					} finally {
						cursor.close();
					}
				} finally {
					database.endTransaction();
				}
			}
			@Override
			public void finalize() {
				statement.release();
			}
		});
	}

	/**
	 * Fills each list in the given map, in place, with the AccountEntity rows whose account_id
	 * equals that list's key, and returns nothing. Keys with no matching row keep an empty list,
	 * and callers read the results back from their own map.
	 */
	public final void loadAccounts(final LongSparseArray<ArrayList<AccountEntity>> _map) {
		// With no keys there is no IN list to build, so no query runs.
		if (_map.isEmpty()) {
			return;
		}
		// Splits large maps into chunks of at most 999 keys, matching SQLite's default limit on
		// bound parameters, so 2100 keys make recursive calls with 999, 999 and 102 keys. The
		// chunks hold the same list objects as the caller's map, so rows added for a chunk show up
		// in the caller's lists.
		if (_map.size() > 999) {
			LongSparseArray<ArrayList<AccountEntity>> _tmpInnerMap = new LongSparseArray<>(999);
			int _tmpIndex = 0;
			int _mapIndex = 0;
			final int _limit = _map.size();
			while (_mapIndex < _limit) {
				_tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
				_mapIndex++;
				_tmpIndex++;
				if (_tmpIndex == 999) {
					loadAccounts(_tmpInnerMap);
					_tmpInnerMap = new LongSparseArray<>(999);
					_tmpIndex = 0;
				}
			}
			// Sends the last partial chunk; when the size is an exact multiple of 999 this count
			// is already 0 and nothing more runs.
			if (_tmpIndex > 0) {
				loadAccounts(_tmpInnerMap);
			}
			return;
		}
		final StringBuilder _stringBuilder = new StringBuilder();
		_stringBuilder.append("SELECT `account_id`,`category_id`,`title`,`type`,`position`,`markerColor` FROM `account_table` WHERE `account_id` IN (");
		final int _inputSize = _map.size();
		// Writes one placeholder per key, comma separated, so that bindLong below binds each key
		// in index order starting at 1.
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
		// Runs on the caller's thread, inside the transaction that the LiveData callables have
		// already opened.
		final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
		try {
			final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "account_id");
			// Without an account_id column no row can be matched to a key, so all lists stay
			// empty.
			if (_itemKeyIndex == -1) {
				return;
			}
			final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
			final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
			final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
			final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
			final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
			final int _cursorIndexOfMarkerColor = CursorUtil.getColumnIndexOrThrow(_cursor, "markerColor");
			while (_cursor.moveToNext()) {
				if (!_cursor.isNull(_itemKeyIndex)) {
					final long _tmpKey = _cursor.getLong(_itemKeyIndex);
					final ArrayList<AccountEntity> _tmpRelation = _map.get(_tmpKey);
					// Rows whose key is absent from this map are skipped; each matching row is
					// appended, so a key that matches two rows gets two entities.
					if (_tmpRelation != null) {
						final AccountEntity _item_1;
						final long _tmp_9;
						_tmp_9 = _cursor.getLong(_cursorIndexOfAccountId);
						final long _tmp_10;
						_tmp_10 = _cursor.getLong(_cursorIndexOfCategoryId);
						final String _tmp_11;
						if (_cursor.isNull(_cursorIndexOfTitle)) {
							_tmp_11 = null;
						} else {
							_tmp_11 = _cursor.getString(_cursorIndexOfTitle);
						}
						final int _tmp_12;
						_tmp_12 = _cursor.getInt(_cursorIndexOfType);
						final int _tmp_13;
						_tmp_13 = _cursor.getInt(_cursorIndexOfPosition);
						final int _tmp_14;
						_tmp_14 = _cursor.getInt(_cursorIndexOfMarkerColor);
						_item_1 = new AccountEntity(_tmp_9, _tmp_10, _tmp_11, _tmp_12, _tmp_13, _tmp_14);
						_tmpRelation.add(_item_1);
					}
				}
			}
		} finally {
			_cursor.close();
		}
	}
}
