/*
 * Drives MainActivity's target tab under Robolectric against a database seeded before each test
 * with two weekly schedules starting now, each with a reminder and an alarm. The tests check the
 * row texts, switching the stand-alone reminder off and on, and deleting the goal's schedule
 * through its row menu. They also check the calendar screen's marks and its day list. Results are
 * read from the views, from raw SQL and from the shadow AlarmManager's request codes. Each view
 * change is followed by Start.waitFor with a fresh layout, since writes land asynchronously.
 */
package app.schedule.ui

import android.app.AlarmManager
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.finance.model.Account2
import app.finance.model.Goal
import app.finance.model.Reminder
import app.finance.model.Schedule
import app.repository.AccountRepository
import com.kizitonwose.calendarview.CalendarView
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import com.torvoria.savingsapp.ui.main.MainActivity
import com.torvoria.savingsapp.ui.main.Start
import java.text.DateFormat
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** The target tab of MainActivity (tab 3): a goal's schedule and a reminder on its own, stored before the start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class TargetTabTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var repo: AccountRepository
    private lateinit var activity: MainActivity
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
    /**
     * Each alarm's request code is expected to equal its reminder's id; sorting lets the lists
     * compare regardless of scheduling order.
     */
    private val alarmCodes get() = alarms.map { shadowOf(it.operation).requestCode }.sorted()

    @Before
    fun open() {
        // Clears the cached database so each test seeds a new one.
        ThrivDatabase.instance = null
        repo = AccountRepository(app, ThrivDatabase.getInstance(app))
        // Both schedules start now, so today is one of their days, which the calendar test relies
        // on.
        val start = Calendar.getInstance().timeInMillis
        runBlocking {
            repo.createAccount(Account2(0, 0, "Bike", 0, 0, 1, null,
                Goal(0, 0, 100.0, "", listOf(), null, listOf(), false,
                    Schedule(0, 0, start, 0, 1, listOf(), 0, Reminder(0, 0, "Save for the bike", 0, true, false, null, false, false), 1, 5.0)),
                listOf()))
            repo.createSchedule(Schedule(0, 0, start, 0, 1, listOf(), 0, Reminder(0, 0, "Water the plants", 0, true, false, null, false, true), -1, 0.0))
        }
    }

    @After
    fun close() {
        Start.finish()
    }

    private fun query(sql: String) = runBlocking(Dispatchers.IO) {
        // Reads the first column of every row as text, so numeric results compare as strings like
        // "0".
        repo.database.query(sql, null).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
    }

    private fun reminderId(message: String) = query("SELECT reminderId FROM reminder_table WHERE message = '$message'").single().toInt()

    /**
     * Depth-first search that collects the root itself and every descendant with the given id.
     */
    private fun views(root: View, id: Int): List<View> =
        if (root.id == id) listOf(root) else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), id) } } ?: emptyList()

    /** The shown row (list_item_schedule) holding [text]. */
    private fun row(list: View, text: String) = views(list, R.id.scheduleRoot).single { row ->
        views(row, R.id.titleText).plus(views(row, R.id.subtitleText)).any { it.isShown && (it as TextView).text == text }
    }

    /** The reminder time 0 as the rows show it. */
    private val midnight = DateFormat.getTimeInstance(DateFormat.SHORT).format(0L)

    /**
     * Hidden views give null, so assertions can tell a hidden field from an empty one.
     */
    private fun text(row: View, id: Int) = row.requireViewById<TextView>(id).let { if (it.isShown) it.text.toString() else null }

    /** Starts the app, opens the target tab and waits for its rows: the header, two schedules, the footer. */
    private fun openTab(): RecyclerView {
        activity = Start.main().get()
        // Page 3 of the home pager is the target tab.
        activity.requireViewById<ViewPager>(R.id.accountHomePager).currentItem = 3
        val list = activity.requireViewById<RecyclerView>(R.id.targetList)
        Start.waitFor { Start.layout(activity); list.childCount == 4 }
        return list
    }

    @Test
    fun listShowsAGoalsScheduleAndAReminderOnItsOwn() {
        val list = openTab()
        val bike = row(list, "Bike")
        // Bike's reminder time 0 shows as midnight and repeat 1 as Weekly, and its status reads 5,
        // matching the schedule's 5.0; its subtitle is hidden.
        assertEquals(listOf(null, midnight, "Weekly", "5"), listOf(R.id.subtitleText, R.id.dateText, R.id.amountText, R.id.statusText).map { text(bike, it) })
        assertTrue(bike.requireViewById<CheckBox>(R.id.reminderSwitch).isChecked)
        val water = row(list, "Water the plants")
        // The stand-alone row hides its title and status; its message is found through the
        // subtitle instead.
        assertEquals(listOf(null, midnight, "Weekly", null), listOf(R.id.titleText, R.id.dateText, R.id.amountText, R.id.statusText).map { text(water, it) })
        assertTrue(water.requireViewById<CheckBox>(R.id.reminderSwitch).isChecked)
    }

    @Test
    fun reminderSwitchedOffAndOn() {
        val list = openTab()
        val water = reminderId("Water the plants")
        val bike = reminderId("Save for the bike")
        // Both seeded reminders start with alarms.
        assertEquals(listOf(bike, water).sorted(), alarmCodes)

        row(list, "Water the plants").requireViewById<CheckBox>(R.id.reminderSwitch).performClick()
        // Switching off cancels only the Water alarm and stores isActivated 0.
        Start.waitFor { alarmCodes == listOf(bike) }
        assertEquals(listOf("0"), query("SELECT isActivated FROM reminder_table WHERE reminderId = $water"))

        // The second click waits until the rebound row shows the switch off, so that it switches
        // the reminder back on.
        Start.waitFor { Start.layout(activity); !row(list, "Water the plants").requireViewById<CheckBox>(R.id.reminderSwitch).isChecked }
        row(list, "Water the plants").requireViewById<CheckBox>(R.id.reminderSwitch).performClick()
        Start.waitFor { alarmCodes == listOf(bike, water).sorted() }
        assertEquals(listOf("1"), query("SELECT isActivated FROM reminder_table WHERE reminderId = $water"))
    }

    @Test
    fun scheduleDeletedThroughItsRowMenu() {
        val list = openTab()
        val water = reminderId("Water the plants")
        // A row click opens its popup menu; the delete item then asks for confirmation in an alert
        // dialog.
        row(list, "Bike").performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.action_delete))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Three rows remain: the header, the Water schedule and the footer.
        Start.waitFor { Start.layout(activity); list.childCount == 3 }
        // Only the stand-alone schedule, with goal_id 0, remains; the goal's reminder and alarm go
        // too, while the Bike account stays.
        assertEquals(listOf("0"), query("SELECT goal_id FROM schedule_table"))
        assertEquals(listOf("Water the plants"), query("SELECT message FROM reminder_table"))
        assertEquals(listOf(water), alarmCodes)
        assertEquals(listOf("Bike"), query("SELECT title FROM account_table"))
    }

    @Test
    fun calendarMarksTheScheduleDaysAndListsADaysSchedules() {
        openTab()
        activity.requireViewById<View>(R.id.calendarButton).performClick()
        Start.idle()
        // The calendar opens on its own screen in the nav host, over the tabs.
        val screen = activity.requireViewById<View>(R.id.mainNavHostFragment)
        val calendar = screen.requireViewById<CalendarView>(R.id.calendarView)
        val today = Calendar.getInstance()
        val monthDays = today.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Both schedules are weekly from today: today and every seventh day after it in this month.
        val expected = (today.get(Calendar.DAY_OF_MONTH)..monthDays step 7).map { "$it" }
        // Only day cells drawn at full alpha are kept.
        val days = views(calendar, R.id.calendarDayText).map { it as TextView }.filter { it.alpha == 1f }
        // Day numbers whose cell shows the given dot view.
        fun marked(dot: Int) = days.filter { (it.parent as View).requireViewById<View>(dot).visibility == View.VISIBLE }.map { it.text.toString() }
        // inRmr marks reminder days and inTgt goal days; both must match the weekly days from
        // today.
        Start.waitFor { Start.layout(activity); marked(R.id.inRmr) == expected }
        assertEquals(expected, marked(R.id.inTgt))

        (days.first { it.text == "${today.get(Calendar.DAY_OF_MONTH)}" }.parent as View).performClick()
        // After today's cell is clicked, that day's schedules fill this list.
        val list = screen.requireViewById<RecyclerView>(R.id.scheduleList)
        Start.waitFor { Start.layout(activity); views(list, R.id.scheduleRoot).isNotEmpty() }
        assertEquals("Water the plants", text(row(list, "Water the plants"), R.id.subtitleText))
        // Only the Water reminder comes as a schedule row.
        assertTrue(views(list, R.id.scheduleRoot).size == 1)
        // The goal due that day is listed with its progress.
        assertEquals(listOf("Bike"), views(list, R.id.startText).map { (it as TextView).text.toString() })
    }
}
