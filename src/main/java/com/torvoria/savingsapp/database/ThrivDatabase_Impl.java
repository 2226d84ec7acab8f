/*
 * Implements ThrivDatabase's schema and DAO accessors on Room. createOpenHelper wires a
 * RoomOpenHelper delegate at schema version 20. On a new database it creates seven tables with
 * their foreign keys and indexes; on every open it enables foreign keys and starts change
 * tracking; during validation it checks each table on disk against the expected columns, keys and
 * indexes. clearAllTables empties all seven tables in one transaction, then checkpoints and
 * vacuums. Each DAO accessor builds its implementation on first use under the database's lock and
 * caches it in a volatile field, so later calls return the same object.
 */
package com.torvoria.savingsapp.database;

import android.content.Context;

import app.data.dao.AccountDao;
import app.data.dao.AccountDaoImpl;
import app.data.dao.AccountDaoImpl2;
import app.data.dao.AccountQueryDao;
import app.data.dao.BudgetDao;
import app.data.dao.BudgetDaoImpl;
import app.data.dao.CategoryDao;
import app.data.dao.CategoryDaoImpl;
import app.data.dao.CategoryDaoImpl2;
import app.data.dao.GoalDao;
import app.data.dao.GoalDaoImpl;
import app.data.dao.ReminderDao;
import app.data.dao.ReminderDaoImpl;
import app.data.dao.ScheduleDao;
import app.data.dao.ScheduleDaoImpl;
import app.data.dao.ScheduleQuery;
import app.data.dao.ScheduleQueryImpl;
import app.data.dao.SummaryDao;
import app.data.dao.SummaryQuery;
import app.data.dao.TransactionDao;
import app.data.dao.TransactionDaoImpl;
import app.data.dao.TransactionDaoImpl2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Holds the schema definition and its check, and passes this database to the constructor of each
 * DAO object it creates.
 */
public final class ThrivDatabase_Impl extends ThrivDatabase {
  /**
   * Cached DAO, null until accountDao() first runs; volatile so that a thread reading it outside
   * the lock sees a fully built object once another thread stores it.
   */
  public volatile AccountDaoImpl accountDao;

  public volatile AccountDaoImpl2 accountQueryDao;

  public volatile BudgetDaoImpl budgetDao;

  public volatile CategoryDaoImpl categoryDao;

  /**
   * Declared as CategoryDaoImpl2 but handed out by summaryDao() as a SummaryDao.
   */
  public volatile CategoryDaoImpl2 summaryDao;

  public volatile GoalDaoImpl goalDao;

  public volatile ReminderDaoImpl reminderDao;

  public volatile ScheduleDaoImpl scheduleDao;

  public volatile ScheduleQueryImpl scheduleQuery;

  public volatile TransactionDaoImpl transactionDao;

  /**
   * Declared as TransactionDaoImpl2 and returned by summaryQuery() as a SummaryQuery.
   */
  public volatile TransactionDaoImpl2 summaryQuery;

