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
import app.data.dao.ScheduleDaoImpl;
import app.data.dao.ScheduleQuery;
import app.data.dao.ScheduleQueryImpl;
import app.data.dao.SummaryDao;
import app.data.dao.SummaryQuery;
import app.data.dao.TransactionDao;
import app.data.dao.TransactionDao2;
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

import o.v.j;

public final class ThrivDatabase_Impl extends ThrivDatabase {
  public volatile AccountDao accountDao;

  public volatile AccountQueryDao categoryDao;

  public volatile BudgetDao goalDao;

  public volatile CategoryDao budgetDao;

  public volatile SummaryDao scheduleDao;

  public volatile GoalDao transactionDao;

  public volatile ReminderDao reminderDao;

  public volatile TransactionDao tagDao;

  public volatile ScheduleQuery recurrenceDao;

  public volatile TransactionDao2 summaryDao;

  public volatile SummaryQuery statisticsDao;

  @Override
  public o.x.a.c e(o.v.c configuration) {
    // Schema version 20; the two hashes passed after this callback must match the identity hash
    // written into room_master_table or opening fails validation.
    final o.v.m_2 _openCallback = new o.v.m_2(configuration, new o.v.m_2.a(20) {
      @Override
      public void a(o.x.a.b _db) {
        // Runs only when the file has no schema yet; tables with a foreign key must be created
        // after the table they reference.
        _db.i("CREATE TABLE IF NOT EXISTS `account_table` (`account_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` INTEGER NOT NULL, `position` INTEGER NOT NULL, `markerColor` INTEGER NOT NULL)");
        // Deleting an account cascades to its goals; the same holds below for budgets and
        // transactions, and for reminders of a deleted schedule.
        _db.i("CREATE TABLE IF NOT EXISTS `goal_table` (`goal_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `cost` REAL NOT NULL, `description` TEXT NOT NULL, `images` TEXT NOT NULL, `thumbnail` TEXT, `link` TEXT NOT NULL, `isAchieved` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `account_table`(`account_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Each foreign-key column gets an index so cascades and lookups by account_id avoid full
        // scans; validation below expects these exact index names.
        _db.i("CREATE INDEX IF NOT EXISTS `index_goal_table_account_id` ON `goal_table` (`account_id`)");
        _db.i("CREATE TABLE IF NOT EXISTS `budget_table` (`budgetId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `limitAmount` REAL NOT NULL, `tags` TEXT NOT NULL, `repeat` INTEGER NOT NULL, `position` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `account_table`(`account_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.i("CREATE INDEX IF NOT EXISTS `index_budget_table_account_id` ON `budget_table` (`account_id`)");
        _db.i("CREATE TABLE IF NOT EXISTS `category_table` (`category_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL)");
        // schedule_table has no foreign key to goal_table, so deleting a goal leaves its schedules
        // and their reminders in place.
        _db.i("CREATE TABLE IF NOT EXISTS `schedule_table` (`schedule_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `goal_id` INTEGER NOT NULL, `startDateMilli` INTEGER NOT NULL, `endDateMilli` INTEGER NOT NULL, `repeatType` INTEGER NOT NULL, `repeatDays` TEXT NOT NULL, `customInterval` INTEGER NOT NULL, `targetType` INTEGER NOT NULL, `savingPerSchedule` REAL NOT NULL)");
        _db.i("CREATE TABLE IF NOT EXISTS `reminder_table` (`reminderId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `schedule_id` INTEGER NOT NULL, `message` TEXT NOT NULL, `timeMilli` INTEGER NOT NULL, `isActivated` INTEGER NOT NULL, `isSound` INTEGER NOT NULL, `soundUri` TEXT, `isVibrate` INTEGER NOT NULL, `isPopup` INTEGER NOT NULL, FOREIGN KEY(`schedule_id`) REFERENCES `schedule_table`(`schedule_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.i("CREATE INDEX IF NOT EXISTS `index_reminder_table_schedule_id` ON `reminder_table` (`schedule_id`)");
        _db.i("CREATE TABLE IF NOT EXISTS `transaction_table` (`transaction_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `amount` REAL NOT NULL, `note` TEXT NOT NULL, `input_time` INTEGER NOT NULL, `tags` TEXT NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `account_table`(`account_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.i("CREATE INDEX IF NOT EXISTS `index_transaction_table_account_id` ON `transaction_table` (`account_id`)");
        _db.i("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash that later opens compare against; it must equal the
        // first hash passed to this callback.
        _db.i("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '672e96c625d4a50359d9138098c15016')");
      }

      @Override
      public void b(o.x.a.b _db) {
        // Drops every table, used for destructive recreation; all stored data is lost.
        _db.i("DROP TABLE IF EXISTS `account_table`");
        _db.i("DROP TABLE IF EXISTS `goal_table`");
        _db.i("DROP TABLE IF EXISTS `budget_table`");
        _db.i("DROP TABLE IF EXISTS `category_table`");
        _db.i("DROP TABLE IF EXISTS `schedule_table`");
        _db.i("DROP TABLE IF EXISTS `reminder_table`");
        _db.i("DROP TABLE IF EXISTS `transaction_table`");
        // Walks the registered callbacks only to null-check each one; none of them is invoked
        // here.
        if (ThrivDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = ThrivDatabase_Impl.this.h.size(); _i < _size; _i++) {
            Objects.requireNonNull(ThrivDatabase_Impl.this.h.get(_i));
          }
        }
      }

      @Override
      public void c(o.x.a.b _db) {
        if (ThrivDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = ThrivDatabase_Impl.this.h.size(); _i < _size; _i++) {
            Objects.requireNonNull(ThrivDatabase_Impl.this.h.get(_i));
          }
        }
      }

      @Override
      public void d(o.x.a.b _db) {
        // Keeps the opened handle before anything else, so later steps can use it.
        ThrivDatabase_Impl.this.a_4 = _db;
        // SQLite leaves foreign keys off per connection, so without this the ON DELETE CASCADE
        // rules above never fire.
        _db.i("PRAGMA foreign_keys = ON");
        // Runs after foreign keys are enabled, so that work sees the final connection state.
        ThrivDatabase_Impl.this.j(_db);
        if (ThrivDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = ThrivDatabase_Impl.this.h.size(); _i < _size; _i++) {
            // User callbacks are notified last, once the connection is fully set up.
            ThrivDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void e(o.x.a.b _db) {
      }

      @Override
      public void f(o.x.a.b _db) {
        // Runs before a migration.
        o.v.t.b.a(_db);
      }

      @Override
      public o.v.m_2.b g(o.x.a.b _db) {
        // Validation compares each table's actual columns, foreign keys and indices with the
        // expected layout; the first mismatch stops the check.
        final HashMap<String, o.v.t.d.a> _columnsAccountEntity = new HashMap<String, o.v.t.d.a>(6);
        // Argument 4 is the primary-key position: 1 for the key column, 0 for the rest.
        _columnsAccountEntity.put("account_id", new o.v.t.d.a("account_id", "INTEGER", true, 1, null, 1));
        _columnsAccountEntity.put("category_id", new o.v.t.d.a("category_id", "INTEGER", true, 0, null, 1));
        _columnsAccountEntity.put("title", new o.v.t.d.a("title", "TEXT", true, 0, null, 1));
        _columnsAccountEntity.put("type", new o.v.t.d.a("type", "INTEGER", true, 0, null, 1));
        _columnsAccountEntity.put("position", new o.v.t.d.a("position", "INTEGER", true, 0, null, 1));
        _columnsAccountEntity.put("markerColor", new o.v.t.d.a("markerColor", "INTEGER", true, 0, null, 1));
        final HashSet<o.v.t.d.b> _foreignKeysAccountEntity = new HashSet<o.v.t.d.b>(0);
        final HashSet<o.v.t.d.d_2> _indicesAccountEntity = new HashSet<o.v.t.d.d_2>(0);
        final o.v.t.d _infoAccountEntity = new o.v.t.d("account_table", _columnsAccountEntity, _foreignKeysAccountEntity, _indicesAccountEntity);
        final o.v.t.d _existingAccountEntity = o.v.t.d.a(_db, "account_table");
        if (! _infoAccountEntity.equals(_existingAccountEntity)) {
          // The message lists expected and found layouts so a failed migration can be diagnosed.
          return new o.v.m_2.b(false, "account_table(com.torvoria.savingsapp.database.entity.AccountEntity).\n"
                  + " Expected:\n" + _infoAccountEntity + "\n"
                  + " Found:\n" + _existingAccountEntity);
        }
        final HashMap<String, o.v.t.d.a> _columnsGoalEntity = new HashMap<String, o.v.t.d.a>(8);
        _columnsGoalEntity.put("goal_id", new o.v.t.d.a("goal_id", "INTEGER", true, 1, null, 1));
        _columnsGoalEntity.put("account_id", new o.v.t.d.a("account_id", "INTEGER", true, 0, null, 1));
        _columnsGoalEntity.put("cost", new o.v.t.d.a("cost", "REAL", true, 0, null, 1));
        _columnsGoalEntity.put("description", new o.v.t.d.a("description", "TEXT", true, 0, null, 1));
        _columnsGoalEntity.put("images", new o.v.t.d.a("images", "TEXT", true, 0, null, 1));
        // thumbnail is the only nullable goal column; the expected flag must stay false to match
        // its plain TEXT declaration.
        _columnsGoalEntity.put("thumbnail", new o.v.t.d.a("thumbnail", "TEXT", false, 0, null, 1));
        _columnsGoalEntity.put("link", new o.v.t.d.a("link", "TEXT", true, 0, null, 1));
        _columnsGoalEntity.put("isAchieved", new o.v.t.d.a("isAchieved", "INTEGER", true, 0, null, 1));
        final HashSet<o.v.t.d.b> _foreignKeysGoalEntity = new HashSet<o.v.t.d.b>(1);
        // Arguments are referenced table, ON DELETE, ON UPDATE, local columns, then referenced
        // columns; they must mirror the CREATE statement.
        _foreignKeysGoalEntity.add(new o.v.t.d.b("account_table", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("account_id")));
        final HashSet<o.v.t.d.d_2> _indicesGoalEntity = new HashSet<o.v.t.d.d_2>(1);
        _indicesGoalEntity.add(new o.v.t.d.d_2("index_goal_table_account_id", false, Arrays.asList("account_id")));
        final o.v.t.d _infoGoalEntity = new o.v.t.d("goal_table", _columnsGoalEntity, _foreignKeysGoalEntity, _indicesGoalEntity);
        final o.v.t.d _existingGoalEntity = o.v.t.d.a(_db, "goal_table");
        if (! _infoGoalEntity.equals(_existingGoalEntity)) {
          return new o.v.m_2.b(false, "goal_table(com.torvoria.savingsapp.database.entity.GoalEntity).\n"
                  + " Expected:\n" + _infoGoalEntity + "\n"
                  + " Found:\n" + _existingGoalEntity);
        }
        final HashMap<String, o.v.t.d.a> _columnsBudgetEntity = new HashMap<String, o.v.t.d.a>(6);
        _columnsBudgetEntity.put("budgetId", new o.v.t.d.a("budgetId", "INTEGER", true, 1, null, 1));
        _columnsBudgetEntity.put("account_id", new o.v.t.d.a("account_id", "INTEGER", true, 0, null, 1));
        _columnsBudgetEntity.put("limitAmount", new o.v.t.d.a("limitAmount", "REAL", true, 0, null, 1));
        _columnsBudgetEntity.put("tags", new o.v.t.d.a("tags", "TEXT", true, 0, null, 1));
        _columnsBudgetEntity.put("repeat", new o.v.t.d.a("repeat", "INTEGER", true, 0, null, 1));
        _columnsBudgetEntity.put("position", new o.v.t.d.a("position", "INTEGER", true, 0, null, 1));
        final HashSet<o.v.t.d.b> _foreignKeysBudgetEntity = new HashSet<o.v.t.d.b>(1);
        _foreignKeysBudgetEntity.add(new o.v.t.d.b("account_table", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("account_id")));
        final HashSet<o.v.t.d.d_2> _indicesBudgetEntity = new HashSet<o.v.t.d.d_2>(1);
        _indicesBudgetEntity.add(new o.v.t.d.d_2("index_budget_table_account_id", false, Arrays.asList("account_id")));
        final o.v.t.d _infoBudgetEntity = new o.v.t.d("budget_table", _columnsBudgetEntity, _foreignKeysBudgetEntity, _indicesBudgetEntity);
        final o.v.t.d _existingBudgetEntity = o.v.t.d.a(_db, "budget_table");
        if (! _infoBudgetEntity.equals(_existingBudgetEntity)) {
          return new o.v.m_2.b(false, "budget_table(com.torvoria.savingsapp.database.entity.BudgetEntity).\n"
                  + " Expected:\n" + _infoBudgetEntity + "\n"
                  + " Found:\n" + _existingBudgetEntity);
        }
        final HashMap<String, o.v.t.d.a> _columnsCategoryEntity = new HashMap<String, o.v.t.d.a>(2);
        _columnsCategoryEntity.put("category_id", new o.v.t.d.a("category_id", "INTEGER", true, 1, null, 1));
        _columnsCategoryEntity.put("title", new o.v.t.d.a("title", "TEXT", true, 0, null, 1));
        final HashSet<o.v.t.d.b> _foreignKeysCategoryEntity = new HashSet<o.v.t.d.b>(0);
        final HashSet<o.v.t.d.d_2> _indicesCategoryEntity = new HashSet<o.v.t.d.d_2>(0);
        final o.v.t.d _infoCategoryEntity = new o.v.t.d("category_table", _columnsCategoryEntity, _foreignKeysCategoryEntity, _indicesCategoryEntity);
        final o.v.t.d _existingCategoryEntity = o.v.t.d.a(_db, "category_table");
        if (! _infoCategoryEntity.equals(_existingCategoryEntity)) {
          return new o.v.m_2.b(false, "category_table(com.torvoria.savingsapp.database.entity.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategoryEntity + "\n"
                  + " Found:\n" + _existingCategoryEntity);
        }
        final HashMap<String, o.v.t.d.a> _columnsScheduleEntity = new HashMap<String, o.v.t.d.a>(9);
        _columnsScheduleEntity.put("schedule_id", new o.v.t.d.a("schedule_id", "INTEGER", true, 1, null, 1));
        _columnsScheduleEntity.put("goal_id", new o.v.t.d.a("goal_id", "INTEGER", true, 0, null, 1));
        _columnsScheduleEntity.put("startDateMilli", new o.v.t.d.a("startDateMilli", "INTEGER", true, 0, null, 1));
        _columnsScheduleEntity.put("endDateMilli", new o.v.t.d.a("endDateMilli", "INTEGER", true, 0, null, 1));
        _columnsScheduleEntity.put("repeatType", new o.v.t.d.a("repeatType", "INTEGER", true, 0, null, 1));
        _columnsScheduleEntity.put("repeatDays", new o.v.t.d.a("repeatDays", "TEXT", true, 0, null, 1));
        _columnsScheduleEntity.put("customInterval", new o.v.t.d.a("customInterval", "INTEGER", true, 0, null, 1));
        _columnsScheduleEntity.put("targetType", new o.v.t.d.a("targetType", "INTEGER", true, 0, null, 1));
        _columnsScheduleEntity.put("savingPerSchedule", new o.v.t.d.a("savingPerSchedule", "REAL", true, 0, null, 1));
        final HashSet<o.v.t.d.b> _foreignKeysScheduleEntity = new HashSet<o.v.t.d.b>(0);
        final HashSet<o.v.t.d.d_2> _indicesScheduleEntity = new HashSet<o.v.t.d.d_2>(0);
        final o.v.t.d _infoScheduleEntity = new o.v.t.d("schedule_table", _columnsScheduleEntity, _foreignKeysScheduleEntity, _indicesScheduleEntity);
        final o.v.t.d _existingScheduleEntity = o.v.t.d.a(_db, "schedule_table");
        if (! _infoScheduleEntity.equals(_existingScheduleEntity)) {
          return new o.v.m_2.b(false, "schedule_table(com.torvoria.savingsapp.database.entity.ScheduleEntity).\n"
                  + " Expected:\n" + _infoScheduleEntity + "\n"
                  + " Found:\n" + _existingScheduleEntity);
        }
        final HashMap<String, o.v.t.d.a> _columnsReminderEntity = new HashMap<String, o.v.t.d.a>(9);
        _columnsReminderEntity.put("reminderId", new o.v.t.d.a("reminderId", "INTEGER", true, 1, null, 1));
        _columnsReminderEntity.put("schedule_id", new o.v.t.d.a("schedule_id", "INTEGER", true, 0, null, 1));
        _columnsReminderEntity.put("message", new o.v.t.d.a("message", "TEXT", true, 0, null, 1));
        _columnsReminderEntity.put("timeMilli", new o.v.t.d.a("timeMilli", "INTEGER", true, 0, null, 1));
        _columnsReminderEntity.put("isActivated", new o.v.t.d.a("isActivated", "INTEGER", true, 0, null, 1));
        _columnsReminderEntity.put("isSound", new o.v.t.d.a("isSound", "INTEGER", true, 0, null, 1));
        // soundUri is nullable, matching TEXT without NOT NULL in reminder_table.
        _columnsReminderEntity.put("soundUri", new o.v.t.d.a("soundUri", "TEXT", false, 0, null, 1));
        _columnsReminderEntity.put("isVibrate", new o.v.t.d.a("isVibrate", "INTEGER", true, 0, null, 1));
        _columnsReminderEntity.put("isPopup", new o.v.t.d.a("isPopup", "INTEGER", true, 0, null, 1));
        final HashSet<o.v.t.d.b> _foreignKeysReminderEntity = new HashSet<o.v.t.d.b>(1);
        _foreignKeysReminderEntity.add(new o.v.t.d.b("schedule_table", "CASCADE", "NO ACTION", Arrays.asList("schedule_id"), Arrays.asList("schedule_id")));
        final HashSet<o.v.t.d.d_2> _indicesReminderEntity = new HashSet<o.v.t.d.d_2>(1);
        _indicesReminderEntity.add(new o.v.t.d.d_2("index_reminder_table_schedule_id", false, Arrays.asList("schedule_id")));
        final o.v.t.d _infoReminderEntity = new o.v.t.d("reminder_table", _columnsReminderEntity, _foreignKeysReminderEntity, _indicesReminderEntity);
        final o.v.t.d _existingReminderEntity = o.v.t.d.a(_db, "reminder_table");
        if (! _infoReminderEntity.equals(_existingReminderEntity)) {
          return new o.v.m_2.b(false, "reminder_table(com.torvoria.savingsapp.database.entity.ReminderEntity).\n"
                  + " Expected:\n" + _infoReminderEntity + "\n"
                  + " Found:\n" + _existingReminderEntity);
        }
        final HashMap<String, o.v.t.d.a> _columnsTransactionEntity = new HashMap<String, o.v.t.d.a>(6);
        _columnsTransactionEntity.put("transaction_id", new o.v.t.d.a("transaction_id", "INTEGER", true, 1, null, 1));
        _columnsTransactionEntity.put("account_id", new o.v.t.d.a("account_id", "INTEGER", true, 0, null, 1));
        _columnsTransactionEntity.put("amount", new o.v.t.d.a("amount", "REAL", true, 0, null, 1));
        _columnsTransactionEntity.put("note", new o.v.t.d.a("note", "TEXT", true, 0, null, 1));
        _columnsTransactionEntity.put("input_time", new o.v.t.d.a("input_time", "INTEGER", true, 0, null, 1));
        _columnsTransactionEntity.put("tags", new o.v.t.d.a("tags", "TEXT", true, 0, null, 1));
        final HashSet<o.v.t.d.b> _foreignKeysTransactionEntity = new HashSet<o.v.t.d.b>(1);
        _foreignKeysTransactionEntity.add(new o.v.t.d.b("account_table", "CASCADE", "NO ACTION", Arrays.asList("account_id"), Arrays.asList("account_id")));
        final HashSet<o.v.t.d.d_2> _indicesTransactionEntity = new HashSet<o.v.t.d.d_2>(1);
        _indicesTransactionEntity.add(new o.v.t.d.d_2("index_transaction_table_account_id", false, Arrays.asList("account_id")));
        final o.v.t.d _infoTransactionEntity = new o.v.t.d("transaction_table", _columnsTransactionEntity, _foreignKeysTransactionEntity, _indicesTransactionEntity);
        final o.v.t.d _existingTransactionEntity = o.v.t.d.a(_db, "transaction_table");
        if (! _infoTransactionEntity.equals(_existingTransactionEntity)) {
          return new o.v.m_2.b(false, "transaction_table(com.torvoria.savingsapp.database.entity.TransactionEntity).\n"
                  + " Expected:\n" + _infoTransactionEntity + "\n"
                  + " Found:\n" + _existingTransactionEntity);
        }
        // All seven tables matched, so the open can proceed.
        return new o.v.m_2.b(true, null);
      }
    }, "672e96c625d4a50359d9138098c15016", "c1431b8758786c399cfbc480867c9969");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // Fails before building the helper, since SQLite cannot open a file without a context.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The final false is passed as-is to the helper configuration.
    final o.x.a.c.b _sqliteConfig = new o.x.a.c.b(_context, _name, _openCallback, false);
    final o.x.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public j d() {
    // No shadow tables or views exist, so invalidation tracking covers only the seven listed
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table list must name every table created above; a missing one would never trigger
    // invalidation for observers.
    return new j(this, _shadowTablesMap, _viewTables, "account_table","goal_table","budget_table","category_table","schedule_table","reminder_table","transaction_table");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> f() {
    // Each DAO interface needs no type converters, so every list is empty.
    HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AccountDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(GoalDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TransactionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ReminderDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BudgetDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TransactionDao2.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CategoryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AccountQueryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SummaryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SummaryQuery.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ScheduleQuery.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  /**
   * Double-checked lazy creation: the volatile field lets the fast path skip the lock, and the
   * re-check under the lock ensures only one instance is built. Every getter below follows this
   * pattern.
   */
  @Override
  public AccountDao getAccountDao() {
    if (accountDao != null) {
      return accountDao;
    } else {
      synchronized(this) {
        if(accountDao == null) {
          accountDao = new AccountDaoImpl(this);
        }
        return accountDao;
      }
    }
  }

  /**
   * The getter name differs from its return type; this one returns an AccountQueryDao backed by
   * AccountDaoImpl2.
   */
  @Override
  public AccountQueryDao getCategoryDao() {
    if (categoryDao != null) {
      return categoryDao;
    } else {
      synchronized(this) {
        if(categoryDao == null) {
          categoryDao = new AccountDaoImpl2(this);
        }
        return categoryDao;
      }
    }
  }

  /**
   * Returns a BudgetDao despite the getter name.
   */
  @Override
  public BudgetDao getGoalDao() {
    if (goalDao != null) {
      return goalDao;
    } else {
      synchronized(this) {
        if(goalDao == null) {
          goalDao = new BudgetDaoImpl(this);
        }
        return goalDao;
      }
    }
  }

  /**
   * Returns a CategoryDao despite the getter name.
   */
  @Override
  public CategoryDao getBudgetDao() {
    if (budgetDao != null) {
      return budgetDao;
    } else {
      synchronized(this) {
        if(budgetDao == null) {
          budgetDao = new CategoryDaoImpl(this);
        }
        return budgetDao;
      }
    }
  }

  /**
   * Returns a SummaryDao built from CategoryDaoImpl2.
   */
  @Override
  public SummaryDao getScheduleDao() {
    if (scheduleDao != null) {
      return scheduleDao;
    } else {
      synchronized(this) {
        if(scheduleDao == null) {
          scheduleDao = new CategoryDaoImpl2(this);
        }
        return scheduleDao;
      }
    }
  }

  /**
   * Returns a GoalDao despite the getter name.
   */
  @Override
  public GoalDao getTransactionDao() {
    if (transactionDao != null) {
      return transactionDao;
    } else {
      synchronized(this) {
        if(transactionDao == null) {
          transactionDao = new GoalDaoImpl(this);
        }
        return transactionDao;
      }
    }
  }

  @Override
  public ReminderDao getReminderDao() {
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
   * Returns a TransactionDao built from ScheduleDaoImpl.
   */
  @Override
  public TransactionDao getTagDao() {
    if (tagDao != null) {
      return tagDao;
    } else {
      synchronized(this) {
        if(tagDao == null) {
          tagDao = new ScheduleDaoImpl(this);
        }
        return tagDao;
      }
    }
  }

  @Override
  public ScheduleQuery getRecurrenceDao() {
    if (recurrenceDao != null) {
      return recurrenceDao;
    } else {
      synchronized(this) {
        if(recurrenceDao == null) {
          recurrenceDao = new ScheduleQueryImpl(this);
        }
        return recurrenceDao;
      }
    }
  }

  /**
   * Returns a TransactionDao2 built from TransactionDaoImpl.
   */
  @Override
  public TransactionDao2 getSummaryDao() {
    if (summaryDao != null) {
      return summaryDao;
    } else {
      synchronized(this) {
        if(summaryDao == null) {
          summaryDao = new TransactionDaoImpl(this);
        }
        return summaryDao;
      }
    }
  }

  @Override
  public SummaryQuery getStatisticsDao() {
    if (statisticsDao != null) {
      return statisticsDao;
    } else {
      synchronized(this) {
        if(statisticsDao == null) {
          statisticsDao = new TransactionDaoImpl2(this);
        }
        return statisticsDao;
      }
    }
  }
}
