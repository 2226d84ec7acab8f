package com.torvoria.savingsapp.database;

import android.content.Context;

import app.data.dao.AccountDao;
import app.data.dao.AccountQueryDao;
import app.data.dao.BudgetDao;
import app.data.dao.CategoryDao;
import app.data.dao.GoalDao;
import app.data.dao.ReminderDao;
import app.data.dao.ScheduleQuery;
import app.data.dao.SummaryDao;
import app.data.dao.SummaryQuery;
import app.data.dao.TransactionDao;
import app.data.dao.TransactionDao2;

import o.v.l;

import r.p.c.f;

/**
 * Room-style database holding the app's tables; the generated subclass builds the open helper and
 * hands out one lazily created DAO per accessor.
 */
public abstract class ThrivDatabase extends l {

    public abstract AccountDao getAccountDao();
    public abstract AccountQueryDao getCategoryDao();
    public abstract BudgetDao getGoalDao();
    public abstract CategoryDao getBudgetDao();
    public abstract SummaryDao getScheduleDao();
    public abstract GoalDao getTransactionDao();
    public abstract ReminderDao getReminderDao();
    public abstract TransactionDao getTagDao();
    public abstract ScheduleQuery getRecurrenceDao();
    public abstract TransactionDao2 getSummaryDao();
    public abstract SummaryQuery getStatisticsDao();

    //SINGLETON
    public static volatile ThrivDatabase instance;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(f marker) {}

        /**
         * Returns the process-wide database, building it on the first call from the application
         * context so an Activity context is never retained.
         */
        public final ThrivDatabase getInstance(Context context) {
            ThrivDatabase database;
            // Locking the companion means concurrent first calls build only one database; later
            // calls still take the lock.
            synchronized (this) {
                database = instance;
                if (database == null) {
                    // The file name "thriv_room_db" ties this instance to existing on-device data;
                    // renaming it starts from an empty database.
                    database = o.t.m_2.h(
                            context.getApplicationContext(),
                            ThrivDatabase.class,
                            "thriv_room_db")
                            .b();
                    instance = database;
                }
            }
            return database;
        }
    }
}
