/*
 * Declares the app's Room database with abstract accessors for eleven DAO interfaces and one
 * shared instance built on demand. getInstance hands the call to Companion. On the first call,
 * Companion builds the database under the name "thriv_room_db" from the application context and
 * stores it in the volatile instance field. Later calls return the stored object.
 */
package com.torvoria.savingsapp.database;

import android.content.Context;

import app.data.dao.AccountDao;
import app.data.dao.AccountQueryDao;
import app.data.dao.BudgetDao;
import app.data.dao.CategoryDao;
import app.data.dao.GoalDao;
import app.data.dao.ReminderDao;
import app.data.dao.ScheduleDao;
import app.data.dao.ScheduleQuery;
import app.data.dao.SummaryDao;
import app.data.dao.SummaryQuery;
import app.data.dao.TransactionDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ThrivDatabase extends RoomDatabase {

    /**
     * ThrivDatabase_Impl implements each abstract accessor, building its DAO object on the first
     * call and returning that same object afterwards.
     */
    public abstract AccountDao accountDao();
    public abstract AccountQueryDao accountQueryDao();
    public abstract BudgetDao budgetDao();
    public abstract CategoryDao categoryDao();
    public abstract SummaryDao summaryDao();
    public abstract GoalDao goalDao();
    public abstract ReminderDao reminderDao();
    public abstract ScheduleDao scheduleDao();
    public abstract ScheduleQuery scheduleQuery();
    public abstract TransactionDao transactionDao();
    public abstract SummaryQuery summaryQuery();

    //SINGLETON
    public static volatile ThrivDatabase instance;
    public static final Companion Companion = new Companion(null);

    /** The same database for Kotlin callers, which cannot reach the Java companion. */
    public static ThrivDatabase getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}

        /**
         * Returns the shared database and builds it if the instance field is still null.
         */
        public final ThrivDatabase getInstance(Context context) {
            ThrivDatabase database;
            // The check and the build both run under the Companion's lock, so two threads racing
            // on first use cannot build two databases. Every call takes the lock, even after the
            // instance exists.
            synchronized (this) {
                database = instance;
                if (database == null) {
                    // Using the application context stops the database from keeping a short-lived
                    // Activity alive when a caller passes one.
                    database = Room.databaseBuilder(
                            context.getApplicationContext(),
                            ThrivDatabase.class,
                            "thriv_room_db")
                            .build();
                    instance = database;
                }
            }
            return database;
        }
    }
}
