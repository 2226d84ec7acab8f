/*
 * Runs AccountRepository against a fresh Room database under Robolectric and checks what its
 * writes leave behind. Results are read back through the repository's LiveData, as raw table
 * counts, and as alarms registered with the shadow AlarmManager. Every write runs to completion
 * with runBlocking, then await polls the LiveData until it shows the expected state. One test
 * builds the legacy SQLite file and checks that opening it through SavingsDbHelper brings its rows
 * into the repository.
 */
package app.repository

import android.app.AlarmManager
import android.database.sqlite.SQLiteConstraintException
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.finance.model.Account2
import app.finance.model.Budget
import app.finance.model.Goal
import app.finance.model.Reminder
import app.finance.model.Schedule
import app.finance.model.Transaction
import app.savings.db.SavingsDbHelper
import com.torvoria.savingsapp.database.ThrivDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var repo: AccountRepository
    /**
     * A getter, so every read takes the alarms scheduled at that moment.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms

    @Before
    fun open() {
        // Clears the cached database so getInstance builds a new one; the previous test's close()
        // leaves the old instance closed.
        ThrivDatabase.instance = null
        repo = AccountRepository(app, ThrivDatabase.getInstance(app))
    }

    @After
    fun close() = repo.database.close()

    /** Observes [data] as the screens do until its value passes [done]. */
    private fun <T> await(data: LiveData<T>, done: (T) -> Boolean): T {
        // An empty observer is enough: it makes the LiveData active so its source starts producing
        // values.
        val observer = Observer<T> {}
        data.observeForever(observer)
        try {
            repeat(3000) {
                // Runs tasks posted to the main looper, where LiveData values are delivered.
                shadowOf(Looper.getMainLooper()).idle()
                data.value?.let { if (done(it)) return it }
                // 3000 rounds of about 10 ms give a background write roughly 30 seconds before the
                // test fails with the last value seen.
                Thread.sleep(10)
            }
            throw AssertionError("still " + data.value)
        } finally {
            // The observer is removed on success or failure, so later awaits on the same LiveData
            // start clean.
            data.removeObserver(observer)
        }
    }

    /**
     * Runs on the IO dispatcher, off the main thread, where Room does not allow queries by
     * default.
     */
    private fun count(table: String) = runBlocking(Dispatchers.IO) {
        repo.database.query("SELECT COUNT(*) FROM $table", null).use { it.moveToFirst(); it.getInt(0) }
    }

    /**
     * A goal of cost 100 whose schedule carries a reminder, which is what makes createAccount set
     * an alarm.
     */
    private fun goal(title: String) = Account2(
        0, 0, title, 0, 0, 1, null,
        Goal(
            0, 0, 100.0, "", listOf(), null, listOf(), false,
            Schedule(0, 0, System.currentTimeMillis(), 0, 0, listOf(), 0, Reminder(0, 0, "Save", 0, true, false, null, false, false), 1, 5.0)
        ),
        listOf()
    )

    /**
     * A wallet without a goal but with two budgets, tagged food and fun.
     */
    private fun wallet(title: String) = Account2(
        0, 0, title, 1, 1, 2,
        listOf(Budget(0, 0, 50.0, listOf("food"), 0, 0, null, 64), Budget(0, 0, 20.0, listOf("fun"), 0, 1, null, 64)),
        null, listOf()
    )

    @Test
    fun goalWithScheduleAndReminderSetsAnAlarm() {
        runBlocking { repo.createAccount(goal("Bike")) }
        val saved = await(repo.accounts) { it.size == 1 }[0]
        assertEquals(100.0, saved.goal!!.cost, 0.0)
        assertEquals("Save", saved.goal!!.schedule!!.reminder!!.message)
        assertEquals(1, alarms.size)
    }

    @Test
    fun walletWithTwoBudgets() {
        runBlocking { repo.createAccount(wallet("Cash")) }
        val saved = await(repo.accounts) { it.size == 1 }[0]
        assertEquals(listOf(listOf("food"), listOf("fun")), saved.budgets!!.map { it.tags })
    }

    @Test
    fun addEditAndDeleteTransactions() {
        runBlocking { repo.createAccount(wallet("Cash")) }
        val id = await(repo.accounts) { it.size == 1 }[0].accountId
        runBlocking { repo.createTransactions(listOf(Transaction(0, id, 20.0, "lunch", 1, listOf("food")))) }
        val added = await(repo.transactions) { it.size == 1 }[0]
        assertEquals("Cash", added.account!!.title)
        // Passing the saved transactionId makes this an edit of the same row, so the list stays at
        // one item with the new amount.
        runBlocking { repo.createTransactions(listOf(Transaction(added.transactionId, id, -5.0, "lunch", 1, listOf("food")))) }
        await(repo.transactions) { it.size == 1 && it[0].amount == -5.0 }
        runBlocking { repo.deleteTransaction(added) }
        await(repo.transactions) { it.isEmpty() }
    }

    @Test
    fun categoryCreatedRenamedFilledAndEmptied() {
        runBlocking {
            repo.createAccount(goal("Bike"))
            repo.createAccount(wallet("Cash"))
        }
        // The destructuring takes the accounts in the order the repository lists them, expected to
        // be creation order.
        val (bike, cash) = await(repo.accounts) { it.size == 2 }
        runBlocking { repo.createCategoryWithChild("Travel", bike) }
        val travel = await(repo.categories) { it.size == 1 && it[0].accounts.size == 1 }[0]
        runBlocking {
            repo.renameCategory(travel, "Trips")
            repo.changeCategory(cash, travel.categoryId)
        }
        val trips = await(repo.categories) { it[0].title == "Trips" && it[0].accounts.size == 2 }[0]
        runBlocking {
            // Both accounts are moved to category 0 before the category is deleted, and the last
            // check expects every account to read 0.
            repo.changeCategory(bike, 0)
            repo.changeCategory(cash, 0)
            repo.deleteCategory(trips)
        }
        await(repo.categories) { it.isEmpty() }
        assertTrue(await(repo.accounts) { it.size == 2 }.all { it.categoryId == 0L })
    }

    @Test
    fun accountsRearranged() {
        runBlocking {
            repo.createAccount(goal("Bike"))
            repo.createAccount(wallet("Cash"))
        }
        val accounts = await(repo.accounts) { it.size == 2 }
        // Positions are swapped in memory only; waiting for Cash at position 0 shows that
        // updateAccountPosition wrote them.
        accounts[0].position = 1
        accounts[1].position = 0
        runBlocking { repo.updateAccountPosition(accounts) }
        await(repo.accounts) { list -> list.first { it.title == "Cash" }.position == 0 }
    }

    @Test
    fun deletedAccountTakesItsGoalBudgetsTransactionsAndAlarm() {
        val account = goal("Bike")
        account.budgets = listOf(Budget(0, 0, 50.0, listOf("food"), 0, 0, null, 64))
        runBlocking { repo.createAccount(account) }
        val saved = await(repo.accounts) { it.size == 1 }[0]
        runBlocking { repo.createTransactions(listOf(Transaction(0, saved.accountId, 20.0, "", 1, listOf("")))) }
        await(repo.transactions) { it.size == 1 }
        assertEquals(1, alarms.size)
        runBlocking { repo.deleteAccount(saved) }
        await(repo.accounts) { it.isEmpty() }
        await(repo.schedules) { it.isEmpty() }
        // Counted straight from the tables, so rows left behind without an account would show
        // here.
        assertEquals(listOf(0, 0, 0), listOf("goal_table", "budget_table", "transaction_table").map(::count))
        assertEquals(0, alarms.size)
    }

    @Test
    fun achievedGoalCancelsItsReminder() {
        runBlocking { repo.createAccount(goal("Bike")) }
        val goal = await(repo.accounts) { it.size == 1 }[0].goal!!
        assertEquals(1, alarms.size)
        runBlocking { repo.achieveGoal(goal, true) }
        assertTrue(await(repo.accounts) { it[0].goal!!.isAchieved }.isNotEmpty())
        // Achieving the goal cancels the alarm its reminder set in createAccount.
        assertEquals(0, alarms.size)
    }

    @Test
    fun oldDatabaseMovesIntoRoomOnUpgrade() {
        // Builds the legacy database file with SavingsDbHelper's own schema and fills it with rows
        // in the old layout.
        val old = app.openOrCreateDatabase("TorvoriaSavingsGoal_DB", 0, null)
        SavingsDbHelper(app).onCreate(old)
        old.execSQL("INSERT INTO lv_objects VALUES (1,'Bike',100,'red','[]','[]',0,-1,0,1,4102444800000,'0','[1]',1,1000,0,-1,5,-1,3,0,-1,NULL)")
        old.execSQL("INSERT INTO lv_objects VALUES (2,'Cash',0,'','[]','[]',0,-1,1,-1,0,'0','[]',0,0,0,-1,0,-1,0,1,-1,NULL)")
        old.execSQL("INSERT INTO lv_objects VALUES (3,'',50,'','[]','[]',0,-1,0,-1,0,'1','[]',0,0,0,-1,0,-1,0,2,2,'food')")
        old.execSQL("INSERT INTO log_objects VALUES (1,'Bike',20,'first','','+',500,'gift')")
        old.execSQL("INSERT INTO reminder_objects VALUES (1,'Save',9,30,'0','[1]',0,1,'tone',0,1,1,0,0,0,0,'Bike',1000,7)")
        old.execSQL("INSERT INTO reminder_objects VALUES (2,'Water',8,0,'8','[2,4]',0,0,NULL,1,0,1,0,0,0,0,NULL,1000,8)")
        old.execSQL("INSERT INTO category_objects VALUES (3,'Hobby')")
        // Marking the file as version 12 before closing it makes the helper's next open upgrade it
        // from there.
        old.version = 12
        old.close()

        // MainActivity opens the old database this way, and closes it right after.
        SavingsDbHelper(app).writableDatabase.close()

        // The old Hobby category, id 3, comes back holding the Bike goal.
        val hobby = await(repo.categories) { it.size == 1 }[0]
        val bike = hobby.accounts.single()
        val schedule = bike.goal!!.schedule!!
        // Category, start, end and target type are carried over unchanged from the old rows.
        assertEquals(listOf(3L, 1000L, 4102444800000L, 1L), listOf(bike.categoryId, schedule.startDateMilli, schedule.endDateMilli, schedule.targetType.toLong()))
        assertEquals(listOf("Save", "tone", "true", "false", "true"), schedule.reminder!!.run { listOf(message, soundUri, "$isSound", "$isVibrate", "$isPopup") })
        // The old log row becomes Bike's transaction, keeping its note and tag.
        assertEquals(listOf("first" to listOf("gift")), bike.transactions.map { it.note to it.tags })
        val cash = await(repo.accounts) { it.size == 2 }.first { it.title == "Cash" }
        assertEquals(listOf("food"), cash.budgets!!.single().tags)
        // The Water reminder arrives as an active schedule of its own.
        val water = await(repo.activeSchedules) { it.size == 1 }[0]
        assertEquals(listOf(8, 1000L, "Water", true), listOf(water.repeatType, water.startDateMilli, water.reminder!!.message, water.reminder!!.isVibrate))
        // Both migrated reminders have alarms set.
        assertEquals(2, alarms.size)
    }

    @Test(expected = SQLiteConstraintException::class)
    fun transactionOfAMissingAccountIsRefused() {
        // No account 42 exists, so the insert breaks a constraint and the exception propagates out
        // of runBlocking.
        runBlocking { repo.createTransactions(listOf(Transaction(0, 42, 20.0, "", 1, listOf("")))) }
    }
}
