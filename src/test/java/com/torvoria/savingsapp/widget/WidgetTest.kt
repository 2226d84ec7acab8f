package com.torvoria.savingsapp.widget

import android.content.Intent
import android.widget.FrameLayout
import android.widget.RemoteViewsService
import android.widget.TextView
import app.finance.model.Account2
import app.finance.model.Budget
import app.finance.model.Goal
import app.repository.AccountRepository
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import java.time.Duration
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var repo: AccountRepository

    @Before
    fun open() {
        ThrivDatabase.instance = null
        repo = AccountRepository(app, ThrivDatabase.getInstance(app))
    }

    @After
    fun close() = repo.database.close()

    private fun goal(title: String, cost: Double, position: Int) = Account2(
        0, 0, title, 0, position, 1, null, Goal(0, 0, cost, "", listOf(), null, listOf(), false, null), listOf()
    )

    /** The text of view [id] in row [position] of the widget's list. */
    private fun RemoteViewsService.RemoteViewsFactory.text(position: Int, id: Int) =
        getViewAt(position).apply(app, FrameLayout(app)).findViewById<TextView>(id)!!.text.toString()

    private fun rows() = Robolectric.setupService(WidgetListService::class.java).onGetViewFactory(Intent()).also {
        // The host asks for the rows off the main thread, as on a device.
        runBlocking(Dispatchers.IO) { it.onDataSetChanged() }
    }

    @Test
    fun depositFromAGoalRowIsSavedAndShownOnTheRow() {
        runBlocking { repo.createAccount(goal("Bike", 100.0, 0)) }
        val intent = Intent(app, WidgetTransactionForm::class.java).putExtra("com.torvoria.savingapp.EXTRA_ITEM", 1L)
        val form = Robolectric.buildActivity(WidgetTransactionForm::class.java, intent).setup()
        val looper = shadowOf(Looper.getMainLooper())
        // The form's account comes from the database, off the main thread.
        repeat(50) { looper.idle(); Thread.sleep(10) }
        val root = (form.get().supportFragmentManager.fragments[0].childFragmentManager.fragments
            .first { it is DialogFragment } as DialogFragment).dialog!!.window!!.decorView
        root.findViewById<RadioButton>(R.id.typeDeposit)!!.performClick()
        root.findViewById<EditText>(R.id.inputAmount)!!.setText("25")
        root.findViewById<View>(R.id.buttonSave)!!.performClick()
        // Saved, the form plays its amount animation, then the activity finishes.
        repeat(100) { if (!form.get().isFinishing) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(10) } }

        assertTrue(form.get().isFinishing)
        assertEquals("25/100", rows().text(0, R.id.amount))
    }

    @Test
    fun listShowsGoalsWalletWithItsBudgetAndCategoryWithItsGoal() {
        runBlocking {
            repo.createAccount(goal("Bike", 100.0, 0))
            repo.createAccount(goal("Car", 200.0, 1))
            repo.createAccount(Account2(0, 0, "Purse", 1, 2, 2,
                listOf(Budget(0, 0, 50.0, listOf("food"), 3, 0, null, 64)), null, listOf()))
            repo.createAccount(goal("Trip", 300.0, 3))
            repo.createCategoryWithChild("Holidays", Account2(4, 0, "Trip", 0, 3, 1, null, null, listOf()))
        }
        val factory = rows()

        assertEquals(6, factory.count)
        assertEquals("Bike", factory.text(0, R.id.title))
        assertEquals("0/100", factory.text(0, R.id.amount))
        assertEquals("Car", factory.text(1, R.id.title))
        assertEquals("Purse", factory.text(2, R.id.walletTitle))
        assertEquals("food", factory.text(3, R.id.budgetTitle))
        assertEquals("Monthly", factory.text(3, R.id.budgetRepeat))
        // A category row with its goals after it.
        assertEquals("Holidays", factory.text(4, R.id.title))
        assertEquals("1", factory.text(4, R.id.goalCount))
        assertEquals("Trip", factory.text(5, R.id.title))
    }
}
