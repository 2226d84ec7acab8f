/*
 * Checks the reminder alarm as the system delivers it. Reminders are stored on their own through
 * AccountRepository, which sets their alarms. fire() takes one alarm off the alarm manager's
 * shadow and fires it. The tests then check the notification, vibration and popup activity, and
 * the next alarm set for monthly and yearly repeats. Other tests check that a weekday reminder
 * notifies only on its listed days and that BOOT_COMPLETED sets every active reminder's alarm
 * again. The last checks that the popup's OK button clears the notification and opens the main
 * activity. Alarms are matched to reminders by their PendingIntent request code, which equals the
 * reminder's id.
 */
package com.torvoria.savingsapp.util

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Vibrator
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.finance.model.Account2
import app.finance.model.Goal
import app.finance.model.Reminder
import app.finance.model.Schedule
import app.repository.AccountRepository
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import com.torvoria.savingsapp.ui.main.MainActivity
import com.torvoria.savingsapp.ui.main.Start
import com.torvoria.savingsapp.ui.schedule.ReminderPopup
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The reminder alarm as the host delivers it: the broadcast ReminderScheduler sets, and BOOT_COMPLETED. */
@RunWith(RobolectricTestRunner::class)
class ReminderReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var repo: AccountRepository
    private val alarmManager get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    /**
     * Request codes of every scheduled alarm, sorted so they compare with a sorted list of ids.
     */
    private val alarmCodes get() = alarmManager.scheduledAlarms.map { shadowOf(it.operation).requestCode }.sorted()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun open() {
        // With the instance cleared, getInstance builds a new one for this test.
        ThrivDatabase.instance = null
        repo = AccountRepository(app, ThrivDatabase.getInstance(app))
    }

    @After
    fun close() {
        Start.finish()
    }

    /**
     * Today at hour 0 and minute 0; seconds and milliseconds keep the current time's values.
     */
    private fun midnight() = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0) }.timeInMillis

    /** Stores a reminder on its own starting today (its alarm is set) and returns its id. */
    private fun reminder(message: String, repeat: Int, days: List<Int> = listOf(), active: Boolean = true): Int {
        // repeat is the schedule's repeat type; in the tests below 3 is monthly, 9 yearly and 8 on
        // listed weekdays.
        runBlocking {
            repo.createSchedule(Schedule(0, 0, System.currentTimeMillis(), 0, repeat, days, 0,
                Reminder(0, 0, message, midnight(), true, false, null, true, true), -1, 0.0))
        }
        // The id is read back by message, so each reminder in one test needs a distinct message.
        // The query runs on Dispatchers.IO.
        val id = runBlocking(Dispatchers.IO) {
            repo.database.query("SELECT reminderId FROM reminder_table WHERE message = ?", arrayOf(message)).use { it.moveToFirst(); it.getInt(0) }
        }
        if (!active) {
            // The schedule is taken from the schedules LiveData once it holds this reminder, then
            // switched off through editReminderActivation.
            val schedule = await(repo.schedules) { list -> list.any { it.reminder?.reminderId == id.toLong() } }.first { it.reminder?.reminderId == id.toLong() }
            runBlocking { repo.editReminderActivation(schedule, false) }
        }
        return id
    }

    /**
     * LiveData only keeps its value current while observed, so an empty observer is attached for
     * the wait. It is removed in finally even when the wait fails.
     */
    private fun <T> await(data: LiveData<T>, done: (T) -> Boolean): T {
        val observer = Observer<T> {}
        data.observeForever(observer)
        try {
            Start.waitFor { data.value?.let(done) == true }
            return data.value!!
        } finally {
            data.removeObserver(observer)
        }
    }

    /** Takes the reminder's alarm off the alarm manager and fires it, as the host does at its time. */
    private fun fire(reminderId: Int) = alarmManager.scheduledAlarms.first { shadowOf(it.operation).requestCode == reminderId }.also {
        // first() throws if no alarm has the reminder's id as request code. The fired alarm is
        // returned so a test can tell it from the one set next.
        alarmManager.fireAlarm(it)
        Start.idle()
    }

    @Test
    fun alarmNotifiesVibratesOpensThePopupAndSetsTheNextMonthOrYear() {
        // Repeat type 3: the monthly reminder.
        val id = reminder("Pay the rent", 3)
        val fired = fire(id)

        val notification = notifications.getNotification(id)
        // android.text is the notification's body text.
        assertEquals("Pay the rent", notification.extras.getString("android.text"))
        assertEquals("thriv_savings_goal_channel", notification.channelId)
        assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)
        // nextStartedActivity takes the intent the receiver started, which must be ReminderPopup
        // with the message.
        val popup = shadowOf(app).nextStartedActivity
        assertEquals(ReminderPopup::class.java.name, popup.component!!.className)
        assertEquals("Pay the rent", popup.getStringExtra("EXTRA_MESSAGE"))

        // Monthly: the receiver sets the alarm again, for the same day next month at the reminder's time.
        val next = alarmManager.scheduledAlarms.single { shadowOf(it.operation).requestCode == id }
        // The alarm left after firing is a new one, not the fired one still scheduled.
        assertTrue(next !== fired)
        val at = Calendar.getInstance().apply { timeInMillis = next.triggerAtTime }
        assertTrue(at.after(Calendar.getInstance()))
        // Same day of month, at the 00:00 set by midnight().
        assertEquals(listOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), 0, 0),
            listOf(at.get(Calendar.DAY_OF_MONTH), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)))

        // Yearly: its alarm falls on this day next year, and firing it sets the one after.
        val yearly = reminder("Insurance", 9)
        fire(yearly)
        // One year from now, compared by year and day of year.
        val nextYear = Calendar.getInstance().apply { add(Calendar.YEAR, 1) }
        val atYear = Calendar.getInstance().apply { timeInMillis = alarmManager.scheduledAlarms.single { shadowOf(it.operation).requestCode == yearly }.triggerAtTime }
        assertEquals(listOf(nextYear.get(Calendar.YEAR), nextYear.get(Calendar.DAY_OF_YEAR)), listOf(atYear.get(Calendar.YEAR), atYear.get(Calendar.DAY_OF_YEAR)))
    }

    @Test
    fun weekdayReminderNotifiesOnlyOnItsDays() {
        // DAY_OF_WEEK runs 1 to 7, so today % 7 + 1 is tomorrow, with Saturday 7 wrapping to
        // Sunday 1.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val onToday = reminder("Gym", 8, listOf(today))
        val onTomorrow = reminder("Swim", 8, listOf(today % 7 + 1))
        fire(onToday)
        fire(onTomorrow)
        // Only Gym notifies: Swim's alarm fires today but posts nothing.
        assertEquals(listOf("Gym"), notifications.allNotifications.map { it.extras.getString("android.text") })
    }

    @Test
    fun bootSetsEveryActiveReminderAgain() {
        runBlocking {
            // A goal whose schedule has its own reminder, stored with the account, so it gets an
            // alarm too.
            repo.createAccount(Account2(0, 0, "Bike", 0, 0, 1, null,
                Goal(0, 0, 100.0, "", listOf(), null, listOf(), false,
                    Schedule(0, 0, System.currentTimeMillis(), 0, 1, listOf(), 0, Reminder(0, 0, "Save", midnight(), true, false, null, false, false), 1, 5.0)),
                listOf()))
        }
        // alarmCodes, read first, holds the goal's alarm; the ids of the two active reminders are
        // added to it.
        val active = alarmCodes + reminder("Gym", 0) + reminder("Swim", 1)
        // The inactive reminder is stored after the expected list is taken, so its id is not
        // expected back.
        reminder("Off", 1, active = false)
        // Every alarm is cancelled, leaving none as after a reboot.
        alarmManager.scheduledAlarms.forEach { app.getSystemService(AlarmManager::class.java)!!.cancel(it.operation!!) }
        assertEquals(listOf<Int>(), alarmCodes)

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // Only the active ones come back; Off stays without an alarm.
        Start.waitFor { alarmCodes == active.sorted() }
    }

    @Test
    fun popupOkOpensTheAppAndClearsTheNotification() {
        val id = reminder("Pay the rent", 0)
        fire(id)
        assertEquals(1, notifications.allNotifications.size)
        // The popup is built from the intent the receiver started, so it carries the reminder's
        // extras.
        val popup = Robolectric.buildActivity(ReminderPopup::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("Pay the rent", popup.requireViewById<android.widget.TextView>(R.id.message).text.toString())

        popup.requireViewById<View>(R.id.buttonOk).performClick()
        // OK clears the notification, starts MainActivity and finishes the popup.
        assertEquals(0, notifications.allNotifications.size)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(popup.isFinishing)
    }
}
