/*
 * Exercises the transaction screens end to end under Robolectric. Each test seeds wallets and
 * transactions through AccountRepository with store, boots MainActivity through Start, then taps
 * rows, dialogs, spinners and tabs the way a user would. Results are read back two ways: from the
 * database through Start.rows and SQL, and from what the record tab shows, through shownRows,
 * totals and shownTitles. Seeding before start lets the first screen show the data. List lookups
 * wait through Start.waitFor because data arrives asynchronously, and close ends the activity
 * after every test.
 */
package app.transaction.fragment

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import app.finance.model.Account2
import app.finance.model.Transaction
import app.repository.AccountRepository
import app.settings.SettingsFragment
import app.ui.account.AccountsFragment
import com.kizitonwose.calendarview.CalendarView
import com.google.android.material.datepicker.MaterialDatePicker
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import com.torvoria.savingsapp.ui.main.MainActivity
import com.torvoria.savingsapp.ui.main.Start
import com.torvoria.savingsapp.ui.main.Start.rows
import com.torvoria.savingsapp.ui.transaction.TransactionFormFragment
import java.util.Calendar
import org.threeten.bp.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/** Transactions from the start: the form reached from an account row, the record tab (tab 1) with its filter and calendar, the account and tag lists. */
@RunWith(RobolectricTestRunner::class)
class TransactionsTabTest {
    /**
     * The repository is built when JUnit creates the test instance, one per test method, over
     * whatever ThrivDatabase.getInstance returns at that moment.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val repo = AccountRepository(app, ThrivDatabase.getInstance(app))
    /**
     * Set only by start, so every helper that reads the activity, its adapter or its nav
     * controller must run after it.
     */
    private lateinit var activity: MainActivity

    @After
    fun close() {
        // Runs after each test, pass or fail, so no activity from one test is left for the next.
        Start.finish()
    }

    /** Stores a wallet per title and, for each (title, amount, tag, days ago), a transaction at noon. */
    private fun store(titles: List<String>, vararg entries: List<Any>) {
        // Each title becomes a wallet (mode 1, as in the wallet form) with no budgets and no goal.
        // Its position is the title's index, so the first title listed sorts first.
        runBlocking { titles.forEachIndexed { i, t -> repo.createAccount(Account2(0, 0, t, 1, i, 0, null, null, listOf())) } }
        // Start.rows gives each row as its columns joined by a space, so splitting at the first
        // space maps a title to its id. This holds only for titles without spaces, and with two
        // equal titles the later id wins.
        val ids = rows("SELECT title, account_id FROM account_table").associate { it.substringBefore(" ") to it.substringAfter(" ").toLong() }
        runBlocking {
            // Each entry is destructured as title, amount, tag and days ago, so it needs those
            // four in that order. The amount must be written as a Double (30.0, not 30) or the
            // cast throws, and a title not stored above makes getValue throw. Negative amounts are
            // money out, as the tests' -5.0 rows show.
            repo.createTransactions(entries.map { (title, amount, tag, daysAgo) -> Transaction(0, ids.getValue(title as String), amount as Double, "", noon(daysAgo as Int), listOf(tag as String)) })
        }
    }

