/*
 * Robolectric tests that drive the wallet form through MainActivity: they open it from a popup
 * menu, fill in the title and the budget popups, save with Done, and then check the stored rows
 * with SQL through Start.rows. The helpers chain together: addBudget clicks the form's
 * cancelButton to open the budget popup, budget fills in the latest AlertDialog and confirms it,
 * and done clicks the activity's done menu item. Each step is followed by Start.idle, and saves
 * are awaited with Start.waitFor conditions. Each test must assign activity before it uses screen
 * or any helper, and close calls Start.finish after every test.
 */
package com.torvoria.savingsapp.ui.wallet

import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import app.billing.MainViewModel
import app.finance.model.Account2
import app.finance.model.Budget
import app.finance.model.Transaction
import app.list.adapter.AccountListAdapter
import app.repository.AccountRepository
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import com.torvoria.savingsapp.ui.main.MainActivity
import com.torvoria.savingsapp.ui.main.Start
import com.torvoria.savingsapp.ui.main.Start.rows
import com.torvoria.savingsapp.ui.main.all
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/** The wallet form and its budgets, from the accounts tab's add button and the wallet's menu. */
@RunWith(RobolectricTestRunner::class)
class WalletFormTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each test assigns this from Start.main().get(). Reading screen or any helper before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity

    @After
    fun close() {
        Start.finish()
    }

    /**
     * The getter is re-evaluated on every access, so it follows navigation. It is nullable, which
     * is why callers use !!.
     */
    private val screen: Fragment?
        get() = Start.screen(activity)

    /** The budget rows of the form, by their tag. */
    private fun budgetRow(tag: String) = screen!!.requireView().all()
        .first { it.id == R.id.budgetRoot && it.findViewById<TextView>(R.id.budgetTitle)!!.text.toString() == tag }

    /**
     * The popup's listener is called directly through its shadow, with the item looked up by id in
     * that popup's menu.
     */
    private fun menu(anchor: View, item: Int) {
        anchor.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        Start.idle()
    }

    /**
     * The dialog is looked up again on each access, so it always refers to the most recently shown
     * one. The cast fails if that dialog is not an AlertDialog.
     */
    private val dialog get() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Fills the budget popup; an empty [tag] leaves the tag as it is. */
    private fun budget(tag: String, amount: String, repeat: Int = 1) {
        if (tag.isNotEmpty()) dialog.findViewById<EditText>(R.id.inputTag)!!.setText(tag)
        dialog.findViewById<EditText>(R.id.inputAmount)!!.setText(amount)
        // This is a spinner position. The first test leaves the default of 1, yet the stored
        // repeat it reads back is 3.
        dialog.findViewById<Spinner>(R.id.repeatPicker)!!.setSelection(repeat)
        // When validation fails, the popup stays open, so the caller has to close it itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Start.idle()
    }

    private fun addBudget(tag: String, amount: String) {
        screen!!.requireView().findViewById<View>(R.id.cancelButton)!!.performClick()
        // This idle lets the popup show before budget() looks it up through dialog.
        Start.idle()
        budget(tag, amount)
    }

    private fun done() {
        // This triggers the activity's options-menu item with id done.
        shadowOf(activity).clickMenuItem(R.id.done)
        Start.idle()
    }

    @Test
    fun createsAWalletWithBudgets_editsAndDeletesOne_refusesADuplicateTag() {
        activity = Start.main().get()
        Start.layout(activity)
        menu(activity.findViewById(R.id.buttonAddAccount)!!, R.id.action_create_wallet)
        assertTrue(screen is WalletFormFragment)
        // The form object is kept so the end of the test can check that it stops tracking stored
        // accounts once it is closed.
        val firstForm = (screen as WalletFormFragment).getFormViewModel().form
        screen!!.requireView().findViewById<EditText>(R.id.inputTitleEdit)!!.setText("Bank")
        addBudget("food", "200")
        addBudget("fuel", "80")

        // A tag already used is refused with BudgetValidator's message; the popup stays open.
        addBudget("food", "50")
        assertEquals("Invalid input: Budget Tag already exists", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // Cancelling dismisses the popup so that later dialog lookups and Done do not act on it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Start.idle()

        done()
        // The save runs asynchronously, so the test waits for exactly two budgets; the refused
        // "food" duplicate is never stored.
        Start.waitFor { rows("SELECT * FROM budget_table").size == 2 }
        // Each row is title, tags as a quoted list, limit and repeat, taken from the join on
        // account_id and ordered by the budget's position.
        assertEquals(listOf("""Bank ["food"] 200 3""", """Bank ["fuel"] 80 3"""),
            rows("SELECT title, tags, limitAmount, repeat FROM account_table JOIN budget_table USING (account_id) ORDER BY budget_table.position"))

        // The wallet's menu opens the form filled: one limit changed, the other budget deleted.
        Start.waitFor { Start.layout(activity); activity.window.decorView.all().any { it.id == R.id.walletOption } }
        menu(activity.window.decorView.all().first { it.id == R.id.walletOption }, R.id.action_edit_wallet)
        // This waits until the form has been filled with both stored budgets.
        Start.waitFor { screen is WalletFormFragment && screen!!.requireView().all().count { it.id == R.id.budgetRoot } == 2 }
        budgetRow("food").performClick()
        Start.idle()
        // The empty tag keeps "food", so only the limit changes, from 200 to 300.
        budget("", "300")
        budgetRow("fuel").findViewById<View>(R.id.optionDelete)!!.performClick()
        Start.idle()
        // A budget added on edit is stored under the wallet.
        addBudget("museums", "30")
        done()
        // "fuel" is gone and "museums" follows "food" by position.
        Start.waitFor { rows("SELECT title, tags, limitAmount FROM account_table JOIN budget_table USING (account_id) ORDER BY budget_table.position") ==
            listOf("""Bank ["food"] 300""", """Bank ["museums"] 30""") }

        // On the accounts tab the budget shows what remains; a withdrawal tagged "food" lowers it.
        Start.waitFor { Start.layout(activity); remaining()?.contains("300") == true }
        assertTrue(activity.window.decorView.all().any { it.id == R.id.budgetLabel && it.isShown && (it as TextView).text == "museums" })
        // single() fails unless exactly one account row exists.
        val walletId = rows("SELECT account_id FROM account_table").single().toLong()
        // The withdrawal is -120 tagged "food" against a limit of 300, so the shown remainder
        // should become 300 - 120 = 180.
        runBlocking {
            AccountRepository(app, ThrivDatabase.getInstance(app))
                .createTransactions(listOf(Transaction(0, walletId, -120.0, "", System.currentTimeMillis(), listOf("food"))))
        }
        Start.waitFor { Start.layout(activity); remaining()?.contains("180") == true }

        // The closed form no longer follows the stored accounts.
        runBlocking { AccountRepository(app, ThrivDatabase.getInstance(app)).createAccount(Account2(0, 0, "Cash", 1, 1, 0, null, null, listOf())) }
        // This waits until MainViewModel holds "Cash", so that the check on firstForm.names runs
        // after the insert has reached the app.
        Start.waitFor { ViewModelProvider(activity)[MainViewModel::class.java].accounts.value!!.any { it.title == "Cash" } }
        assertFalse("Cash" in firstForm.names)
    }

    @Test
    @Config(qualifiers = "w360dp-h1100dp-xhdpi")
    fun budgetsDraggedOnTheAccountsTabKeepTheirNewOrderThroughTheForm() {
        // Two budgets with limit 50 and repeat 3, at positions 0 and 1: "food" first, then "fuel".
        val budgets = listOf("food", "fuel").mapIndexed { i, tag -> Budget(0, 0, 50.0, listOf(tag), 3, i, null, 64) }
        runBlocking { AccountRepository(app, ThrivDatabase.getInstance(app)).createAccount(Account2(0, 0, "Bank", 1, 0, 2, budgets, null, listOf())) }
        activity = Start.main().get()
        // The wallet's budgets, expanded on the accounts tab: "fuel" dragged above "food" and dropped.
        Start.waitFor { Start.layout(activity); remaining() != null }
        val list = activity.window.decorView.all().first { it.id == R.id.childList } as RecyclerView
        val adapter = list.adapter as AccountListAdapter
        // The move reorders the displayed list. The wait makes sure the reordered list is in place
        // before onDrop stores it.
        adapter.onMove(1, 0)
        Start.waitFor { adapter.currentList[0].budget!!.tags == listOf("fuel") }
        adapter.onDrop(1, 0)
        val order = "SELECT tags FROM budget_table ORDER BY position"
        Start.waitFor { rows(order) == listOf("""["fuel"]""", """["food"]""") }

        // The wallet's form lists them in that order, and Done keeps it.
        menu(activity.window.decorView.all().first { it.id == R.id.walletOption }, R.id.action_edit_wallet)
        Start.waitFor { screen is WalletFormFragment && screen!!.requireView().all().count { it.id == R.id.budgetRoot } == 2 }
        assertEquals(listOf("fuel", "food"), screen!!.requireView().all().filter { it.id == R.id.budgetTitle }.map { (it as TextView).text.toString() })
        addBudget("books", "15")
        done()
        // Once the save has run.
        Start.waitFor { ViewModelProvider(activity)[MainViewModel::class.java].job.children.none() }
        assertEquals(listOf("""["fuel"]""", """["food"]""", """["books"]"""), rows(order))

        // Back on the tab, the rebound wallet's last budget, long-pressed and moved up one row by touch, is stored there.
        Start.waitFor { remaining() != null && activity.window.decorView.all().count { it.id == R.id.budgetLabel && it.isShown } == 3 }
        val labels = activity.window.decorView.all().filter { it.id == R.id.budgetLabel && it.isShown }
        // The window locations of the third label ("books") and the second ("food"), where [0] is
        // x and [1] is y.
        val (books, food) = listOf(2, 1).map { IntArray(2).also(labels[it]::getLocationInWindow) }
        val down = SystemClock.uptimeMillis()
        // Mid-row: at the screen's left edge the drawer would take the touch.
        val touch = { action: Int, y: Int ->
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, books[0] + labels[2].width / 2f, y + 5f, 0))
            Start.idle()
        }
        touch(MotionEvent.ACTION_DOWN, books[1])
        // Advancing the clock past the long-press timeout turns the press into a drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        // The first move goes 5 px above the press point, the second 10 px above the top of
        // "food", so that "books" passes it and ends up between "fuel" and "food".
        listOf(books[1] - 5, food[1] - 10).forEach { touch(MotionEvent.ACTION_MOVE, it) }
        touch(MotionEvent.ACTION_UP, food[1] - 10)
        // One second of looper time lets the drop finish before the stored order is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Start.waitFor { rows(order) == listOf("""["fuel"]""", """["books"]""", """["food"]""") }
    }

    /** The remaining amount the accounts tab shows for the wallet's budget, once the wallet is expanded. */
    private fun remaining(): String? {
        val views = activity.window.decorView.all()
        // Once the budget's remainder is visible, its text is returned straight away.
        views.firstOrNull { it.id == R.id.budgetRemaining && it.isShown }?.let { return (it as TextView).text.toString() }
        // The wallet's row is taken to be the parent of its walletOption view. With no such view
        // yet, the result is null.
        val row = views.firstOrNull { it.id == R.id.walletOption }?.parent as View? ?: return null
        // This expands the wallet if its child list is hidden. Returning null then makes the
        // caller's waitFor lay out and try again.
        if (row.findViewById<View>(R.id.childList)!!.visibility != View.VISIBLE) row.findViewById<View>(R.id.expandButton)!!.performClick()
        return null
    }
}
