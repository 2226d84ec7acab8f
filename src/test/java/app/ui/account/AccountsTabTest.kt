/*
 * Checks the account tab through the UI. Each test seeds goals, wallets and categories through
 * AccountRepository and the category DAO, then starts MainActivity with Start.main. It waits for
 * the account list to bind its rows, then acts through row taps, popup menus and dialogs. Results
 * are read from the database with Start.rows and from the titles the list shows. open drops the
 * cached database instance before each test, and close ends the activity after it.
 */
package app.ui.account

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.data.entity.CategoryEntity
import app.finance.model.Account2
import app.finance.model.Budget
import app.finance.model.Goal
import app.repository.AccountRepository
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import com.torvoria.savingsapp.ui.main.MainActivity
import com.torvoria.savingsapp.ui.main.Start
import com.torvoria.savingsapp.ui.main.Start.rows
import com.torvoria.savingsapp.ui.main.all
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/** The account tab as a user reaches it from the start (MainActivity, tab 0): the list, its menus and dialogs, read back from the database. */
@RunWith(RobolectricTestRunner::class)
class AccountsTabTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var repo: AccountRepository
    /**
     * The controller is kept so a test can drive the activity's lifecycle itself, as the list test
     * does when it destroys the activity.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var fragment: AccountsFragment

    @Before
    fun open() {
        // Clearing the cached instance makes getInstance build a new one for this test instead of
        // reusing the previous test's.
        ThrivDatabase.instance = null
        repo = AccountRepository(app, ThrivDatabase.getInstance(app))
    }

    @After
    fun close() {
        Start.finish()
    }

    /**
     * In order: no id, the category, the title, mode 0 (the goal kind, as in AccountViewModel),
     * the position, marker index 1, no budgets, a goal and no transactions. A categoryId of 0
     * leaves the goal outside any category.
     */
    private fun goal(title: String, position: Int, categoryId: Long = 0) =
        Account2(0, categoryId, title, 0, position, 1, null, Goal(0, 0, 100.0, "", listOf(), null, listOf(), false, null), listOf())

    /**
     * A wallet (mode 1) with one budget tagged "food"; the budget tap test expects that tag in the
     * form.
     */
    private fun wallet(title: String, position: Int, categoryId: Long = 0) = Account2(
        0, categoryId, title, 1, position, 2, listOf(Budget(0, 0, 50.0, listOf("food"), 3, 0, null, 64)), null, listOf()
    )

    /**
     * Runs the insert on the IO dispatcher and returns its result, which the tests pass on as a
     * category id.
     */
    private fun category(title: String) = runBlocking(Dispatchers.IO) { repo.database.categoryDao().insert(CategoryEntity(0, title)) }

    /**
     * Accounts are created one after another, in argument order.
     */
    private fun save(vararg accounts: Account2) = runBlocking { accounts.forEach { repo.createAccount(it) } }

    /** Starts the app (tab 0, the account tab) and waits for its rows. */
    private fun start(rowCount: Int) {
        controller = Start.main()
        activity = controller.get()
        fragment = activity.adapter.getItem(0) as AccountsFragment
        // rowCount counts top-level rows: a category with its members is one row, so three
        // accounts, two of them in one category, give two rows.
        Start.waitFor { layout(); list.childCount == rowCount }
    }

    /** Taps the options button of a list row and picks [item] from its menu. */
    private fun menu(row: View, button: Int, item: Int) {
        row.findViewById<View>(button)!!.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        // Idles so the menu action's dialog or database work has happened before the caller looks.
        Start.idle()
    }

    /**
     * The cast throws when the latest dialog is not an AlertDialog.
     */
    private val dialog get() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun ok() {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Start.idle()
    }

    /** Lays out the window, then the list tall enough for every row. */
    private fun layout() {
        Start.layout(activity)
        // The list is measured at 1080 by 4000 pixels so it can bind every row, since childCount
        // counts bound rows only.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        Start.idle()
    }

    private val list get() = fragment.binding.accountList

    private fun RecyclerView.row(i: Int) = getChildAt(i)!!

    /** The titles a list shows, a category's row followed by the titles inside it once expanded. */
    private fun titles(view: RecyclerView): List<String> = (0 until view.childCount).flatMap { i ->
        val row = view.row(i)
        // A row shows one of the category, goal or wallet titles; first throws on a row with none.
        val title = listOf(R.id.categoryTitle, R.id.goalTitle, R.id.walletTitle)
            .mapNotNull { row.findViewById<TextView>(it)?.text?.toString() }.first()
        val children = row.findViewById<RecyclerView>(R.id.childList)
        // Nested titles are added only for a category row whose child list is visible. Wallet rows
        // also hold a child list, of budgets, which is skipped.
        listOf(title) + if (children != null && children.visibility == View.VISIBLE && row.findViewById<View>(R.id.categoryTitle) != null) titles(children) else listOf()
    }

    @Test
    fun listShowsGoalsAndWalletInTheirCategories() {
        val travel = category("Travel")
        save(goal("Car", 0), goal("Bike", 1, travel), wallet("Purse", 2, travel))
        start(2)
        // Uncategorised goals and categories share the top level: Car, then the Travel row.
        assertEquals(listOf("Car", "Travel"), titles(list))
        assertEquals("Goal & Wallet", fragment.binding.titleText.text.toString())
        list.row(1).performClick()
        // Tapping the category expands it, which adds its two members to the titles.
        Start.waitFor { layout(); titles(list).size == 4 }
        assertEquals(listOf("Car", "Travel", "Bike", "Purse"), titles(list))
        // findViewById searches into the expanded category, so this reads the Purse wallet's
        // budget count, its one food budget.
        assertEquals("1", list.row(1).findViewById<TextView>(R.id.budgetCount)!!.text.toString())
        // Closing the app lets the database's lists go: nothing of the closed screen follows them.
        val model = activity.viewModel
        controller.pause().stop().destroy()
        Start.idle()
        assertFalse(model.accounts.hasObservers() || model.transactions.hasObservers())
    }

    @Test
    fun sortByTitleInTheDirectionShown() {
        save(goal("Apple", 0), goal("Cherry", 1), goal("Banana", 2))
        start(3)
        // Positions show the order that the sort stores.
        val stored = "SELECT title FROM account_table ORDER BY position"
        /** Opens the dialog, which shows Title and Ascending; [descending] checks Descending; then OK. */
        fun sort(descending: Boolean) {
            fragment.binding.subtitleText.performClick()
            Start.idle()
            assertEquals(app.getString(R.string.title), dialog.findViewById<Spinner>(R.id.sortBy)!!.selectedItem)
            assertTrue(dialog.findViewById<RadioButton>(R.id.sortAsc)!!.isChecked)
            if (descending) dialog.findViewById<RadioButton>(R.id.sortDsc)!!.performClick()
            Start.idle()
            ok()
        }
        sort(descending = false)
        // Ascending by title rewrites the positions as Apple, Banana, Cherry, though the goals
        // were saved as Apple, Cherry, Banana.
        Start.waitFor { rows(stored) == listOf("Apple", "Banana", "Cherry") }
        sort(descending = true)
        Start.waitFor { rows(stored) == listOf("Cherry", "Banana", "Apple") }
        // The shown list follows the new order too, not only the table.
        Start.waitFor { layout(); titles(list) == listOf("Cherry", "Banana", "Apple") }
        // Opened again, the dialog shows Ascending, and OK sorts that way.
        sort(descending = false)
        Start.waitFor { rows(stored) == listOf("Apple", "Banana", "Cherry") }
    }

    @Test
    fun dragReorderIsStored() {
        save(goal("Apple", 0), goal("Banana", 1))
        start(2)
        val adapter = list.adapter as app.list.adapter.AccountListAdapter
        // What ItemDragCallback reports while Apple is dragged below Banana and dropped there.
        adapter.onMove(0, 1)
        Start.idle()
        adapter.onDrop(0, 1)
        // After the move and the drop, the stored positions put Banana before Apple.
        Start.waitFor { rows("SELECT title FROM account_table ORDER BY position") == listOf("Banana", "Apple") }
    }

    @Test
    fun achieveGoal() {
        save(goal("Bike", 0))
        start(1)
        menu(list.row(0), R.id.goalOption, R.id.action_achieve)
        // Achieving writes isAchieved as 1 in goal_table.
        Start.waitFor { rows("SELECT isAchieved FROM goal_table") == listOf("1") }
        // Achieved goals leave the list until the achievement filter is chosen.
        Start.waitFor { layout(); list.childCount == 0 }
    }

    @Test
    fun deleteWalletShowsTheEmptyState() {
        save(wallet("Purse", 0))
        start(1)
        menu(list.row(0), R.id.walletOption, R.id.action_delete)
        // Deleting a wallet asks first, and ok confirms it.
        ok()
        Start.waitFor { rows("SELECT title FROM account_table").isEmpty() }
        // With no accounts left, the empty-state text shows.
        Start.waitFor { fragment.binding.root.findViewById<View>(R.id.textEmpty)!!.visibility == View.VISIBLE }
    }

    @Test
    fun moveGoalToNewCategoryRemovesTheEmptiedOne() {
        save(goal("Bike", 0, category("Old")))
        start(1)
        // The category row is expanded first, because the goal row inside it carries the menu.
        list.row(0).performClick()
        Start.waitFor { layout(); titles(list).size == 2 }
        menu(list.row(0).findViewById<RecyclerView>(R.id.childList)!!.row(0), R.id.goalOption, R.id.action_category)
        // None, (Create new category), Old
        dialog.listView.performItemClick(null, 1, 1)
        // The first ok confirms the create-new choice, and the second confirms the title "New".
        ok()
        dialog.findViewById<EditText>(R.id.inputTitle)!!.setText("New")
        ok()
        Start.waitFor { rows("SELECT c.title, a.title FROM category_table c JOIN account_table a ON a.category_id = c.category_id") == listOf("New Bike") }
        // Old had no members left and was deleted, so only New remains.
        assertEquals(listOf("New"), rows("SELECT title FROM category_table"))
    }

    /** Opens the rename dialog of category row 0 and confirms [title]. */
    private fun rename(title: String) {
        // The helper seeds and starts the app itself, so a test calls it first.
        save(goal("Bike", 0, category("Trips")))
        start(1)
        menu(list.row(0), R.id.categoryOption, R.id.action_rename)
        // The dialog opens filled with the current name.
        assertEquals("Trips", dialog.findViewById<EditText>(R.id.inputTitle)!!.text.toString())
        dialog.findViewById<EditText>(R.id.inputTitle)!!.setText(title)
        ok()
    }

    @Test
    fun renameCategory() {
        rename("Holidays")
        Start.waitFor { rows("SELECT title FROM category_table") == listOf("Holidays") }
        // The list shows the renamed category as its only row.
        Start.waitFor { layout(); titles(list) == listOf("Holidays") }
    }

    @Test
    fun emptyCategoryNameIsRefused() {
        rename("")
        assertEquals("Invalid input: Title", ShadowToast.getTextOfLatestToast())
        // After the refused name the dialog stays open, and the stored title is unchanged.
        assertTrue(dialog.isShowing)
        assertEquals(listOf("Trips"), rows("SELECT title FROM category_table"))
    }

    @Test
    fun rowTapOpensTheTransactionFormForThatAccount() {
        save(goal("Bike", 0))
        start(1)
        list.row(0).performClick()
        Start.waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.goalTitleView)?.text?.toString() == "Bike" }
        // Tapping the goal row navigates to the transaction form for it, shown as a dialog titled
        // with the goal.
        assertEquals(R.id.transactionFormFragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun thumbnailOpensTheGoalDetailWithItsTipsOnce() {
        save(goal("Bike", 0))
        start(1)
        list.row(0).findViewById<View>(R.id.thumbnail)!!.performClick()
        Start.idle()
        assertEquals(R.id.goalDetailFragment, activity.navController.currentDestination!!.id)
        // The detail screen receives the stored account's id as its accountId argument.
        assertEquals(rows("SELECT account_id FROM account_table").single().toLong(), activity.navController.getBackStackEntry(R.id.goalDetailFragment).arguments!!.getLong("accountId"))

        // Its two one-time tips, on the images and on the description's tabs, show on the first opening only.
        val tip = app.getString(R.string.tap_to_expand)
        // Counts showing popups whose views include a TextView with the tip text.
        fun tips() = Start.popups().count { p -> p.isShowing && p.contentView.all().any { it is TextView && it.text == tip } }
        Start.waitFor { Start.layout(activity); tips() == 2 }
        Start.dismissPopups()
        // Goes back to the list, then taps the same thumbnail again.
        activity.navController.popBackStack()
        Start.waitFor { layout(); list.childCount == 1 }
        list.row(0).findViewById<View>(R.id.thumbnail)!!.performClick()
        // Several layout passes give the detail screen a chance to show its tips before the check
        // that none show.
        repeat(5) { Start.layout(activity) }
        assertEquals(R.id.goalDetailFragment, activity.navController.currentDestination!!.id)
        assertEquals(0, tips())
    }

    @Test
    fun budgetTapOpensTheFormWithItsTagAsAWithdrawal() {
        save(wallet("Purse", 0))
        start(1)
        // The expand button opens the wallet's budget list inside its row.
        list.row(0).findViewById<View>(R.id.expandButton)!!.performClick()
        val budgets = list.row(0).findViewById<RecyclerView>(R.id.childList)!!
        Start.waitFor { layout(); budgets.childCount == 1 }
        budgets.row(0).performClick()
        Start.waitFor { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.inputTag)?.text?.toString() == "food" }
        // Tapping the budget opens the form with its tag "food" filled in and the withdrawal type
        // checked.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<RadioButton>(R.id.typeWithdraw)!!.isChecked)
    }
}
