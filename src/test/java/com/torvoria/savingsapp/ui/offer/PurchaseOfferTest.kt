/*
 * Drives the remove-ads offer that appears at start, with no billing store answering. The first
 * test opens the offer dialog and checks its fallback button text and its three image pages with
 * tabs. It then clicks buy and expects the billing error toast, a client that is not ready and no
 * premium, with navigation back on home. The second test sets premiumStatus and then calls
 * enablePremium, checking the ad container's visibility after each.
 */
package com.torvoria.savingsapp.ui.offer

import android.view.View
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import com.torvoria.savingsapp.ui.main.Start
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The "remove ads" offer from the start: no store answers on this host, so the app stays unpaid. */
@RunWith(RobolectricTestRunner::class)
class PurchaseOfferTest {
    @After
    fun close() {
        // Runs after each test, so the activity taken from Start.main() is finished before the
        // next test starts one of its own.
        Start.finish()
    }

    @Test
    fun buyAsksForTheBillingFlowAndTheAppStaysUnpaid() {
        val activity = Start.main().get()
        val preferences = activity.viewModel.preferences
        // With the pending activity action cleared and the looper idled, the start navigates to
        // the offer, as the next assertion checks.
        activity.viewModel.mainEvents.activityAction.value = null
        Start.idle()
        assertEquals(R.id.purchaseOffer, activity.navController.currentDestination!!.id)
        // The offer is a dialog fragment held by the nav host, so it is looked up among the nav
        // host's child fragments; single() fails the test unless exactly one is there.
        val offer = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!
            .childFragmentManager.fragments.filterIsInstance<PurchaseOffer>().single()
        val root = offer.dialog!!.window!!.decorView
        // No price came from the store, so the code's fallback text is shown; three pages with their tabs.
        val buy = root.findViewById<Button>(R.id.buyButton)!!
        assertEquals("Go premium", buy.text.toString())
        assertEquals(3, root.findViewById<ViewPager2>(R.id.imagePager)!!.adapter!!.itemCount)
        assertEquals(3, root.findViewById<TabLayout>(R.id.tabLayout)!!.tabCount)

        // The click's work is only seen after Start.idle(), so every assertion below follows it.
        buy.performClick()
        Start.idle()

        // The billing flow is asked for; with no product from the store it answers with its message.
        assertEquals("Billing client has not been initialized", ShadowToast.getTextOfLatestToast())
        assertFalse(preferences.billingClient.isReady)
        assertFalse(preferences.premium)
        assertNotEquals(true, preferences.premiumStatus.value)
        // After the refused purchase the navigation has left the offer and is back on home.
        assertEquals(R.id.home, activity.navController.currentDestination!!.id)
    }

    @Test
    fun adContainerFollowsThePremiumStatus() {
        val activity = Start.main().get()
        val preferences = activity.viewModel.preferences
        val ads = activity.binding.adView
        preferences.premiumStatus.value = true
        Start.idle()
        assertEquals(View.VISIBLE, ads.visibility)

        // The test's own call makes the app premium, as a purchase would.
        preferences.enablePremium()
        Start.idle()
        assertEquals(View.GONE, ads.visibility)
    }
}
