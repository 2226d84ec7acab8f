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

/** The start: five tabs on the account page, onboarding once, the rate prompt on the day the count says. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    @After
    fun close() {
        ThrivDatabase.instance?.close()
        ThrivDatabase.instance = null
    }

    @Test
    fun opensOnTheAccountTabWithFiveTabsAndSelectingATabShowsItsPage() {
        val activity = Start.main().get()
        val tabs = activity.binding.tabLayout
        assertEquals(listOf("Account", "Record", "Chart", "Target", "Settings"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, activity.binding.accountHomePager.currentItem)
        assertTrue(activity.adapter.getItem(0) is AccountsFragment && activity.adapter.getItem(0).isVisible)
        assertEquals(R.id.home, activity.navController.currentDestination!!.id)

        tabs.getTabAt(3)!!.select()
        Start.idle()
        assertEquals(3, activity.binding.accountHomePager.currentItem)
        assertTrue(activity.adapter.getItem(3) is ScheduleHostFragment && activity.adapter.getItem(3).isVisible)
    }

    @Test
    fun onboardingShowsOnTheFirstStartOnly() {
        val first = Start.main(onboarded = false).get()
        assertEquals(R.id.onboarding, first.navController.currentDestination!!.id)
        first.findViewById<android.view.View>(R.id.buttonSkip)!!.performClick()
        Start.idle()
        assertEquals(R.id.home, first.navController.currentDestination!!.id)

        assertTrue(prefs.getBoolean("OnBoarding", false))
        val second = org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Start.idle()
        assertEquals(R.id.home, second.navController.currentDestination!!.id)
    }

    @Test
    fun ratePromptOpensOnTheFourthCountedDayAndNotTwiceADay() {
        // Three counted days have passed (offerCount 3), the last one before today.
        prefs.edit().putLong("lastOpen", System.currentTimeMillis() - 1000).putInt("offerCount", 3).commit()
        val activity = Start.main().get()
        assertEquals(R.id.rateOffer, activity.navController.currentDestination!!.id)
        assertEquals(1, prefs.getInt("rateShowCount", 0))
        assertEquals(0, prefs.getInt("offerCount", -1))

        // A second open the same day counts nothing and offers nothing.
        val again = org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Start.idle()
        assertEquals(R.id.home, again.navController.currentDestination!!.id)
        assertEquals(0, prefs.getInt("offerCount", -1))
    }
}
