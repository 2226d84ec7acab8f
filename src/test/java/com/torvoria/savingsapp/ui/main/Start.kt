/*
 * Shared Robolectric helpers for the UI tests. They start MainActivity with the onboarding
 * preference set, run the main looper, poll until a condition holds, and read the app's database.
 * They also find the current screen, drive date pickers and lay out windows. A test starts with
 * main, lays out with layout so that lists bind, acts and idles, then ends with finish, which
 * dismisses popups and closes the database singleton. View.all walks a view tree so views can be
 * found by id, type or text.
 */
package com.torvoria.savingsapp.ui.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.datepicker.MaterialDatePicker
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import androidx.preference.PreferenceManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Tests start the program as a user does: MainActivity, past the first start's onboarding unless asked. */
object Start {
    fun main(onboarded: Boolean = true): ActivityController<MainActivity> {
        // commit writes synchronously, so the activity built next reads the value just set.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("OnBoarding", onboarded).commit()
        // setup runs create, start and resume; idling then runs the work they posted before the
        // controller is returned.
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
    }

    /** Runs the main looper while Room and the coroutines work in the background, until done() holds. */
    fun waitFor(done: () -> Boolean) {
        // Allows 500 tries of idle, check and a 10 ms sleep, about 5 seconds of wall time plus the
        // idling itself, before it fails. The sleeps let background threads progress.
        repeat(500) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Runs every task due on the main looper now; tasks posted for later are left.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Dismisses the popups (tips, drop-downs, menus) left showing at a test's end: anchored to the
     * test's window, they would otherwise be laid out while Robolectric sets up the next test.
     */
    @JvmStatic
    fun dismissPopups() {
        idle()
        popups().forEach { it.dismiss() }
        // The first idle lets pending popups show before they are collected; this one runs the
        // work their dismissal posts.
        idle()
    }

    /** The popup windows showing on the screen. */
    fun popups(): List<android.widget.PopupWindow> {
        val windows = android.view.WindowManagerGlobal.getInstance()
        // Every root view the window manager holds; a popup window's root is a PopupDecorView.
        return windows.viewRootNames.mapNotNull { windows.getRootView(it) }
            .filter { it.javaClass.name == "android.widget.PopupWindow\$PopupDecorView" }
            .map { it.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(it) as android.widget.PopupWindow }
    }

    /** A test's end: the popups dismissed and the app's database closed, so the next test opens its own. */
    @JvmStatic
    fun finish() {
        dismissPopups()
        // Clearing instance makes the next getInstance open a new database for the next test.
        ThrivDatabase.instance?.close()
        ThrivDatabase.instance = null
    }

    /** The rows of a query on the app's database, each row's columns joined by a space. */
    fun rows(sql: String): List<String> = runBlocking(Dispatchers.IO) {
        // Runs on the IO dispatcher, off the test's main thread. Each row becomes its columns'
        // strings joined by single spaces, with a null column as an empty string, so the columns
        // Bike and 300 give "Bike 300".
        ThrivDatabase.getInstance(RuntimeEnvironment.getApplication()).query(sql, null).use { c ->
            generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString(" ") { c.getString(it) ?: "" } else null }.toList()
        }
    }

    /** The screen on top of the activity's navigation host. */
    fun screen(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.primaryNavigationFragment

    /** Picks today in the date picker that the screen opened. */
    fun pickToday(screen: Fragment) {
        // single() fails unless exactly one date picker is attached to the screen.
        val picker = screen.childFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
        val root = picker.requireDialog().window!!.decorView
        // The dialog's window is measured and laid out at 1080 by 1920 so the calendar's day cells
        // exist and count as shown before they are searched.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        // The day of the month as text, for example "7" on the 7th, matched against the day cells'
        // text.
        val today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH).toString()
        // Several month grids may hold a cell with that text; the grid where it is shown is the
        // visible month.
        val grid = root.all().filterIsInstance<GridView>().first { g -> g.all().any { it is TextView && it.text == today && it.isShown } }
        val day = grid.all().first { it is TextView && it.text == today }
        // Clicks through the grid's item-click path with the cell's own position, as a tap on the
        // cell would.
        grid.performItemClick(day, grid.getPositionForView(day), 0)
        idle()
        picker.requireDialog().findViewById<View>(R.id.confirm_button)!!.performClick()
        idle()
    }

    /** Taps the days [utcMidnights] in a date-range picker (its days are UTC midnights), then confirms. */
    fun pickRange(picker: MaterialDatePicker<*>, vararg utcMidnights: Long) {
        // dateSelector is a private field of MaterialDatePicker, read by reflection so days can be
        // selected without tapping.
        val selector = MaterialDatePicker::class.java.getDeclaredField("dateSelector").apply { isAccessible = true }.get(picker) as DateSelector<*>
        // Each value goes to the selector's select in the order given.
        utcMidnights.forEach { selector.select(it) }
        picker.requireView().requireViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        idle()
    }

    /** Lays out the activity's window at a phone's size, so lists bind their rows. */
    fun layout(activity: MainActivity) {
        val root = activity.window.decorView
        // Exactly 1080 by 1920, so RecyclerViews have height to bind rows into.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        idle()
    }
}

/** The view and every view below it. */
fun View.all(): List<View> = listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all() } else listOf()
