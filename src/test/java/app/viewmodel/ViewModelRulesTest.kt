/*
 * Tests the view models on top of the real database through AccountRepository, with no UI.
 * Everything is read through LiveData. The await extension observes forever, runs the main looper
 * until its check passes, and returns the value. store inserts accounts, waits to see them, then
 * inserts transactions linked by title and waits until every new transaction is visible. Each test
 * then builds its view model from the repository's LiveData and asserts on the derived values.
 * closeDatabase closes and clears the singleton after each test.
 */
package app.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.account.viewmodel.AccountViewModel
import app.account.viewmodel.OverviewViewModel
import app.billing.MainViewModel
import app.chart.util.BudgetCalculator
import app.finance.model.Account2
import app.finance.model.Budget
import app.finance.model.Goal
import app.finance.model.Schedule
import app.finance.model.Transaction
import app.repository.AccountRepository
import app.viewmodel.schedule.ScheduleDisplayViewModel
import app.viewmodel.transaction.TransactionDisplay
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate

/** The rules the view models add on top of the stored data, read through the real database. */
@RunWith(RobolectricTestRunner::class)
class ViewModelRulesTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val repository = AccountRepository(app, ThrivDatabase.getInstance(app))

    @After
    fun closeDatabase() {
        // The database is a process-wide singleton: the next test opens its own.
        ThrivDatabase.getInstance(app).close()
        ThrivDatabase.instance = null
    }

    /** Waits (running the main looper) until the LiveData holds a value the check accepts. */
    private fun <T> LiveData<T>.await(check: (T?) -> Boolean = { it != null }): T {
        // An empty observer is enough: LiveData computed from other sources only gets a value
        // while it has an active observer.
        val observer = Observer<T> {}
        observeForever(observer)
        // The deadline applies to each wait. A check that never passes fails with the last value
        // seen.
        val deadline = System.currentTimeMillis() + 30_000
        while (!check(value)) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < deadline) { "no value: $value" }
            Thread.sleep(5)
        }
        removeObserver(observer)
        // With the default check the loop only exits on a non-null value. A custom check may
        // accept null, and then this throws.
        return value!!
    }

    private fun day(year: Int, month: Int, day: Int): Calendar =
        Calendar.getInstance().apply { clear(); set(year, month - 1, day, 12, 0) }

    private fun account(title: String, type: Int, goal: Goal? = null, budgets: List<Budget>? = null) =
        Account2(0, 0, title, type, 0, 0, budgets, goal, emptyList())

    private fun goal(cost: Double, schedule: Schedule? = null) =
        Goal(0, 0, cost, "", emptyList(), null, emptyList(), false, schedule)

    /** Stores the accounts and then the transactions, each given with its account's title. */
    private fun store(accounts: List<Account2>, vararg transactions: Pair<String, Transaction>): List<Account2> {
        // The existing accounts are counted first, because another store call in the same test may
        // already have added some.
        val before = repository.accounts.await().size
        runBlocking { accounts.forEach { repository.createAccount(it) } }
        val stored = repository.accounts.await { it?.size == before + accounts.size }
        // The expected total counts the transactions already stored plus the new ones. The final
        // wait ends only when all of them are visible.
        val count = stored.sumOf { it.transactions.size } + transactions.size
        runBlocking {
            // Each transaction is rebuilt with its wallet's assigned id. The account id given to
            // tx is ignored.
            repository.createTransactions(transactions.map { (title, t) ->
                Transaction(0, stored.first { it.title == title }.accountId, t.amount, t.note, t.timeMilli, t.tags)
            })
        }
        // Returns every stored account, not only the new ones.
        return repository.accounts.await { list -> list?.sumOf { it.transactions.size } == count }
    }

    private fun tx(amount: Double, time: Calendar, tag: String) = Transaction(0, 0, amount, "", time.timeInMillis, listOf(tag))

    @Test
    fun transactionFilterAndItsTotals() {
        val now = Calendar.getInstance()
        val lastYear = (now.clone() as Calendar).apply { add(Calendar.YEAR, -1) }
        val accounts = store(
            listOf(account("Cash", 1), account("Bank", 1)),
            "Cash" to tx(50.0, now, "food"), "Cash" to tx(-20.0, now, "food"),
            "Cash" to tx(-5.0, lastYear, "bus"), "Bank" to tx(100.0, now, "salary")
        )
        val display = TransactionDisplay(app, repository.transactions)
        display.filteredTransactions.await { it?.size == 4 }
        val filter = display.transactionHelper
        filter.setAccounts(accounts)
        filter.setAccount(accounts.first { it.title == "Cash" })
        // Cash holds 50, −20 and last year's −5, so three rows.
        display.filteredTransactions.await { it?.size == 3 }
        // The withdraw total is −20 + −5 = −25.
        assertEquals("-25", display.withdrawSummary.await { it == "-25" })
        filter.selectTimePosition(filter.timeNames.indexOf(app.getString(R.string.this_year)))
        // The year limit drops last year's −5, leaving 50 and −20.
        display.filteredTransactions.await { it?.size == 2 }
        filter.tagNames.add("bus")
        // The tag list is extended before selecting, so position 1 is "bus". None of this year's
        // rows carries that tag.
        filter.selectTagPosition(1)
        display.filteredTransactions.await { it?.isEmpty() == true }
        filter.selectTimePosition(0)
        // Position 0 removes the year limit, and only last year's −5 carries bus.
        display.filteredTransactions.await { list -> list?.map { it.amount } == listOf(-5.0) }
        filter.selectTagPosition(0)
        display.filteredTransactions.await { it?.size == 3 }
        display.includeWithdraw.value = false
        // Clearing includeWithdraw leaves only the 50 deposit of Cash. The totals then read 50 and
        // 0.
        display.filteredTransactions.await { list -> list?.map { it.amount } == listOf(50.0) }
        assertEquals("50", display.depositSummary.await { it == "50" })
        assertEquals("0", display.withdrawSummary.await { it == "0" })
    }

    @Test
    fun schedulesFallDueByTheirRepeatType() {
        val start = day(2024, 3, 4)
        // Nine schedules, one per repeat type. They share a start, a Monday and Wednesday day list
        // and an interval of 3.
        val types = listOf(0, 1, 2, 3, 4, 5, 6, 7, 8)
        runBlocking {
            types.forEach {
                repository.createSchedule(Schedule(0, 0, start.timeInMillis, 0, it,
                    listOf(Calendar.MONDAY, Calendar.WEDNESDAY), 3, null, -1, 0.0))
            }
        }
        val display = ScheduleDisplayViewModel(repository.accounts, repository.activeSchedules)
        display.refreshEvent.await { display.schedules.value?.size == types.size }
        fun dueOn(date: LocalDate): List<Int> {
            // The old details are cleared so the await waits for the result for this date.
            display.details.value = null
            display.loadSchedules(date)
            return display.details.await().second.map { it.repeatType }.sorted()
        }
        // 2024-03-04 is a Monday; the custom types repeat every 3 days, weeks or months.
        assertEquals(types, dueOn(LocalDate.of(2024, 3, 4)))
        // Offsets from the Monday start: the 6th is +2 days (Wednesday), the 13th +9 days
        // (Wednesday), the 18th +14 days and the 25th +21 days (both Mondays). 4 April is one
        // month on (Thursday) and 4 June is three months on (Tuesday). Types 0 and 8 are due on
        // every listed Monday or Wednesday. Type 4 is due at +9 and +21 days but not +14. Type 5
        // is due at +21 days, type 3 at whole months, and type 6 only at three months.
        assertEquals(listOf(0, 8), dueOn(LocalDate.of(2024, 3, 6)))
        assertEquals(listOf(0, 4, 8), dueOn(LocalDate.of(2024, 3, 13)))
        assertEquals(listOf(0, 1, 2, 8), dueOn(LocalDate.of(2024, 3, 18)))
        assertEquals(listOf(0, 1, 4, 5, 8), dueOn(LocalDate.of(2024, 3, 25)))
        assertEquals(listOf(0, 3), dueOn(LocalDate.of(2024, 4, 4)))
        assertEquals(listOf(0, 3, 6), dueOn(LocalDate.of(2024, 6, 4)))
    }

    @Test
    fun aReachedSavingTargetIsNoLongerDue() {
        val schedule = Schedule(0, 0, day(2024, 1, 1).timeInMillis, 0, 0, emptyList(), 0, null, 1, 10.0)
        // The goal costs 100 and 60 of it is saved, so the schedule is still due.
        store(listOf(account("Bike", 0, goal(100.0, schedule))), "Bike" to tx(60.0, Calendar.getInstance(), ""))
        val display = ScheduleDisplayViewModel(repository.accounts, repository.activeSchedules)
        display.loadSchedules(LocalDate.now().plusDays(1))
        assertEquals(1, display.details.await().first.size)
        // Another 40 brings the savings to 100, the goal's cost, and after that nothing is due.
        store(emptyList(), "Bike" to tx(40.0, Calendar.getInstance(), ""))
        display.details.value = null
        display.loadSchedules(LocalDate.now().plusDays(1))
        assertEquals(0, display.details.await().first.size)
    }

    @Test
    fun budgetRemainingPerRepeatPeriod() {
        // Four food budgets of 100 each, differing only in their repeat value.
        val budgets = listOf(1, 3, 9, 0).map { Budget(0, 0, 100.0, listOf("food"), it, 0, emptyList<Transaction>(), 0) }
        val wallet = store(
            listOf(account("Cash", 1, budgets = budgets)),
            "Cash" to tx(-30.0, day(2024, 6, 19), "food"), "Cash" to tx(-20.0, day(2024, 6, 3), "food"),
            "Cash" to tx(-40.0, day(2024, 1, 10), "food"), "Cash" to tx(-50.0, day(2023, 12, 31), "food"),
            "Cash" to tx(10.0, day(2024, 6, 19), "food"), "Cash" to tx(-15.0, day(2024, 6, 19), "bus")
        ).single()
        val now = day(2024, 6, 20)
        // Sorting by the order of the repeat values lines the results up with the expected list,
        // whatever order the database returns.
        val remaining = wallet.budgets!!.sortedBy { listOf(1, 3, 9, 0).indexOf(it.repeat) }
            .map { BudgetCalculator.getRemaining(wallet, it, now) }
        // On 20 June 2024: repeat 1 counts only the 19th (100 − 30 = 70). Repeat 3 adds the 3rd
        // (50). Repeat 9 adds 10 January (10). Repeat 0 also adds 31 December 2023 (−40). The +10
        // food deposit and the bus expense count in none of them.
        assertEquals(listOf(70.0, 50.0, 10.0, -40.0), remaining)
    }

    @Test
    fun overviewTotalsOfGoalsAndWallets() {
        store(
            listOf(account("Car", 0, goal(200.0)), account("Trip", 0, goal(100.0)), account("Cash", 1)),
            "Car" to tx(50.0, Calendar.getInstance(), ""), "Car" to tx(30.0, Calendar.getInstance(), ""),
            "Trip" to tx(20.0, Calendar.getInstance(), ""), "Cash" to tx(100.0, Calendar.getInstance(), ""),
            "Cash" to tx(-40.0, Calendar.getInstance(), "")
        )
        val overview = OverviewViewModel(app, repository.accounts, repository.categories)
        // Goals have 80 saved towards the car's 200 and 20 towards the trip's 100: 100 of 300,
        // which is 33% after rounding down.
        assertEquals(": 100/300 (33%)", overview.filterName.await())
        // The one wallet, Cash, holds 100 − 40 = 60.
        assertEquals(": 60", overview.errorMessage.await())
        assertEquals("Goal (2)", overview.dateLabel.await())
        assertEquals("Wallet (1)", overview.sortOrder.await())
        overview.includeGoal.value = false
        // Changing includeGoal alone is not enough. updateTitle must run for accountsResult to
        // drop the two goals.
        overview.updateTitle()
        assertEquals(listOf("Cash"), overview.accountsResult.await { it?.size == 1 }.map { it.title })
    }

    @Test
    fun goalFormBuildsTheAccountWithItsTargetAndReminder() {
        val form = AccountViewModel(app, 0)
        val entry = form.form.accountStore!!
        form.form.query.set("Car")
        // A title alone is not enough; with no amount set, no account is built.
        assertNull(form.buildAccount())
        entry.amount = 1000.0
        form.form.query.set("")
        assertNull(form.buildAccount())
        // The empty title is reported through messages as the invalid-input text followed by the
        // title label.
        assertEquals(app.getString(R.string.invalid_input) + ": " + app.getString(R.string.title), form.form.messages.value)
        form.form.query.set("Car")
        entry.setGoalEnabled(true)
        val target = entry.goalPicker
        target.dateType.value = 1
        target.onTypeSelected(null, target.entries.indexOf(app.getString(R.string.weekly)))
        // A weekly target with no start date still builds nothing.
        assertNull(form.buildAccount())
        target.startDate.value = day(2024, 5, 1).timeInMillis
        target.savingsAmount = 50.0
        target.reminderSettings.showErrors.set(true)
        target.reminderSettings.message.set("Save")
        val account = form.buildAccount()!!
        val schedule = account.goal!!.schedule!!
        assertEquals(listOf("Car", 0, 1000.0), listOf(account.title, account.type, account.goal!!.cost))
        // The weekly choice gives repeat type 1 and target type 1, saving 50 per schedule, with no
        // end date (0).
        assertEquals(listOf(1, 1, 50.0, 0L), listOf(schedule.repeatType, schedule.targetType, schedule.savingPerSchedule, schedule.endDateMilli))
        assertEquals(listOf(true, "Save"), listOf(schedule.reminder!!.isActivated, schedule.reminder!!.message))
    }

    @Test
    fun mainViewModelSavesAndFeedsItsTabs() {
        val main = MainViewModel(app)
        // Saving with null for the second argument creates a new wallet, which then reaches
        // chartData.
        main.saveAccount(account("Cash", 1), null)
        val cash = main.chartData.accountsResult.await { it?.size == 1 }.single()
        main.createTransaction(listOf(Transaction(0, cash.accountId, 12.0, "", System.currentTimeMillis(), listOf("pay"))))
        assertEquals(1, main.categoryLiveData.await().size)
        // The one transaction, 12, reaches the goal summary's list, the category list and the tips
        // count.
        assertEquals(listOf(12.0), main.goalSummary.filteredTransactions.await { it?.size == 1 }.map { it.amount })
        assertEquals(1, main.tipsController.transactionCount.await { it == 1 })
    }
}
