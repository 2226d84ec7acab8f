/*
 * Starts MainActivity under Robolectric and checks its first screens against the default shared
 * preferences. The tab test reads the tab labels and the pager. The onboarding, tip and rate tests
 * each run the activity twice. The second run is built directly through Robolectric so that
 * Start.main does not overwrite OnBoarding, which the first run may have changed. The keys checked
 * are OnBoarding, add_transaction_tips, lastOpen, offerCount and rateShowCount.
 */
package com.torvoria.savingsapp.ui.main

import androidx.preference.PreferenceManager
import app.schedule.ui.ScheduleHostFragment
import app.ui.account.AccountsFragment
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowApplication
import app.finance.model.Account2
import app.finance.model.Goal
import app.repository.AccountRepository
import kotlinx.coroutines.runBlocking

/** The start: five tabs on the account page, onboarding once, the rate prompt on the day the count says. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The same default preferences the activity reads and writes, inspected after each run.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    @After
    fun close() {
        Start.finish()
    }

    @Test
    fun opensOnTheAccountTabWithFiveTabsAndSelectingATabShowsItsPage() {
        val activity = Start.main().get()
        val tabs = activity.binding.tabLayout
        assertEquals(listOf("Account", "Record", "Chart", "Target", "Settings"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, activity.binding.accountHomePager.currentItem)
        // The adapter's first page is the accounts page, and it is the one visible.
        assertTrue(activity.adapter.getItem(0) is AccountsFragment && activity.adapter.getItem(0).isVisible)
        // The tabs live inside the home destination of the navigation graph.
        assertEquals(R.id.home, activity.navController.currentDestination!!.id)

        // Selecting tab 3 moves the pager to page 3, the schedule host.
        tabs.getTabAt(3)!!.select()
        Start.idle()
        assertEquals(3, activity.binding.accountHomePager.currentItem)
        assertTrue(activity.adapter.getItem(3) is ScheduleHostFragment && activity.adapter.getItem(3).isVisible)
    }

    @Test
    fun onboardingShowsOnTheFirstStartOnly() {
        // onboarded = false writes OnBoarding as false before launch, making this a first start.
        val first = Start.main(onboarded = false).get()
        assertEquals(R.id.onboarding, first.navController.currentDestination!!.id)
        first.findViewById<android.view.View>(R.id.buttonSkip)!!.performClick()
        Start.idle()
        assertEquals(R.id.home, first.navController.currentDestination!!.id)

        assertTrue(prefs.getBoolean("OnBoarding", false))
        // Built directly rather than through Start.main, which would write OnBoarding again; the
        // stored true must lead straight to home.
        val second = org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Start.idle()
        assertEquals(R.id.home, second.navController.currentDestination!!.id)
    }

    @Test
    fun aTipShowsOnceThenIsRemembered() {
        val app = RuntimeEnvironment.getApplication()
        val repo = AccountRepository(app, ThrivDatabase.getInstance(app))
        runBlocking {
            // Two goal accounts, Bike and Car, are stored before launch so the accounts list has
            // rows.
            for (title in listOf("Bike", "Car")) repo.createAccount(Account2(0, 0, title, 0, 0, 1, null, Goal(0, 0, 100.0, "", listOf(), null, listOf(), false, null), listOf()))
        }
        val tipText = app.getString(R.string.tap_to_create_transaction)
        // The texts of the latest popup window while it is showing; otherwise an empty list.
        fun shownTips() = org.robolectric.Shadows.shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.let { texts(it.contentView) } ?: listOf()
        val activity = Start.main().get()
        // Each try lays the window out again, until a showing popup contains the tip's text.
        Start.waitFor { Start.layout(activity); tipText in shownTips() }
        // Dismissing the tip is what stores add_transaction_tips as true.
        org.robolectric.Shadows.shadowOf(app).latestPopupWindow!!.dismiss()
        Start.idle()
        assertTrue(prefs.getBoolean("add_transaction_tips", false))

        val again = org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // An accountCount of 2 shows that the second run has read both accounts; five more layouts
        // give the tip every chance to appear before it is asserted absent.
        Start.waitFor { Start.layout(again); again.viewModel.tipsController.accountCount.value == 2 }
        repeat(5) { Start.layout(again) }
        assertTrue(tipText !in shownTips())
    }

    private fun texts(view: android.view.View) = view.all().filterIsInstance<android.widget.TextView>().map { it.text.toString() }

    @Test
    fun ratePromptOpensOnTheFourthCountedDayAndNotTwiceADay() {
        // Three counted days have passed (offerCount 3), the last one before today.
        prefs.edit().putLong("lastOpen", System.currentTimeMillis() - 1000).putInt("offerCount", 3).commit()
        // With lastOpen one second ago and offerCount at 3, this open reaches the rate offer,
        // raises rateShowCount to 1 and resets offerCount to 0.
        val activity = Start.main().get()
        assertEquals(R.id.rateOffer, activity.navController.currentDestination!!.id)
        assertEquals(1, prefs.getInt("rateShowCount", 0))
        assertEquals(0, prefs.getInt("offerCount", -1))

        // A second open the same day counts nothing and offers nothing.
        val again = org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Start.idle()
        // Opened again on the same day, the home destination shows and the count stays at 0.
        assertEquals(R.id.home, again.navController.currentDestination!!.id)
        assertEquals(0, prefs.getInt("offerCount", -1))
    }
}
