/*
 * Moves a legacy savings database into the Room repository. The constructor first cancels the
 * alarm for each old reminder row, then empties the repository, then copies accounts, untitled
 * reminders and categories, in that order. moveAccount turns each lv_objects row that is not type
 * 2 into one Account2, together with its budgets, a goal for type 0 rows, and the log_objects
 * transactions matched by name. readReminder turns a reminder row into a Reminder and is shared by
 * the goal schedule path and moveGeneralReminder. Everything runs inside runBlocking, so the
 * caller waits until the copy is finished.
 */
package app.chart.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import app.finance.model.Account2
import app.finance.model.Budget
import app.finance.model.Category
import app.finance.model.Goal
import app.finance.model.Reminder
import app.finance.model.Schedule
import app.finance.model.Transaction
import app.repository.AccountRepository
import app.savings.db.SavingsDbHelper
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import com.torvoria.savingsapp.util.ReminderReceiver
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.json.JSONArray

/**
 * Copies rows of the legacy SQLite tables into the Room-backed repository as soon as the object is
 * constructed. The legacy rows are read on the calling thread, which holds the upgrade
 * transaction, and the construction returns once everything is stored, so the caller may close
 * the legacy database right after.
 */
class MigrateToRoom(
    val context: Context,
    val sqLiteDatabase: SQLiteDatabase
) {

    /**
     * Nothing happens on a closed database, so rawQuery is never called on one.
     */
    init {
        if (sqLiteDatabase.run { isOpen }) {
            // runBlocking lets the suspend repository calls run on this thread while the legacy
            // cursors keep using the same connection.
            runBlocking {
                val formatForFileName = SavingsDbHelper.DEFAULT_REPEAT
                val c1 = sqLiteDatabase.rawQuery(
                    "SELECT  * FROM reminder_objects", null
                )
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE)
                        as AlarmManager?

                // Cancel the alarms registered for the old reminder rows
                if (c1.moveToFirst()) {
                    do {
                        val intent = Intent(
                            context.applicationContext, ReminderReceiver::class.java
                        )
                        // Android 12 and later require a PendingIntent to declare its mutability,
                        // so FLAG_MUTABLE is added only there.
                        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        } else PendingIntent.FLAG_UPDATE_CURRENT
                        // The request code comes from column 18 of the reminder row. cancel only
                        // removes an alarm whose intent and request code match, so this column
                        // must hold the code the alarm was set with.
                        val alarmIntent = PendingIntent.getBroadcast(
                            context, c1.getInt(18), intent, flag
                        )
                        // If the system returns no AlarmManager, the cancel is skipped without
                        // error.
                        alarmManager?.cancel(alarmIntent)
                    } while (c1.moveToNext())
                }
                c1.close()

                run {
                    val db = ThrivDatabase.getInstance(context)
                    val repo = AccountRepository(context, db)
                    // The repository is cleared first so that a repeated run does not store the
                    // legacy rows twice.
                    repo.deleteAll()
                    moveAccount(repo)
                    moveGeneralReminder(repo)
                    moveCategory(repo)
                }
            }
        }
    }

    /**
     * Each element is stored through toString(), so numbers come out as text. For example, [1,"a"]
     * gives ["1","a"].
     */
    private fun parseStringList(array: JSONArray): MutableList<String> {
        val outList: MutableList<String> = mutableListOf()
        for (i in 0 until array.length()) {
            outList.add(array[i].toString())
        }
        return outList
    }

    /**
     * Each element is parsed from its text, so 3 and "3" both give 3. An element that is not
     * integer text makes toInt throw NumberFormatException, which aborts the migration.
     */
    private fun parseIntList(array: JSONArray): MutableList<Int> {
        val outList: MutableList<Int> = mutableListOf()
        for (i in 0 until array.length()) {
            outList.add(array[i].toString().toInt())
        }
        return outList
    }

    /**
     * Takes the date from column 17 and replaces hour and minute with columns 2 and 3; seconds and
     * milliseconds stay as stored. For example, a stored 08:15 with 19 and 30 in those columns
     * gives 19:30 on the same day. A null title becomes an empty string.
     */
    private fun readReminder(cursor: Cursor): Reminder {
        val cal = Calendar.getInstance()
        cal.timeInMillis = cursor.getLong(17)
        cal[Calendar.HOUR_OF_DAY] = cursor.getInt(2)
        cal[Calendar.MINUTE] = cursor.getInt(3)
        return Reminder(
            0, 0,
            cursor.getString(1) ?: "",
            cal.timeInMillis,
            cursor.getInt(11) == 1,
            cursor.getInt(7) == 1,
            cursor.getString(8),
            cursor.getInt(9) == 1,
            cursor.getInt(10) == 1
        )
    }

    private suspend fun moveAccount(repo: AccountRepository) {
        val c4 = sqLiteDatabase.rawQuery(
            "SELECT  * FROM lv_objects", null
        )

        if (!c4.moveToFirst()) {
            c4.close()
            return
        }
        do {
            // Rows whose type column 20 equals 2 are not copied as accounts.
            if (!c4.getInt(20).equals(2)) {
                val entityId = c4.getLong(0)
                val categoryId = c4.getLong(19)
                val name = c4.getString(1)
                val type = c4.getInt(20)
                val index = c4.getInt(8)
                val color = c4.getInt(16)
                // Budgets are the lv_objects rows whose wallet_id is this row's id. Column 21
                // gives the category, column 2 the amount and column 22 an optional single tag.
                // When no row matches, budgets is null rather than an empty list.
                val budgets = sqLiteDatabase.rawQuery(
                    "SELECT  * FROM lv_objects WHERE wallet_id = ?",
                    arrayOf(entityId.toString())
                ).run {
                    if (moveToFirst()) {
                        ArrayList<Budget>().apply {
                            do {
                                val category = getLong(21)
                                val goal = getDouble(2)
                                add(
                                    Budget(
                                        0, category,
                                        goal,
                                        ArrayList<String>().apply { getString(22)?.let { add(it) } },
                                        getInt(11),
                                        getInt(8), null, 64
                                    )
                                )
                            } while (moveToNext())
                        }.run {
                            close()
                            this
                        }
                    } else {
                        close()
                        null
                    }
                }

                // Only type 0 rows get a goal. Each path in the JSON list in column 4 keeps just
                // its file name and is placed in a hidden folder named after the app under the
                // external files dir. For example, /old/dir/a.jpg becomes a.jpg inside that
                // folder, and entries whose Uri has no path are dropped.
                val goal = if (c4.getInt(20) == 0) {
                    parseStringList(JSONArray(c4.getString(4))).mapNotNull { str ->
                        Uri.parse("file://$str").path?.let { path ->
                            File(path).name.let {
                                File(
                                    File(
                                        context.getExternalFilesDir(null),
                                        "." + context.resources.getString(R.string.app_name)
                                    ), it
                                ).path
                            }
                        }
                    }.run {
                        // Column 7 selects the chosen image from the rebased list. An index
                        // outside the list yields null instead of throwing.
                        Goal(
                            0, 0,
                            c4.getDouble(2),
                            c4.getString(3) ?: "",
                            this.toMutableList(),
                            if (c4.getInt(7) >= 0 && c4.getInt(7) < size) this[c4.getInt(7)] else null,
                            parseStringList(JSONArray(c4.getString(5))),
                            c4.getInt(15) == 1,
                            if (c4.getInt(9) >= 0) {
                                // A schedule is built only when column 9 is 0 or more. Column 11
                                // is text that must parse as an integer, and column 12 is a JSON
                                // list of integers.
                                Schedule(
                                    0, 0,
                                    c4.getLong(14),
                                    c4.getLong(10),
                                    c4.getString(11).toInt(),
                                    parseIntList(JSONArray(c4.getString(12))),
                                    c4.getInt(18),
                                    if (c4.getInt(13) == 1) {
                                        // The reminder is looked up only when column 13 is 1, by a
                                        // title equal to the account name. Only the first matching
                                        // row is used, and the cursor is closed after reading.
                                        sqLiteDatabase.rawQuery(
                                            "SELECT  * FROM reminder_objects WHERE title = ?",
                                            arrayOf(name)
                                        ).run {
                                            if (moveToFirst()) {
                                                readReminder(this).apply {
                                                    close()
                                                }
                                            } else {
                                                close()
                                                null
                                            }
                                        }
                                    } else null,
                                    c4.getInt(9),
                                    c4.getDouble(17)
                                )
                            } else null
                        )
                    }
                } else null

                // Transactions are matched by log_objects.title equal to the account name. Two
                // accounts with the same name therefore both receive the entries for that name.
                val log = ArrayList<Transaction>().apply {
                    val c5 = sqLiteDatabase.rawQuery(
                        "SELECT  * FROM log_objects WHERE title = ?", arrayOf(name)
                    )
                    if (c5.moveToFirst()) {
                        do {
                            this.add(
                                Transaction(
                                    0, 0,
                                    c5.getDouble(2),
                                    c5.getString(3),
                                    c5.getLong(6),
                                    ArrayList<String>().apply { c5.getString(7)?.let { add(it) } },
                                    null
                                )
                            )
                        } while (c5.moveToNext())
                    }
                    c5.close()
                }

                // Budgets, goal and transactions are stored together with the account in a single
                // createAccount call.
                repo.createAccount(
                    Account2(
                        0,
                        categoryId,
                        name,
                        type,
                        index,
                        color,
                        budgets,
                        goal,
                        log
                    )
                )
            }
        } while (c4.moveToNext())

        c4.close()
    }

    /**
     * Categories keep their legacy ids from column 0, unlike accounts and schedules, which are
     * passed 0. The ids copied from column 19 into each account therefore still match these
     * categories.
     */
    private suspend fun moveCategory(repo: AccountRepository) {
        val list: MutableList<Category> = mutableListOf()
        var c0 = sqLiteDatabase.rawQuery(
            "SELECT  * FROM category_objects", null
        )
        if (c0.moveToFirst()) {
            do {
                list.add(
                    Category(
                        c0.getLong(0),
                        c0.getString(1),
                        emptyList()
                    )
                )
            } while (c0.moveToNext())
        }
        // All categories are written in one call after the whole table is read. An empty table
        // passes an empty list.
        repo.createCategories(list)
        c0.close()
    }

    /**
     * Copies only reminder rows with no title, as standalone schedules. Titled rows are reached
     * through their goals in moveAccount.
     */
    private suspend fun moveGeneralReminder(repo: AccountRepository) {
        val c2 = sqLiteDatabase.rawQuery(
            "SELECT  * FROM reminder_objects WHERE title IS NULL", null
        )
        if (!c2.moveToFirst()) return
        do {
            // In this table the repeat value comes from column 4 and the day list from column 5,
            // not columns 11 and 12 as in lv_objects. The fixed -1 and 0.0 fill the fields that
            // moveAccount takes from columns 9 and 17.
            val reminder = Schedule(
                0, 0,
                c2.getLong(17),
                0,
                c2.getString(4).toInt(),
                parseIntList(JSONArray(c2.getString(5))),
                c2.getInt(15),
                readReminder(c2),
                -1,
                0.0
            )
            repo.createSchedule(reminder)
        } while (c2.moveToNext())
        c2.close()
    }
}
