/*
 * Goal writes against __db through prepared insert, update and delete-all statements, each run in
 * its own transaction by the public methods. A goal carries two lists, images and link, which
 * __listConverter turns into JSON strings, and a boolean isAchieved that is stored as 1 or 0.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.ListConverter;
import app.data.entity.GoalEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GoalDaoImpl implements GoalDao {
  // One converter is shared by the insert and update binders.
  public final ListConverter __listConverter = new ListConverter();

  public final RoomDatabase __db;

  public final EntityInsertionAdapter<GoalEntity> __insertionAdapterOfGoalEntity;

  public final EntityDeletionOrUpdateAdapter<GoalEntity> __updateAdapterOfGoalEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GoalDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGoalEntity = new EntityInsertionAdapter<GoalEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif maps a goalId of 0 to NULL, so SQLite assigns the id. A nonzero goalId that
        // already exists replaces that row.
        return "INSERT OR REPLACE INTO `goal_table` (`goal_id`,`account_id`,`cost`,`description`,`images`,`thumbnail`,`link`,`isAchieved`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, GoalEntity entity) {
        statement.bindLong(1, entity.goalId);
        statement.bindLong(2, entity.accountId);
        statement.bindDouble(3, entity.cost);
        if (entity.description == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.description);
        }
        // images and link must convert to non-null strings, since bindString does not take null.
        // description and thumbnail may be null.
        final String _tmp = __listConverter.toJsonList(entity.images);
        statement.bindString(5, _tmp);
        if (entity.thumbnail == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.thumbnail);
        }
        final String _tmp_1 = __listConverter.toJsonList(entity.link);
        statement.bindString(7, _tmp_1);
        // SQLite has no boolean column, so true is bound as 1 and false as 0.
        final int _tmp_2 = entity.isAchieved ? 1 : 0;
        statement.bindLong(8, _tmp_2);
      }
    };
    this.__updateAdapterOfGoalEntity = new EntityDeletionOrUpdateAdapter<GoalEntity>(__db) {
      @Override
      protected String createQuery() {
        // There are nine bindings: eight column values, then goalId again for the WHERE clause, so
        // the key keeps its value. An unmatched id leaves the table unchanged.
        return "UPDATE OR ABORT `goal_table` SET `goal_id` = ?,`account_id` = ?,`cost` = ?,`description` = ?,`images` = ?,`thumbnail` = ?,`link` = ?,`isAchieved` = ? WHERE `goal_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, GoalEntity entity) {
        statement.bindLong(1, entity.goalId);
        statement.bindLong(2, entity.accountId);
        statement.bindDouble(3, entity.cost);
        if (entity.description == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.description);
        }
        final String _tmp = __listConverter.toJsonList(entity.images);
        statement.bindString(5, _tmp);
        if (entity.thumbnail == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.thumbnail);
        }
        final String _tmp_1 = __listConverter.toJsonList(entity.link);
        statement.bindString(7, _tmp_1);
        final int _tmp_2 = entity.isAchieved ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        statement.bindLong(9, entity.goalId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        final String _query = "DELETE FROM goal_table";
        return _query;
      }
    };
  }

  @Override
  public long insert(GoalEntity goal) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // For a goalId of 0, the rowid returned is the new goal's id.
      final long _result = __insertionAdapterOfGoalEntity.insertAndReturnId(goal);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(GoalEntity goal) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // handle runs the update once for this goal. OR ABORT makes a constraint clash throw, which
      // skips setTransactionSuccessful.
      __updateAdapterOfGoalEntity.handle(goal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the try and released in finally after endTransaction, so the shared
    // statement can be reused even after a failed delete.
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
