/*
 * Walks the standalone reminder form on the target tab. The fourth tab is selected, the list is
 * scrolled to its create-reminder row, and the form is filled and saved. The stored schedule and
 * reminder rows and the one scheduled alarm are then checked. The reminder's row is found again by
 * scrolling, and its popup's edit item reopens the form filled with the stored message. A changed
 * message is saved while the repeat type stays as it was. Steps that depend on database rows or
 * bound list rows poll with Start.waitFor instead of asserting at once.
 */
package com.torvoria.savingsapp.ui.schedule

import android.app.AlarmManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.tabs.TabLayout
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import com.torvoria.savingsapp.ui.main.MainActivity
import com.torvoria.savingsapp.ui.main.Start
import com.torvoria.savingsapp.ui.main.Start.rows
import com.torvoria.savingsapp.ui.main.all
import com.torvoria.savingsapp.ui.main.Start.pickToday
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** The reminder form for a reminder on its own, from the target tab's "create reminder" row. */
@RunWith(RobolectricTestRunner::class)
class ReminderFormTest {
    /**
     * The test application, used here to reach the alarm manager's shadow.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    @After
    fun close() {
        Start.finish()
    }

    /**
     * A getter, so each read returns whatever screen Start.screen finds at that moment; a stored
     * value would stay on the fragment seen first.
     */
    private val screen: Fragment?
        get() = Start.screen(activity)

    @Test
    fun createsAWeeklyReminderOnItsOwn_thenEditsIt() {
        activity = Start.main().get()
        // Tab index 3 is the fourth tab, the one whose list has the create-reminder row.
        activity.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(3)!!.select()
        // The list's last row, scrolled to, creates a reminder.
        Start.waitFor {
            Start.layout(activity)
            val list = activity.findViewById<RecyclerView>(R.id.targetList)!!
            // Each attempt scrolls another 1000 pixels toward the end, so the last row is reached
            // over repeated attempts. Only a shown submit button counts.
            list.scrollBy(0, 1000)
            // The block is true only when a button was found and clicked, which is what ends the
            // wait.
            list.all().firstOrNull { it.id == R.id.submitButton && it.isShown }?.performClick() != null
        }
        Start.idle()
        assertTrue(screen is ReminderFormFragment)

        val form = screen!!.requireView()
        form.findViewById<EditText>(R.id.messageInput)!!.setText("Pay the rent")
        // Category index 2 is a spinner position. The submit click that follows leads to the
        // screen that pickToday then works on.
        form.findViewById<Spinner>(R.id.categorySpinner)!!.setSelection(2)
        Start.idle()
        form.findViewById<View>(R.id.submitButton)!!.performClick()
        Start.idle()
        pickToday(screen!!)
        // Done in the options menu stores the reminder.
        shadowOf(activity).clickMenuItem(R.id.done)
        // The alarm is set once the reminder is stored.
        Start.waitFor { shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.size == 1 }
        // Each row comes back as one space-joined string: repeatType 1, goal_id 0 for a reminder
        // on its own, the message, and isActivated 1.
        assertEquals(listOf("1 0 Pay the rent 1"), rows("SELECT repeatType, goal_id, message, isActivated FROM schedule_table JOIN reminder_table USING (schedule_id)"))
        // The form closes after the save, so the list is back before its row is looked for.
        Start.waitFor { screen !is ReminderFormFragment }

        // Its row's menu opens the form filled from the stored reminder; a new message is stored.
        Start.waitFor {
            Start.layout(activity)
            val list = activity.findViewById<RecyclerView>(R.id.targetList)!!
            list.scrollBy(0, -2000)
            var row: View? = null
            // Each of up to 30 steps either keeps the row already found or, finding none, scrolls
            // 40 pixels further. After the 2000-pixel jump to the top this walks down row by row.
            repeat(30) { if (row == null) row = list.all().firstOrNull { it.id == R.id.scheduleRoot && it.isShown } ?: null.also { list.scrollBy(0, 40) } }
            row?.performClick() != null
        }
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The edit item goes straight to the popup's click listener, as the row click only shows
        // the menu.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.action_edit))
        // Waiting for the stored message to appear means the new text is set after the form has
        // been filled, not before.
        Start.waitFor { screen is ReminderFormFragment && screen!!.requireView().findViewById<EditText>(R.id.messageInput)!!.text.toString() == "Pay the rent" }
        screen!!.requireView().findViewById<EditText>(R.id.messageInput)!!.setText("Pay the rent today")
        Start.idle()
        shadowOf(activity).clickMenuItem(R.id.done)
        Start.waitFor { rows("SELECT message FROM reminder_table") == listOf("Pay the rent today") }
        // Still repeatType 1: changing the message leaves the schedule's repeat as it was.
        assertEquals(listOf("1"), rows("SELECT repeatType FROM schedule_table"))
    }
}