  /**
   * Builds the SQLite open helper: the delegate below holds the schema steps, RoomOpenHelper
   * decides when each one runs, and the factory from the configuration produces the helper that
   * owns the connection.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 20 is the schema version. The first string after the delegate is the same identity hash that
    // createAllTables writes into room_master_table, and RoomOpenHelper compares the stored value
    // with it on open to detect a schema that no longer matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(20) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs for a new database, and IF NOT EXISTS keeps it harmless on a file where some tables
        // already exist. account_table has no foreign keys of its own and is the parent of goal,
        // budget and transaction rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_table` (`account_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` INTEGER NOT NULL, `position` INTEGER NOT NULL, `markerColor` INTEGER NOT NULL)");
        // Goal rows are removed with their account through ON DELETE CASCADE. thumbnail is the
        // only nullable column here, so every other column must be supplied on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `goal_table` (`goal_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `cost` REAL NOT NULL, `description` TEXT NOT NULL, `images` TEXT NOT NULL, `thumbnail` TEXT, `link` TEXT NOT NULL, `isAchieved` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `account_table`(`account_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // An index on each referencing column lets cascade deletes and per-account lookups find
        // child rows without scanning the whole table. The validation below expects these exact
        // index names.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_goal_table_account_id` ON `goal_table` (`account_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `budget_table` (`budgetId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `limitAmount` REAL NOT NULL, `tags` TEXT NOT NULL, `repeat` INTEGER NOT NULL, `position` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `account_table`(`account_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_budget_table_account_id` ON `budget_table` (`account_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category_table` (`category_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL)");
        // goal_id carries no REFERENCES clause, so SQLite neither checks it against goal_table nor
        // removes schedules when their goal is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schedule_table` (`schedule_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `goal_id` INTEGER NOT NULL, `startDateMilli` INTEGER NOT NULL, `endDateMilli` INTEGER NOT NULL, `repeatType` INTEGER NOT NULL, `repeatDays` TEXT NOT NULL, `customInterval` INTEGER NOT NULL, `targetType` INTEGER NOT NULL, `savingPerSchedule` REAL NOT NULL)");
        // Deleting a schedule cascades to its reminders; soundUri is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reminder_table` (`reminderId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `schedule_id` INTEGER NOT NULL, `message` TEXT NOT NULL, `timeMilli` INTEGER NOT NULL, `isActivated` INTEGER NOT NULL, `isSound` INTEGER NOT NULL, `soundUri` TEXT, `isVibrate` INTEGER NOT NULL, `isPopup` INTEGER NOT NULL, FOREIGN KEY(`schedule_id`) REFERENCES `schedule_table`(`schedule_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_reminder_table_schedule_id` ON `reminder_table` (`schedule_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_table` (`transaction_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `amount` REAL NOT NULL, `note` TEXT NOT NULL, `input_time` INTEGER NOT NULL, `tags` TEXT NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `account_table`(`account_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_transaction_table_account_id` ON `transaction_table` (`account_id`)");
        // A single row with id 42 stores the identity hash, and INSERT OR REPLACE overwrites that
        // row instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '672e96c625d4a50359d9138098c15016')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the seven entity tables but leaves room_master_table; IF EXISTS lets this run on a
        // database where some tables are absent.
        _db.execSQL("DROP TABLE IF EXISTS `account_table`");
        _db.execSQL("DROP TABLE IF EXISTS `goal_table`");
        _db.execSQL("DROP TABLE IF EXISTS `budget_table`");
        _db.execSQL("DROP TABLE IF EXISTS `category_table`");
        _db.execSQL("DROP TABLE IF EXISTS `schedule_table`");
        _db.execSQL("DROP TABLE IF EXISTS `reminder_table`");
        _db.execSQL("DROP TABLE IF EXISTS `transaction_table`");
        if (ThrivDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ThrivDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(ThrivDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (ThrivDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ThrivDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(ThrivDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection before anything else, so the steps that follow and the rest
        // of the database can reach it.
        ThrivDatabase_Impl.this.mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking on this connection for the tables listed in
        // createInvalidationTracker, so observers learn about later writes.
        ThrivDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (ThrivDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ThrivDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            // Registered callbacks run last, when foreign keys and tracking are already active on
            // the connection.
            ThrivDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears full-text-search sync triggers before a migration; this schema declares no shadow
        // tables in createInvalidationTracker.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each of the seven tables on disk with its expected definition, in creation order.
      // At the first mismatch it returns a failure naming the entity class, and the result is
      // valid only when all seven match. Columns, foreign keys and indexes must all be equal, so
      // any change to a CREATE statement above needs the matching change here.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAccountEntity = new HashMap<String, TableInfo.Column>(6);
        // Column arguments are name, type affinity, not-null flag, position in the primary key and
        // default value. account_id is position 1 of the key, every other column here is 0, and
        // none has a default.
        _columnsAccountEntity.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 1, null, 1));
        _columnsAccountEntity.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, 1));
        _columnsAccountEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsAccountEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsAccountEntity.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsAccountEntity.put("markerColor", new TableInfo.Column("markerColor", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccountEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountEntity = new TableInfo("account_table", _columnsAccountEntity, _foreignKeysAccountEntity, _indicesAccountEntity);
        final TableInfo _existingAccountEntity = TableInfo.read(_db, "account_table");
        if (! _infoAccountEntity.equals(_existingAccountEntity)) {
          // The message gives the table and entity class, then the expected and found
          // descriptions, so a mismatch can be traced to one entity.
          return new RoomOpenHelper.ValidationResult(false, "account_table(com.torvoria.savingsapp.database.entity.AccountEntity).\n"
                  + " Expected:\n" + _infoAccountEntity + "\n"
                  + " Found:\n" + _existingAccountEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsGoalEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsGoalEntity.put("goal_id", new TableInfo.Column("goal_id", "INTEGER", true, 1, null, 1));
        _columnsGoalEntity.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, 1));
        _columnsGoalEntity.put("cost", new TableInfo.Column("cost", "REAL", true, 0, null, 1));
        _columnsGoalEntity.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsGoalEntity.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, 1));
        // Passes false for not-null because thumbnail is declared without NOT NULL in the CREATE
        // statement.
        _columnsGoalEntity.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        _columnsGoalEntity.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
        _columnsGoalEntity.put("isAchieved", new TableInfo.Column("isAchieved", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGoalEntity = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the parent table, the delete action CASCADE, the update action NO ACTION,
        // then the child and parent columns, matching the REFERENCES clause of goal_table.
        _foreignKeysGoalEntity.add(new TableInfo.ForeignKey("account_table", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("account_id")));
        final HashSet<TableInfo.Index> _indicesGoalEntity = new HashSet<TableInfo.Index>(1);
        // false marks the index as not unique, as in a CREATE INDEX without UNIQUE.
        _indicesGoalEntity.add(new TableInfo.Index("index_goal_table_account_id", false, Arrays.asList("account_id")));
        final TableInfo _infoGoalEntity = new TableInfo("goal_table", _columnsGoalEntity, _foreignKeysGoalEntity, _indicesGoalEntity);
        final TableInfo _existingGoalEntity = TableInfo.read(_db, "goal_table");
        if (! _infoGoalEntity.equals(_existingGoalEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "goal_table(com.torvoria.savingsapp.database.entity.GoalEntity).\n"
                  + " Expected:\n" + _infoGoalEntity + "\n"
                  + " Found:\n" + _existingGoalEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsBudgetEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsBudgetEntity.put("budgetId", new TableInfo.Column("budgetId", "INTEGER", true, 1, null, 1));
        _columnsBudgetEntity.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, 1));
        _columnsBudgetEntity.put("limitAmount", new TableInfo.Column("limitAmount", "REAL", true, 0, null, 1));
        _columnsBudgetEntity.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, 1));
        _columnsBudgetEntity.put("repeat", new TableInfo.Column("repeat", "INTEGER", true, 0, null, 1));
        _columnsBudgetEntity.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBudgetEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysBudgetEntity.add(new TableInfo.ForeignKey("account_table", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("account_id")));
        final HashSet<TableInfo.Index> _indicesBudgetEntity = new HashSet<TableInfo.Index>(1);
        _indicesBudgetEntity.add(new TableInfo.Index("index_budget_table_account_id", false, Arrays.asList("account_id")));
        final TableInfo _infoBudgetEntity = new TableInfo("budget_table", _columnsBudgetEntity, _foreignKeysBudgetEntity, _indicesBudgetEntity);
        final TableInfo _existingBudgetEntity = TableInfo.read(_db, "budget_table");
        if (! _infoBudgetEntity.equals(_existingBudgetEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "budget_table(com.torvoria.savingsapp.database.entity.BudgetEntity).\n"
                  + " Expected:\n" + _infoBudgetEntity + "\n"
                  + " Found:\n" + _existingBudgetEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsCategoryEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsCategoryEntity.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 1, null, 1));
        _columnsCategoryEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryEntity = new TableInfo("category_table", _columnsCategoryEntity, _foreignKeysCategoryEntity, _indicesCategoryEntity);
        final TableInfo _existingCategoryEntity = TableInfo.read(_db, "category_table");
        if (! _infoCategoryEntity.equals(_existingCategoryEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "category_table(com.torvoria.savingsapp.database.entity.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategoryEntity + "\n"
                  + " Found:\n" + _existingCategoryEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsScheduleEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsScheduleEntity.put("schedule_id", new TableInfo.Column("schedule_id", "INTEGER", true, 1, null, 1));
        // Checked as a plain NOT NULL integer; the empty foreign-key set below matches the CREATE
        // statement for schedule_table.
        _columnsScheduleEntity.put("goal_id", new TableInfo.Column("goal_id", "INTEGER", true, 0, null, 1));
        _columnsScheduleEntity.put("startDateMilli", new TableInfo.Column("startDateMilli", "INTEGER", true, 0, null, 1));
        _columnsScheduleEntity.put("endDateMilli", new TableInfo.Column("endDateMilli", "INTEGER", true, 0, null, 1));
        _columnsScheduleEntity.put("repeatType", new TableInfo.Column("repeatType", "INTEGER", true, 0, null, 1));
        _columnsScheduleEntity.put("repeatDays", new TableInfo.Column("repeatDays", "TEXT", true, 0, null, 1));
        _columnsScheduleEntity.put("customInterval", new TableInfo.Column("customInterval", "INTEGER", true, 0, null, 1));
        _columnsScheduleEntity.put("targetType", new TableInfo.Column("targetType", "INTEGER", true, 0, null, 1));
        _columnsScheduleEntity.put("savingPerSchedule", new TableInfo.Column("savingPerSchedule", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduleEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduleEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScheduleEntity = new TableInfo("schedule_table", _columnsScheduleEntity, _foreignKeysScheduleEntity, _indicesScheduleEntity);
        final TableInfo _existingScheduleEntity = TableInfo.read(_db, "schedule_table");
        if (! _infoScheduleEntity.equals(_existingScheduleEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "schedule_table(com.torvoria.savingsapp.database.entity.ScheduleEntity).\n"
                  + " Expected:\n" + _infoScheduleEntity + "\n"
                  + " Found:\n" + _existingScheduleEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsReminderEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsReminderEntity.put("reminderId", new TableInfo.Column("reminderId", "INTEGER", true, 1, null, 1));
        _columnsReminderEntity.put("schedule_id", new TableInfo.Column("schedule_id", "INTEGER", true, 0, null, 1));
        _columnsReminderEntity.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
        _columnsReminderEntity.put("timeMilli", new TableInfo.Column("timeMilli", "INTEGER", true, 0, null, 1));
        _columnsReminderEntity.put("isActivated", new TableInfo.Column("isActivated", "INTEGER", true, 0, null, 1));
        _columnsReminderEntity.put("isSound", new TableInfo.Column("isSound", "INTEGER", true, 0, null, 1));
        // Like thumbnail in goal_table, this is the only column in its table with false for
        // not-null.
        _columnsReminderEntity.put("soundUri", new TableInfo.Column("soundUri", "TEXT", false, 0, null, 1));
        _columnsReminderEntity.put("isVibrate", new TableInfo.Column("isVibrate", "INTEGER", true, 0, null, 1));
        _columnsReminderEntity.put("isPopup", new TableInfo.Column("isPopup", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReminderEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysReminderEntity.add(new TableInfo.ForeignKey("schedule_table", "CASCADE", "NO ACTION", Arrays.asList("schedule_id"), Arrays.asList("schedule_id")));
        final HashSet<TableInfo.Index> _indicesReminderEntity = new HashSet<TableInfo.Index>(1);
        _indicesReminderEntity.add(new TableInfo.Index("index_reminder_table_schedule_id", false, Arrays.asList("schedule_id")));
        final TableInfo _infoReminderEntity = new TableInfo("reminder_table", _columnsReminderEntity, _foreignKeysReminderEntity, _indicesReminderEntity);
        final TableInfo _existingReminderEntity = TableInfo.read(_db, "reminder_table");
        if (! _infoReminderEntity.equals(_existingReminderEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "reminder_table(com.torvoria.savingsapp.database.entity.ReminderEntity).\n"
                  + " Expected:\n" + _infoReminderEntity + "\n"
                  + " Found:\n" + _existingReminderEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsTransactionEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsTransactionEntity.put("transaction_id", new TableInfo.Column("transaction_id", "INTEGER", true, 1, null, 1));
        _columnsTransactionEntity.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, 1));
        _columnsTransactionEntity.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
        _columnsTransactionEntity.put("note", new TableInfo.Column("note", "TEXT", true, 0, null, 1));
        _columnsTransactionEntity.put("input_time", new TableInfo.Column("input_time", "INTEGER", true, 0, null, 1));
        _columnsTransactionEntity.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTransactionEntity.add(new TableInfo.ForeignKey("account_table", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("account_id")));
        final HashSet<TableInfo.Index> _indicesTransactionEntity = new HashSet<TableInfo.Index>(1);
        _indicesTransactionEntity.add(new TableInfo.Index("index_transaction_table_account_id", false, Arrays.asList("account_id")));
        final TableInfo _infoTransactionEntity = new TableInfo("transaction_table", _columnsTransactionEntity, _foreignKeysTransactionEntity, _indicesTransactionEntity);
        final TableInfo _existingTransactionEntity = TableInfo.read(_db, "transaction_table");
        if (! _infoTransactionEntity.equals(_existingTransactionEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "transaction_table(com.torvoria.savingsapp.database.entity.TransactionEntity).\n"
                  + " Expected:\n" + _infoTransactionEntity + "\n"
                  + " Found:\n" + _existingTransactionEntity);
        }
        // Reached only after all seven tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "672e96c625d4a50359d9138098c15016", "c1431b8758786c399cfbc480867c9969");
    // A null name is passed through unchanged; the check below requires only the context.
    final Context _context = configuration.context;
    final String _name = configuration.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // Bundles the context, the name and the open callback built above. The helper calls back into
    // that delegate when the database is created, opened or migrated.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    // The concrete helper comes from whichever factory the configuration carries.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes below run synchronously.
    super.assertNotMainThread();
    // Getting the writable database here can itself trigger creation or migration through the
    // callback above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven deletes share one transaction, so either every table is emptied or, if a
      // statement throws, none is.
      super.beginTransaction();
      // Foreign keys are checked only at commit, so the tables can be emptied in any order.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Parents are deleted before children. Cascades from account_table already empty the goal,
      // budget and transaction rows, so the later DELETEs on those tables find nothing left.
      _db.execSQL("DELETE FROM `account_table`");
      _db.execSQL("DELETE FROM `goal_table`");
      _db.execSQL("DELETE FROM `budget_table`");
      _db.execSQL("DELETE FROM `category_table`");
      _db.execSQL("DELETE FROM `schedule_table`");
      _db.execSQL("DELETE FROM `reminder_table`");
      _db.execSQL("DELETE FROM `transaction_table`");
      // Marks the transaction for commit. This is skipped when a DELETE throws, and endTransaction
      // then rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failure, ending the transaction before the cleanup steps; an exception
      // from the deletes propagates once this block finishes.
      super.endTransaction();
      // A full WAL checkpoint copies logged pages into the main file. The cursor is closed at once
      // because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when the caller still has an outer
      // transaction open on this connection. Otherwise it rebuilds the file and gives back the
      // pages freed by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no FTS shadow tables and no views, both maps are empty. The names that follow are the
    // seven tables whose changes are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "account_table","goal_table","budget_table","category_table","schedule_table","reminder_table","transaction_table");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO interface maps to an empty list, so none of them needs a type converter class
    // registered on the builder.
    HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AccountDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(GoalDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ScheduleDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ReminderDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BudgetDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TransactionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CategoryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AccountQueryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SummaryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SummaryQuery.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ScheduleQuery.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  /**
   * Lazily creates one AccountDaoImpl per database and caches it; the same pattern repeats in
   * every accessor below.
   */
  @Override
  public AccountDao accountDao() {
    // Fast path without locking once the field has been set.
    if (accountDao != null) {
      return accountDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock, because two threads that both saw null on the fast path would
        // otherwise each build an AccountDaoImpl, and the later one would replace the first.
        if(accountDao == null) {
          accountDao = new AccountDaoImpl(this);
        }
        return accountDao;
      }
    }
  }

  @Override
  public AccountQueryDao accountQueryDao() {
    if (accountQueryDao != null) {
      return accountQueryDao;
    } else {
      synchronized(this) {
        if(accountQueryDao == null) {
          // The accessor returns AccountQueryDao, while the object built is an AccountDaoImpl2.
          accountQueryDao = new AccountDaoImpl2(this);
        }
        return accountQueryDao;
      }
    }
  }

  @Override
  public BudgetDao budgetDao() {
    if (budgetDao != null) {
      return budgetDao;
    } else {
      synchronized(this) {
        if(budgetDao == null) {
          budgetDao = new BudgetDaoImpl(this);
        }
        return budgetDao;
      }
    }
  }

  @Override
  public CategoryDao categoryDao() {
    if (categoryDao != null) {
      return categoryDao;
    } else {
      synchronized(this) {
        if(categoryDao == null) {
          categoryDao = new CategoryDaoImpl(this);
        }
        return categoryDao;
      }
    }
  }

  @Override
  public SummaryDao summaryDao() {
    if (summaryDao != null) {
      return summaryDao;
    } else {
      synchronized(this) {
        if(summaryDao == null) {
          // Builds a CategoryDaoImpl2 although the accessor returns SummaryDao.
          summaryDao = new CategoryDaoImpl2(this);
        }
        return summaryDao;
      }
    }
  }

  @Override
  public GoalDao goalDao() {
    if (goalDao != null) {
      return goalDao;
    } else {
      synchronized(this) {
        if(goalDao == null) {
          goalDao = new GoalDaoImpl(this);
        }
        return goalDao;
      }
    }
  }

  @Override
  public ReminderDao reminderDao() {
    if (reminderDao != null) {
      return reminderDao;
    } else {
      synchronized(this) {
        if(reminderDao == null) {
          reminderDao = new ReminderDaoImpl(this);
        }
        return reminderDao;
      }
    }
  }

  /**
   * Returns a ScheduleDao built from ScheduleDaoImpl.
   */
  @Override
  public ScheduleDao scheduleDao() {
    if (scheduleDao != null) {
      return scheduleDao;
    } else {
      synchronized(this) {
        if(scheduleDao == null) {
          scheduleDao = new ScheduleDaoImpl(this);
        }
        return scheduleDao;
      }
    }
  }

  @Override
  public ScheduleQuery scheduleQuery() {
    if (scheduleQuery != null) {
      return scheduleQuery;
    } else {
      synchronized(this) {
        if(scheduleQuery == null) {
          scheduleQuery = new ScheduleQueryImpl(this);
        }
        return scheduleQuery;
      }
    }
  }

  /**
   * Returns a TransactionDao built from TransactionDaoImpl.
   */
  @Override
  public TransactionDao transactionDao() {
    if (transactionDao != null) {
      return transactionDao;
    } else {
      synchronized(this) {
        if(transactionDao == null) {
          transactionDao = new TransactionDaoImpl(this);
        }
        return transactionDao;
      }
    }
  }

  @Override
  public SummaryQuery summaryQuery() {
    if (summaryQuery != null) {
      return summaryQuery;
    } else {
      synchronized(this) {
        if(summaryQuery == null) {
          // Builds a TransactionDaoImpl2 behind the SummaryQuery interface.
          summaryQuery = new TransactionDaoImpl2(this);
        }
        return summaryQuery;
      }
    }
  }
}