    /**
     * Only the hour is set, so the minutes and seconds keep the current time: at 09:41 today,
     * noon(2) is two days ago at 12:41.
     */
    private fun noon(daysAgo: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -daysAgo); set(Calendar.HOUR_OF_DAY, 12) }.timeInMillis

    /**
     * LEFT JOIN keeps accounts with no transactions, and SQLite's TOTAL gives 0.0 where SUM would
     * give null, so every account appears, sorted by title. For example, after the deposit test
     * Purse reads 50 - 20 - 10 = 20.00.
     */
    private fun balances() = rows("SELECT a.title, printf('%.2f', TOTAL(t.amount)) FROM account_table a LEFT JOIN transaction_table t ON t.account_id = a.account_id GROUP BY a.account_id ORDER BY a.title")

    private fun start() {
        activity = Start.main().get()
        Start.layout(activity)
    }

    /**
     * as? yields null when the latest dialog is not an AlertDialog, and callers add !! where they
     * need one.
     */
    private val dialog get() = ShadowDialog.getLatestDialog() as? AlertDialog

    /**
     * The transaction form is itself the latest dialog (openForm waits on its goalTitleView), so
     * it is read as a plain Dialog that must exist.
     */
    private val form get() = ShadowDialog.getLatestDialog()!!

    /** Taps the account row titled [title] on the account tab and waits for its transaction form. */
    private fun openForm(title: String) {
        val list = (activity.adapter.getItem(0) as AccountsFragment).binding.accountList
        // Rows appear only after the stored accounts load and a layout pass binds them, so the
        // layout is repeated until a row with the title is bound.
        Start.waitFor { Start.layout(activity); (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.walletTitle)?.text == title } }
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.walletTitle)?.text == title }.performClick()
        // The form counts as open only when the newest dialog's goalTitleView shows this account's
        // title, which rules out a dialog left from an earlier form.
        Start.waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.goalTitleView)?.text?.toString() == title }
    }

    /** Chooses the entry [type], types [amount] and taps save. */
    private fun enter(type: Int, amount: String) {
        form.requireViewById<RadioButton>(type).performClick()
        form.requireViewById<EditText>(R.id.inputAmount).setText(amount)
        form.requireViewById<View>(R.id.buttonSave).performClick()
        // Idling lets the save's work, and any toast, happen before the caller checks the toast,
        // the destination or the table.
        Start.idle()
    }

    /** Saves with [type] and [amount], then waits until the form has closed. */
    private fun add(title: String, type: Int, amount: String, transferTo: String? = null) {
        openForm(title)
        // For a transfer, the type is picked and the looper idled first, so the transferPicker can
        // be read and the target chosen. enter then clicks the same type again. first throws if no
        // entry equals the target title.
        transferTo?.let {
            form.requireViewById<RadioButton>(type).performClick()
            Start.idle()
            val picker = form.requireViewById<Spinner>(R.id.transferPicker)
            picker.setSelection((0 until picker.count).first { i -> picker.getItemAtPosition(i) == it })
        }
        enter(type, amount)
        // A successful save closes the form and returns to the home destination. Waiting for that
        // keeps the next add from finding the old form.
        Start.waitFor { activity.navController.currentDestination?.id == R.id.home }
    }

    /** Selects the record tab and returns its shown child (list or calendar). */
    private fun recordTab(): TransactionListFragment {
        // Tab 1 is the record tab. Selecting it on each call lets the helpers work from whichever
        // tab is current.
        activity.binding.tabLayout.getTabAt(1)!!.select()
        val tab = activity.adapter.getItem(1) as TransactionListFragment
        Start.idle()
        // The record tab hosts its list or its calendar as a child in the transaction_fragment
        // container. The calendar test casts this same result to TransactionCalendarFragment.
        return tab.childFragmentManager.findFragmentById(R.id.transaction_fragment) as TransactionListFragment
    }

    /** The record list's rows as "tag amount", once [count] are shown. */
    private fun shownRows(count: Int): List<String> {
        lateinit var list: RecyclerView
        // Each change of the stored transactions shows the list anew (navigateToList), so the list is looked up each time.
        Start.waitFor { Start.layout(activity); list = recordTab().requireView().requireViewById(R.id.transactionList); list.childCount == count }
        // Rows are read only once count of them are bound, each as tag text then amount text; for
        // example, a stored 30.0 tagged food reads "food 30".
        return (0 until count).map { list.getChildAt(it) }.map { "${it.requireViewById<TextView>(R.id.tagText).text} ${it.requireViewById<TextView>(R.id.amountText).text}" }
    }

    /**
     * The two labels are read as one string. Rows 30, -5 and -7 filtered to food give "30 -7", and
     * bus -5 with pay 8 gives "8 -5": money in first, money out second.
     */
    private fun totals() = recordTab().requireView().let { "${it.requireViewById<TextView>(R.id.firstLabel).text} ${it.requireViewById<TextView>(R.id.secondLabel).text}" }

    /** Opens the record tab's filter dialog. */
    private fun filter(): AlertDialog {
        recordTab().requireView().requireViewById<View>(R.id.textFilter).performClick()
        Start.idle()
        // !! fails the test at once if tapping the filter text opened no AlertDialog.
        return dialog!!
    }

    private fun ok(d: AlertDialog) {
        // Confirms with the positive button, then idles so that what the button starts has run
        // before the next check.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Start.idle()
    }

    @Test
    fun depositWithdrawalAndTransferChangeTheBalances() {
        store(listOf("Bank", "Purse"))
        start()
        add("Purse", R.id.typeDeposit, "50")
        add("Purse", R.id.typeWithdraw, "20")
        add("Purse", R.id.typeTransfer, "10", transferTo = "Bank")
        // Purse gets 50, loses 20 and sends 10 to Bank: 50 - 20 - 10 = 20.00 for Purse and 10.00
        // for Bank.
        Start.waitFor { balances() == listOf("Bank 10.00", "Purse 20.00") }

        // A closed form's state no longer follows the stored accounts.
        openForm("Purse")
        // The state is taken while the Purse form is open. Its titles then list only Bank, the
        // accounts other than the form's own.
        val closed = formState()
        form.cancel()
        // Cash is stored while no form is open. store maps ids from every stored account, so it
        // works after start too.
        store(listOf("Cash"))
        openForm("Cash")
        // A new form for Cash lists Bank and Purse, while the closed Purse state still holds only
        // Bank.
        Start.waitFor { formState().titles.value == listOf("Bank", "Purse") }
        assertEquals(listOf("Bank"), closed.titles.value)
    }

    /**
     * single throws unless exactly one TransactionFormFragment is among the nav host's children,
     * so this is called only while a form is open.
     */
    private fun formState() = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager
        .fragments.filterIsInstance<TransactionFormFragment>().single().formViewModel.state!!

    @Test
    fun zeroOrEmptyAmountIsRefused() {
        store(listOf("Purse"))
        start()
        openForm("Purse")
        enter(R.id.typeDeposit, "")
        assertEquals("Invalid input: Amount", ShadowToast.getTextOfLatestToast())
        enter(R.id.typeDeposit, "0")
        assertEquals("Invalid input: Amount", ShadowToast.getTextOfLatestToast())
        // After both refused amounts, the form is still the current destination.
        assertEquals(R.id.transactionFormFragment, activity.navController.currentDestination!!.id)
        // Neither refused amount writes a row.
        assertEquals(listOf<String>(), rows("SELECT amount FROM transaction_table"))
    }

    @Test
    fun editAnAmountFromItsRow() {
        store(listOf("Purse"), listOf("Purse", 30.0, "food", 0))
        start()
        shownRows(1)
        val list = recordTab().requireView().requireViewById<RecyclerView>(R.id.transactionList)
        list.getChildAt(0).requireViewById<View>(R.id.edit).performClick()
        // A stored 30.0 is shown as "30", so the form has loaded the row once that text appears.
        Start.waitFor { form.findViewById<EditText>(R.id.inputAmount)?.text?.toString() == "30" }
        form.requireViewById<EditText>(R.id.inputAmount).setText("45")
        form.requireViewById<View>(R.id.buttonSave).performClick()
        // Only the amount changes; the tags column still holds the JSON array ["food"].
        Start.waitFor { rows("SELECT printf('%.2f', amount), tags FROM transaction_table") == listOf("45.00 [\"food\"]") }
    }

    @Test
    fun deleteATransactionWithItsConfirmation() {
        store(listOf("Purse"), listOf("Purse", 30.0, "food", 0), listOf("Purse", -5.0, "bus", 0))
        start()
        shownRows(2)
        val list = recordTab().requireView().requireViewById<RecyclerView>(R.id.transactionList)
        (0 until 2).map { list.getChildAt(it) }.first { it.requireViewById<TextView>(R.id.tagText).text == "bus" }.requireViewById<View>(R.id.delete).performClick()
        Start.idle()
        // Deleting asks first, and only the positive button removes the row.
        ok(dialog!!)
        Start.waitFor { rows("SELECT printf('%.2f', amount) FROM transaction_table") == listOf("30.00") }
        assertEquals(listOf("food 30"), shownRows(1))
    }

    @Test
    fun filterByTagGivesItsRowsAndTotals() {
        // Food has two rows on different days (30 today, -7 yesterday) and bus has one, so the tag
        // filter must gather rows across days.
        store(listOf("Purse"), listOf("Purse", 30.0, "food", 0), listOf("Purse", -5.0, "bus", 0), listOf("Purse", -7.0, "food", 1))
        start()
        shownRows(3)
        val d = filter()
        val tags = d.requireViewById<Spinner>(R.id.tagSpinner)
        // The spinner's entries are tag names; first throws if "food" is missing.
        tags.setSelection((0 until tags.count).first { tags.getItemAtPosition(it) == "food" })
        Start.idle()
        ok(d)
        assertEquals(setOf("food 30", "food -7"), shownRows(2).toSet())
        // Bus's -5 drops out, so the totals become 30 in and -7 out.
        assertEquals("30 -7", totals())
    }

    @Test
    fun filterByCustomRangeGivesItsRowsAndTotals() {
        // The rows are 0, 40 and 45 days old, so a range from 50 to 30 days ago keeps only the two
        // older ones.
        store(listOf("Purse"), listOf("Purse", 30.0, "food", 0), listOf("Purse", -5.0, "bus", 40), listOf("Purse", 8.0, "pay", 45))
        start()
        shownRows(3)
        val d = filter()
        val times = d.requireViewById<Spinner>(R.id.timeSpinner)
        // The custom range entry is found by its label within the filter_transaction array, not by
        // a fixed index.
        times.setSelection(app.resources.getStringArray(R.array.filter_transaction).indexOf(app.getString(R.string.custom_range)))
        Start.idle()
        // Choosing the custom range shows a MaterialDatePicker among the child fragments of the
        // record tab's parent, and the last one found is taken.
        val picker = recordTab().parentFragment!!.childFragmentManager.fragments.last { it is MaterialDatePicker<*> } as MaterialDatePicker<*>
        // The user taps 50 days ago, then 30 days ago, then confirms.
        Start.pickRange(picker, *intArrayOf(50, 30).map { noon(it) / 86_400_000L * 86_400_000L }.toLongArray())
        ok(d)
        assertEquals(setOf("bus -5", "pay 8"), shownRows(2).toSet())
        // Pay 8 in, bus -5 out; today's food 30 lies outside the range.
        assertEquals("8 -5", totals())
    }

    @Test
    fun walletMenuRecordSwitchesToTheRecordTabWithThatWallet() {
        store(listOf("Bank", "Purse"), listOf("Purse", 30.0, "food", 0), listOf("Bank", -5.0, "bus", 0))
        start()
        shownRows(2)
        activity.binding.tabLayout.getTabAt(0)!!.select()
        val list = (activity.adapter.getItem(0) as AccountsFragment).binding.accountList
        Start.waitFor { Start.layout(activity); list.childCount == 2 }
        (0 until 2).map { list.getChildAt(it) }.first { it.requireViewById<TextView>(R.id.walletTitle).text == "Bank" }.requireViewById<View>(R.id.walletOption).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.action_record))
        Start.idle()
        // Record moves the pager to page 1, the record tab, filtered to Bank, so only Bank's -5
        // row is listed.
        assertEquals(1, activity.binding.accountHomePager.currentItem)
        assertEquals(listOf("bus -5"), shownRows(1))
    }

    @Test
    fun calendarMarksTheDaysWithTransactions() {
        store(listOf("Purse"), listOf("Purse", 30.0, "food", 0), listOf("Purse", -5.0, "bus", 0))
        start()
        shownRows(2)
        val d = filter()
        // Choosing the calendar view in the filter dialog puts the calendar in place of the list
        // child.
        d.requireViewById<RadioButton>(R.id.viewCalendar).performClick()
        ok(d)
        val calendar = recordTab() as TransactionCalendarFragment
        val today = LocalDate.now().dayOfMonth.toString()
        // The cells are found anew on each call because the calendar binds its day views after
        // layout.
        val cells = { calendar.requireView().requireViewById<CalendarView>(R.id.calendarView).cells() }
        // For a marker id, this gives the day numbers of the cells where that marker is visible.
        val marked = { id: Int -> cells().filter { it.requireViewById<View>(id).visibility == View.VISIBLE }.map { it.requireViewById<TextView>(R.id.calendarDayText).text.toString() } }
        // Both rows are today, one in and one out, so both markers show on today's cell and on no
        // other.
        Start.waitFor { marked(R.id.inUp) == listOf(today) && marked(R.id.inDown) == listOf(today) }
        // Tapping the day lists its transactions under the calendar.
        cells().first { it.requireViewById<View>(R.id.inUp).visibility == View.VISIBLE }.performClick()
        val list = calendar.requireView().requireViewById<RecyclerView>(R.id.transactionList)
        // The tapped day's two transactions are listed below the calendar.
        Start.waitFor { Start.layout(activity); list.childCount == 2 }
    }

    /** The day cells of a calendar: the parents of the day numbers. */
    private fun View.cells(): List<View> =
        if (id == R.id.calendarDayText) listOf(parent as View) else if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).cells() } else listOf()

    @Test
    fun settingsOpenTheAccountListThenAnAccountsTags() {
        store(listOf("Bank", "Purse"), listOf("Purse", 30.0, "food", 0), listOf("Purse", -5.0, "bus", 0), listOf("Purse", -6.0, "bus", 1))
        start()
        // Tab 4 holds the SettingsFragment.
        activity.binding.tabLayout.getTabAt(4)!!.select()
        Start.idle()
        (activity.adapter.getItem(4) as SettingsFragment).findPreference<Preference>(app.getString(R.string.pref_account_list_key))!!.performClick()
        Start.idle()
        // The account list preference navigates to accountListFragment.
        assertEquals(R.id.accountListFragment, activity.navController.currentDestination!!.id)
        val accounts = shownTitles(listOf("Bank", "Purse"))
        accounts.first { it.requireViewById<TextView>(R.id.titleView).text == "Purse" }.performClick()
        Start.idle()
        // Tapping Purse opens its tags. Bus is on two rows but is listed once.
        assertEquals(R.id.tagListFragment, activity.navController.currentDestination!!.id)
        val tags = shownTitles(listOf("bus", "food"))
        // A tag row renames that tag on the account's transactions.
        tags.first { it.requireViewById<TextView>(R.id.titleView).text == "bus" }.performClick()
        Start.idle()
        dialog!!.requireViewById<EditText>(R.id.inputTag).setText("travel")
        ok(dialog!!)
        // Both bus rows, today's and yesterday's, are renamed; food keeps its tag.
        Start.waitFor { rows("SELECT tags FROM transaction_table ORDER BY transaction_id") == listOf("[\"food\"]", "[\"travel\"]", "[\"travel\"]") }
        shownTitles(listOf("food", "travel"))
    }

    /** Waits until the shown list screen's rows have [titles], and returns the rows. */
    private fun shownTitles(titles: List<String>): List<View> {
        // Both list screens are children of the main nav host, and the one shown is its primary
        // navigation fragment.
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!
        lateinit var rows: List<View>
        Start.waitFor {
            Start.layout(activity)
            // The account list and the tag list both use the tagList and titleView ids, so one
            // helper reads either.
            val list = host.childFragmentManager.primaryNavigationFragment!!.requireView().requireViewById<RecyclerView>(R.id.tagList)
            rows = (0 until list.childCount).map { list.getChildAt(it) }
            rows.map { it.requireViewById<TextView>(R.id.titleView).text.toString() } == titles
        }
        // Returns the rows from the check that matched.
        return rows
    }
}
