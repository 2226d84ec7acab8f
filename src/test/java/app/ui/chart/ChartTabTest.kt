/*
 * Drives the chart tab of the running app against transactions written straight into the real
 * database. Charts are computed off the main thread, so every check goes through idleUntil.
 * idleUntil keeps running the main looper until the chart's data matches or ten seconds pass. Each
 * test follows the same order: store writes wallets and transactions first, then startChart
 * launches MainActivity and selects the chart tab. Only then are filter dialogs, pickers, touches
 * or menus used. The lateinit main is set by startChart and read by later steps that reach the
 * tab's fragment or other tabs. Start.finish after each test tears the app down.
 */
package app.ui.chart

import android.app.Application
import android.content.DialogInterface
import android.graphics.RectF
import android.os.Looper
import android.util.LongSparseArray
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.chart2.LineChartRunnable
import app.finance.model.Account2
import com.google.android.material.datepicker.MaterialDatePicker
import app.finance.model.Transaction
import app.repository.AccountRepository
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import com.torvoria.savingsapp.ui.main.MainActivity
import com.torvoria.savingsapp.ui.main.Start
import com.torvoria.savingsapp.view.ChartView
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** The chart tab, from the start, on stored transactions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ChartTabTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() {
        Start.finish()
    }

    /** Runs the main looper until the check holds (the charts are built off the main thread). */
    private fun idleUntil(what: String, check: () -> Boolean) {
        // The ten-second limit turns a chart that never settles into a failure instead of a hung
        // test.
        val deadline = System.currentTimeMillis() + 10_000
        while (!check()) {
            shadowOf(Looper.getMainLooper()).idle()
            // Kotlin's check throws IllegalStateException with the message once the deadline has
            // passed.
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // The pause gives the background chart threads time to post their results before the
            // looper is run again.
            Thread.sleep(5)
        }
    }

    /** Stores one wallet per title and, for each (title, amount, tag, day of this month), a transaction. */
    private fun store(vararg entries: List<Any>) {
        val repository = AccountRepository(app, ThrivDatabase.getInstance(app))
        val titles = entries.map { it[0] as String }.distinct()
        // The zero ids let the database assign them. The real ids are read back below, before any
        // transaction can refer to a wallet.
        runBlocking { titles.forEach { repository.createAccount(Account2(0, 0, it, 1, 0, 0, null, null, emptyList())) } }
        var accounts: List<Account2>? = null
        // Stored accounts are only seen through the LiveData. The observer both keeps the LiveData
        // active and captures its latest list.
        val observer = Observer<List<Account2>> { accounts = it }
        repository.accounts.observeForever(observer)
        // Waits until every distinct title has a stored wallet, so the title lookup below cannot
        // miss.
        idleUntil("the accounts") { accounts?.size == titles.size }
        repository.accounts.removeObserver(observer)
        // Noon on day 1 of the current month is the base. Each entry clones it and sets only its
        // own day, so entries never change the shared calendar.
        val day = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 12) }
        runBlocking {
            // Each entry list destructures as title, amount, tag and day. The casts fail if an
            // entry is given in another order.
            repository.createTransactions(entries.map { (title, amount, tag, date) ->
                Transaction(0, accounts!!.first { it.title == title }.accountId, amount as Double, "",
                    (day.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, date as Int) }.timeInMillis, listOf(tag as String))
            })
        }
    }

    private lateinit var main: MainActivity

    /** Starts the app and selects the chart tab; returns the tab's page. */
    private fun startChart(): View {
        main = Start.main().get()
        // Tab index 2 is the chart tab; startChart returns page 2 of the adapter, the same
        // fragment.
        main.binding.tabLayout.getTabAt(2)!!.select()
        Start.idle()
        return main.adapter.getItem(2).requireView()
    }

    @Test
    fun pieLegendSharesAddUpToAHundred() {
        // Per tag the positive totals are rent 10, food 30 + 20 = 50 and pay 60, three slices in
        // all. The −15 bus entry gives no slice.
        store(listOf("Cash", 30.0, "food", 1), listOf("Cash", 10.0, "rent", 2), listOf("Cash", 60.0, "pay", 2),
            listOf("Cash", 20.0, "food", 3), listOf("Cash", -15.0, "bus", 3))
        val page = startChart()
        page.requireViewById<RadioButton>(R.id.chartPie).performClick()
        val chart = page.requireViewById<ChartView>(R.id.chartView)
        // Waits for exactly three slices, which confirms the negative bus amount is left out of
        // the pie.
        idleUntil("the pie") { chart.pieSlices?.size == 3 }
        page.requireViewById<View>(R.id.expandButton).performClick()
        val legend = page.requireViewById<RecyclerView>(R.id.pieLegendList)
        idleUntil("three legend rows") { legend.childCount == 3 }
        val rows = (0 until 3).map { legend.getChildAt(it) }
        // Each row shows its share as "(x%)". Here that is 10/120 ≈ 8.33, 50/120 ≈ 41.67 and
        // 60/120 = 50.
        val shares = rows.map { Regex("\\(([0-9.]+)%\\)").find(it.requireViewById<TextView>(R.id.valueText).text)!!.groupValues[1].toDouble() }
        // The shares are rounded for display, so they only need to sum to 100 within 0.02.
        assertEquals(100.0, shares.sum(), 0.02)
        // Sorted by value: rent 10, food 50, pay 60.
        assertEquals(listOf("rent", "food", "pay"), rows.map { it.requireViewById<TextView>(R.id.tagText).text.toString() })
        // With the legend open the view is smaller: the pie is built again inside it, and a touch on a label hits its slice.
        val bounds = RectF()
        // Waits until all three slice paths fit inside the chart's current width and height, with
        // half a pixel of slack. The open legend makes the view smaller.
        idleUntil("the pie inside the view") {
            chart.pieSlices?.size == 3 && chart.pieSlices!!.all {
                it.path.computeBounds(bounds, true)
                bounds.left >= -0.5f && bounds.top >= -0.5f && bounds.right <= chart.width + 0.5f && bounds.bottom <= chart.height + 0.5f
            }
        }
        // The slices are laid out end to end, so the last one must finish at a full 360 degrees.
        assertEquals(360.0, chart.pieSlices!!.last().angle2, 0.1)
        val pay = chart.pieSlices!!.first { it.tag == "pay" }.center
        // The touch is a single ACTION_DOWN at the centre of the pay slice. Down and event times
        // are 0 and meta state is 0.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, pay.first, pay.second, 0))
        assertTrue(chart.focus!!.text.startsWith("pay: "))
    }

    @Test
    fun customRangeTakesInItsLastDay() {
        // The range from the 5th to the 10th should include 5 and 7, while the 100 on the 11th
        // must stay out.
        store(listOf("Cash", 5.0, "a", 5), listOf("Cash", 7.0, "b", 10), listOf("Cash", 100.0, "c", 11))
        val page = startChart()
        val chart = page.requireViewById<ChartView>(R.id.chartView)
        page.requireViewById<TextView>(R.id.textFilter).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val times = dialog.findViewById<Spinner>(R.id.timeSpinner)!!
        // The custom-range entry is found by its label in the filter array, so reordering the
        // array does not break the test.
        times.setSelection(app.resources.getStringArray(R.array.filter_transaction).indexOf(app.getString(R.string.custom_range)))
        shadowOf(Looper.getMainLooper()).idle()
        // The user taps the 5th, then the 10th, then confirms.
        val picker = main.adapter.getItem(2).childFragmentManager.fragments.last() as MaterialDatePicker<*>
        val today = Calendar.getInstance()
        // MaterialDatePicker selections are UTC-midnight millis. The calendar is cleared and set
        // in UTC so the picked days match those the picker would give.
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { clear() }
        // Sets the year and month of today with days 5 and 10, once for each element of the array.
        Start.pickRange(picker, *intArrayOf(5, 10).map { utc.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), it); utc.timeInMillis }.toLongArray())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // One value per day from the 5th to the 10th inclusive: 5, then four empty days, then 7.
        // Getting this list shows the last day of the range is counted.
        idleUntil("the six days from the 5th to the 10th") { chart.lineData?.coordinates?.map { it.value } == listOf(5.0, 0.0, 0.0, 0.0, 0.0, 7.0) }
    }

    @Test
    fun barChartFollowsTheAccountFilter() {
        // The two expenses are Cash 20 and Bank 50. The 70 pay deposit adds no bar, so the
        // expected bars are 20 then 50.
        store(listOf("Cash", -20.0, "food", 1), listOf("Bank", -50.0, "rent", 2), listOf("Bank", 70.0, "pay", 2))
        val page = startChart()
        page.requireViewById<RadioButton>(R.id.chartBar).performClick()
        val chart = page.requireViewById<ChartView>(R.id.chartView)
        idleUntil("the bars of both wallets") { chart.barData?.coordinates?.map { it.value } == listOf(20.0, 50.0) }

        page.requireViewById<TextView>(R.id.textFilter).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val accounts = dialog.findViewById<Spinner>(R.id.accountSpinner)!!
        // The wallet spinner fills asynchronously. Three entries must be loaded before searching
        // it for Cash.
        idleUntil("the wallet names") { accounts.count == 3 }
        // The position is found by its item rather than assumed, so the order of entries in the
        // spinner does not matter.
        accounts.setSelection((0 until accounts.count).first { accounts.getItemAtPosition(it) == "Cash" })
        shadowOf(Looper.getMainLooper()).idle()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the bars of Cash") { chart.barData?.coordinates?.map { it.value } == listOf(20.0) }
        val bar = chart.barData!!.coordinates[0]
        // The touch lands 10 pixels from the bar's coordinate on the y axis, and the focus text
        // must end with the bar's value, 20.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.x, bar.y + 10, 0))
        assertTrue(chart.focus!!.text.endsWith(": 20"))
    }

    @Test
    fun walletMenuChartShowsThatWallet() {
        // Two deposits on different days give the line values 20 then 50 while no wallet filter is
        // set.
        store(listOf("Cash", 20.0, "pay", 1), listOf("Bank", 50.0, "pay", 2))
        val page = startChart()
        val chart = page.requireViewById<ChartView>(R.id.chartView)
        idleUntil("the line of both wallets") { chart.lineData?.coordinates?.map { it.value } == listOf(20.0, 50.0) }
        main.binding.tabLayout.getTabAt(0)!!.select()
        Start.idle()
        // The wallet list on tab 0 must be laid out before its rows exist as children.
        Start.layout(main)
        val list = main.adapter.getItem(0).requireView().requireViewById<RecyclerView>(R.id.accountList)
        idleUntil("the wallet rows") { list.childCount == 2 }
        // The rows are matched by title, because the list order of the two wallets is not fixed by
        // this code.
        val bank = (0 until 2).map { list.getChildAt(it) }.first { it.requireViewById<TextView>(R.id.walletTitle).text == "Bank" }
        bank.requireViewById<View>(R.id.walletOption).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the popup's listener directly with the chart item, as a tap on that item would.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.action_chart))
        idleUntil("the line of Bank") { chart.lineData?.coordinates?.map { it.value } == listOf(50.0) }
        // The menu action switches the pager to the chart page (item 2) and filters it to Bank.
        // Only 50 then remains on the line.
        assertEquals(2, main.binding.accountHomePager.currentItem)
        assertEquals("Bank", page.requireViewById<TextView>(R.id.titleView).text)
    }

    @Test
    fun anOlderLineBuildEndingLastKeepsTheNewerLine() {
        // No data is stored, so the first line is built from an empty database.
        val chart = startChart().requireViewById<ChartView>(R.id.chartView)
        idleUntil("the first line") { chart.lineData != null }
        val started = CountDownLatch(1)
        val release = CountDownLatch(1)
        // The first call to size from the chart's background work releases started and then blocks
        // on release. The build is therefore held mid-way, off the main thread; blocking there
        // keeps the main looper, which this thread runs, free.
        val older = object : LongSparseArray<Any>() {
            override fun size(): Int = super.size().also { started.countDown(); release.await() }
        }.apply { put(1L, 20.0); put(2L, 50.0) }
        chart.post(LineChartRunnable(chart, older))
        idleUntil("the older build") { started.count == 0L }
        // touchJob is read while the older build is still blocked, so olderBuild is that build's
        // job, not the newer one's.
        val olderBuild = chart.touchJob!!
        // The newer build holds a single point, 7, and must finish while the older one is still
        // held.
        chart.post(LineChartRunnable(chart, LongSparseArray<Any>().apply { put(1L, 7.0) }))
        idleUntil("the newer line") { chart.lineData?.coordinates?.map { it.value } == listOf(7.0) }
        // The older build is let go only after the newer line is shown, so the older build is the
        // one that finishes last.
        release.countDown()
        idleUntil("the older build's end") { olderBuild.isCompleted }
        // The older build ran to completion, yet the chart still holds the newer [7] rather than
        // [20, 50].
        assertEquals(listOf(7.0), chart.lineData!!.coordinates.map { it.value })
    }

    @Test
    fun cancelledCustomRangeKeepsTheTimeChoice() {
        val page = startChart()
        page.requireViewById<TextView>(R.id.textFilter).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val times = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<Spinner>(R.id.timeSpinner)!!
        val names = app.resources.getStringArray(R.array.filter_transaction)
        // A plain time choice is made first. That is the position the spinner must fall back to
        // after the cancel.
        times.setSelection(names.indexOf(app.getString(R.string.this_month)))
        shadowOf(Looper.getMainLooper()).idle()
        times.setSelection(names.indexOf(app.getString(R.string.custom_range)))
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric's spinners report a selection at once and again after layout, so more than one picker opens.
        val picker = main.adapter.getItem(2).childFragmentManager.fragments.last() as MaterialDatePicker<*>
        // Only the newest picker is cancelled. Cancelling it must restore the earlier choice even
        // though other pickers were opened.
        picker.requireView().requireViewById<View>(com.google.android.material.R.id.cancel_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(names.indexOf(app.getString(R.string.this_month)), times.selectedItemPosition)
    }
}
