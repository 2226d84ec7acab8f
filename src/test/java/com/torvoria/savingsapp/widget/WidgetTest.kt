/*
 * Tests the home-screen widget as the launcher drives it. A shadow of AppWidgetManager records
 * every notifyAppWidgetViewDataChanged call in a shared list, which the tests read to see when a
 * list reload was asked for. place() creates a widget, calling the provider's onUpdate. rows()
 * binds WidgetListService for that widget and loads its factory on Dispatchers.IO. The tests cover
 * the title click and the midnight refresh alarm, and the mix of goal, wallet, budget and category
 * rows. They also cover a deposit made through a row tap's form and a list reload after a goal is
 * achieved in the app.
 */
package com.torvoria.savingsapp.widget

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.billing.MainViewModel
import app.finance.model.Account2
import app.finance.model.Budget
import app.finance.model.Goal
import app.repository.AccountRepository
import app.ui.account.AccountsFragment
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import com.torvoria.savingsapp.ui.main.MainActivity
import com.torvoria.savingsapp.ui.main.Start
import java.time.Duration
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import org.robolectric.shadows.ShadowPopupMenu
import org.xmlpull.v1.XmlPullParser

/** The home-screen widget as the host drives it: placed (onUpdate), its rows, a row tap, its reloads. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WidgetTest.Host::class])
class WidgetTest {
    /**
     * Robolectric's AppWidgetManager has no widget service, so a reload asked for with
     * notifyAppWidgetViewDataChanged would go nowhere; this host records each one.
     */
    @Implements(AppWidgetManager::class)
    class Host : ShadowAppWidgetManager() {
        /**
         * Each widget id is paired with the list view id, so one call for two widgets adds two
         * entries.
         */
        @Implementation
        fun notifyAppWidgetViewDataChanged(appWidgetIds: IntArray, viewId: Int) {
            appWidgetIds.forEach { reloads.add(it to viewId) }
        }

        companion object {
            /**
             * Kept in the companion so every shadow instance shares it and tests can read it;
             * open() clears it, as it outlives each test.
             */
            val reloads = mutableListOf<Pair<Int, Int>>()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val manager get() = shadowOf(AppWidgetManager.getInstance(app))
    private lateinit var repo: AccountRepository

    @Before
    fun open() {
        Host.reloads.clear()
        // With the instance cleared, getInstance builds a new one, so account ids start again for
        // each test.
        ThrivDatabase.instance = null
        repo = AccountRepository(app, ThrivDatabase.getInstance(app))
    }

    @After
    fun close() {
        Start.finish()
    }

    /**
     * A goal account with the given title, target cost and list position, and no schedule.
     */
    private fun goal(title: String, cost: Double, position: Int) = Account2(
        0, 0, title, 0, position, 1, null, Goal(0, 0, cost, "", listOf(), null, listOf(), false, null), listOf()
    )

    /** Places a widget on the home screen: the host calls WidgetProvider.onUpdate for its id. */
    private fun place() = manager.createWidget(WidgetProvider::class.java, R.layout.widget_layout)

    /** The text of view [id] in row [position] of the widget's list. */
    private fun RemoteViewsService.RemoteViewsFactory.text(position: Int, id: Int) =
        getViewAt(position).apply(app, FrameLayout(app)).findViewById<TextView>(id)!!.text.toString()

    /** The rows of widget [widgetId], as the host binds WidgetListService for its list. */
    private fun rows(widgetId: Int) = Robolectric.setupService(WidgetListService::class.java)
        .onGetViewFactory(Intent(app, WidgetListService::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        .also { reload(it) }

    /** The host asks for the rows off the main thread, as on a device. */
    private fun reload(factory: RemoteViewsService.RemoteViewsFactory) = runBlocking(Dispatchers.IO) { factory.onDataSetChanged() }

    @Test
    fun placedWidgetOpensTheAppFromItsTitleAndRefreshesAtMidnight() {
        val widget = place()
        val view = manager.getViewFor(widget)
        // The widget's title text comes from the provider's RemoteViews.
        assertEquals("Thriv", view.findViewById<TextView>(R.id.title)!!.text.toString())

        view.findViewById<View>(R.id.title)!!.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.scheduledAlarms.single()
        val refresh = shadowOf(alarm.operation)
        // The refresh alarm carries a fixed request code and the SCHEDULED_UPDATE action.
        assertEquals(9242, refresh.requestCode)
        assertEquals("com.torvoria.savingsapp.SCHEDULED_UPDATE", refresh.savedIntent.action)
        // Expected trigger: tomorrow at 00:00:01.000, one second past midnight.
        val midnight = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 1); set(Calendar.MILLISECOND, 0)
        }
        assertEquals(midnight.timeInMillis, alarm.triggerAtMs)

        // At midnight the alarm fires and the provider asks the host to reload the list.
        alarms.fireAlarm(alarm)
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one reload, for this widget's list view.
        assertEquals(listOf(widget to R.id.widgetListView), Host.reloads)

        // The alarm is set once; the host's update, due at least daily by the widget's info, sets it again.
        val info = app.packageManager.getReceiverInfo(ComponentName(app, WidgetProvider::class.java), PackageManager.GET_META_DATA)
            .loadXmlMetaData(app.packageManager, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)
        // Skips to the first start tag, the provider element that carries updatePeriodMillis.
        while (info.next() != XmlPullParser.START_TAG) continue
        // 0 when the attribute is missing, which the range check then rejects.
        val period = info.getAttributeIntValue("http://schemas.android.com/apk/res/android", "updatePeriodMillis", 0)
        assertTrue(period in 1..Duration.ofDays(1).toMillis())
        // The host's update broadcast for the widget. single() afterwards shows the alarm is set
        // again in place of the old one, not added beside it.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, WidgetProvider::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widget)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(midnight.timeInMillis, alarms.scheduledAlarms.single().triggerAtMs)
    }

    @Test
    fun listShowsGoalsWalletWithItsBudgetAndCategoryWithItsGoal() {
        // Positions 0 to 3: Bike, Car, Purse with one food budget, and Trip; Trip is then put
        // under the Holidays category.
        runBlocking {
            repo.createAccount(goal("Bike", 100.0, 0))
            repo.createAccount(goal("Car", 200.0, 1))
            repo.createAccount(Account2(0, 0, "Purse", 1, 2, 2,
                listOf(Budget(0, 0, 50.0, listOf("food"), 3, 0, null, 64)), null, listOf()))
            repo.createAccount(goal("Trip", 300.0, 3))
            // Id 4 matches Trip, the fourth account stored in the new database.
            repo.createCategoryWithChild("Holidays", Account2(4, 0, "Trip", 0, 3, 1, null, null, listOf()))
        }
        val factory = rows(place())

        // Six rows: two goals, the wallet and its budget row, the category and its goal.
        assertEquals(6, factory.count)
        assertEquals("Bike", factory.text(0, R.id.title))
        // Amount saved over target: nothing yet of 100.
        assertEquals("0/100", factory.text(0, R.id.amount))
        assertEquals("Car", factory.text(1, R.id.title))
        assertEquals("Purse", factory.text(2, R.id.walletTitle))
        assertEquals("food", factory.text(3, R.id.budgetTitle))
        // Budget repeat 3 is shown as Monthly.
        assertEquals("Monthly", factory.text(3, R.id.budgetRepeat))
        // A category row with its goals after it.
        assertEquals("Holidays", factory.text(4, R.id.title))
        // goalCount is the number of goals in the category, here only Trip.
        assertEquals("1", factory.text(4, R.id.goalCount))
        assertEquals("Trip", factory.text(5, R.id.title))
    }

    @Test
    fun depositFromAGoalRowIsSavedAndShownOnTheRow() {
        runBlocking { repo.createAccount(goal("Bike", 100.0, 0)) }
        val widget = place()
        val factory = rows(widget)
        // The host shows the factory's rows in the widget's list; the user taps the goal's row,
        // which sends the list's template filled in by the row.
        val list = manager.getViewFor(widget).findViewById<ListView>(R.id.widgetListView)!!
        // This adapter puts the factory's rows into the widget's real list view, so a row click
        // goes through the list's click template.
        list.adapter = object : BaseAdapter() {
            override fun getCount() = factory.count
            override fun getItem(position: Int) = null
            override fun getItemId(position: Int) = factory.getItemId(position)
            // Marked as a collection row, as the host's RemoteViewsAdapter marks it, so its fill-in is kept.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup) =
                factory.getViewAt(position).apply { addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD) }.apply(app, parent)
        }
        // Measuring and laying out at 1080 by 1920 creates the child views; before that
        // getChildAt(0) has nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.performItemClick(list.getChildAt(0), 0, factory.getItemId(0))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(WidgetTransactionForm::class.java.name, started.component!!.className)
        // The extra is the goal's id, 1 for the first account stored.
        assertEquals(1L, started.getLongExtra("com.torvoria.savingapp.EXTRA_ITEM", -1))

        val form = Robolectric.buildActivity(WidgetTransactionForm::class.java, started).setup()
        val looper = shadowOf(Looper.getMainLooper())
        // The store's "not bought" answer leaves the app unpaid; only a purchase makes it premium.
        val billing = ViewModelProvider(form.get())[MainViewModel::class.java].preferences
        billing.purchasing.value = false
        assertFalse(billing.premium)
        billing.purchasing.value = true
        assertTrue(billing.premium)
        // Made anew (the phone turned), the activity still shows the one form.
        form.recreate()
        // The form's account comes from the database, off the main thread.
        repeat(50) { looper.idle(); Thread.sleep(10) }
        // The fifty rounds of idle plus a 10 ms sleep give the load about half a second to post
        // back. The form is a dialog fragment inside the activity's first fragment, and single()
        // checks there is still only one after recreate.
        val root = form.get().supportFragmentManager.fragments[0].childFragmentManager.fragments
            .filterIsInstance<DialogFragment>().single().dialog!!.window!!.decorView
        root.findViewById<RadioButton>(R.id.typeDeposit)!!.performClick()
        root.findViewById<EditText>(R.id.inputAmount)!!.setText("25")
        root.findViewById<View>(R.id.buttonSave)!!.performClick()
        // Saved, the form plays its amount animation, then the activity finishes.
        repeat(100) { if (!form.get().isFinishing) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(10) } }

        // The loop above allows up to 100 steps of 100 ms of looper time and stops as soon as the
        // activity is finishing.
        assertTrue(form.get().isFinishing)
        // The save asked for this widget's list to be reloaded.
        assertTrue(widget to R.id.widgetListView in Host.reloads)
        reload(factory)
        // After reloading, the row shows the deposit of 25 against 100.
        assertEquals("25/100", factory.text(0, R.id.amount))
    }

    @Test
    fun achievingAGoalInTheAppReloadsTheWidgetList() {
        runBlocking {
            repo.createAccount(goal("Bike", 100.0, 0))
            repo.createAccount(goal("Car", 200.0, 1))
        }
        val widget = place()
        val factory = rows(widget)
        assertEquals(2, factory.count)

        val activity = Start.main().get()
        // The main activity's AccountsFragment and its account list.
        val list = activity.supportFragmentManager.fragments.filterIsInstance<AccountsFragment>().single().binding.accountList
        // Both goals are bound before the first row's menu is used.
        Start.waitFor { Start.layout(activity); list.childCount == 2 }
        // Reloads from placing the widget and opening the app are cleared, so the wait sees only
        // the one caused by achieving.
        Host.reloads.clear()
        list.getChildAt(0).findViewById<View>(R.id.goalOption)!!.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.action_achieve))
        Start.waitFor { widget to R.id.widgetListView in Host.reloads }

        // The host reloads the list: the achieved goal has left it.
        reload(factory)
        // Only Car is left.
        assertEquals(1, factory.count)
        assertEquals("Car", factory.text(0, R.id.title))
    }
}
