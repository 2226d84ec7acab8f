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
        val factory = Robolectric.setupService(WidgetListService::class.java).onGetViewFactory(Intent())
        // The host asks for the rows off the main thread, as on a device.
        runBlocking(Dispatchers.IO) { factory.onDataSetChanged() }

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
