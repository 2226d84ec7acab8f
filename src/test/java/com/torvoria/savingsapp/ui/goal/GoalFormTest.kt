/*
 * Walks the goal form the way a user does, from MainActivity through Start's helpers, and checks
 * what lands in the database. openGoalForm opens the form from the accounts tab's add menu. type,
 * click and done act on the current screen and then idle the main looper so that posted work runs.
 * The tests create a goal with a target and reminder and then edit it, copy picked images behind a
 * storage permission, set week-day and custom repeats, and refuse an empty title. Stored state is
 * read back with Start.rows.
 */
package com.torvoria.savingsapp.ui.goal

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.content.ClipData
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.MaterialDatePicker
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import com.torvoria.savingsapp.ui.main.MainActivity
import com.torvoria.savingsapp.ui.main.Start
import com.torvoria.savingsapp.ui.main.Start.rows
import com.torvoria.savingsapp.ui.main.all
import com.torvoria.savingsapp.ui.main.Start.pickToday
import com.torvoria.savingsapp.ui.schedule.TargetFormFragment
import app.finance.model.Transaction
import app.repository.AccountRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The goal form and its target step, from the accounts tab's add button. */
@RunWith(RobolectricTestRunner::class)
class GoalFormTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by openGoalForm; screen, find and done all need it first.
     */
    private lateinit var activity: MainActivity

    @After
    fun close() {
        Start.finish()
    }

    /**
     * Read anew on each use, so it names the destination on top after the last navigation.
     */
    private val screen: Fragment?
        get() = Start.screen(activity)

    /**
     * Either !! throws when no screen is shown or the id is not in its view, so the test fails at
     * the lookup.
     */
    private fun <T : View> find(id: Int): T = screen!!.requireView().findViewById(id)!!

    private fun type(id: Int, text: String) {
        find<EditText>(id).setText(text)
        // Idling lets work that listeners posted for the new text run before the next step.
        Start.idle()
    }

    private fun click(id: Int) {
        find<View>(id).performClick()
        Start.idle()
    }

    private fun done() {
        // Done is an options-menu item of the activity, so it is clicked through the activity's
        // shadow rather than through a view.
        shadowOf(activity).clickMenuItem(R.id.done)
        Start.idle()
    }

    /** The add button of the accounts tab, then "create goal" in its menu. */
    private fun openGoalForm() {
        activity = Start.main().get()
        // Lays out the window first so the accounts tab's views are measured and bound before the
        // add button is tapped.
        Start.layout(activity)
        activity.findViewById<View>(R.id.buttonAddAccount)!!.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The add button opens a popup menu; its item listener is called directly with the
        // create-goal item instead of tapping the popup's views.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.action_create_goal))
        Start.idle()
        assertTrue(screen is GoalFormFragment)
    }

    @Test
    fun createsAGoalWithAWeeklyTargetAndReminder_editsItsCost_showsItsProgress() {
        openGoalForm()
        type(R.id.titleInput, "Bike")
        type(R.id.costInput, "300")
        // useTarget moves to the target step, which is a separate screen.
        click(R.id.useTarget)
        assertTrue(screen is TargetFormFragment)

        click(R.id.targetFixedAmount)
        // Position 2 of this spinner; the stored schedule row checked below expects repeatType 1
        // for it.
        find<Spinner>(R.id.accountSpinner).setSelection(2)
        Start.idle()
        click(R.id.saveButton)
        // Saving opened a date picker on the target screen, which is answered with today.
        pickToday(screen!!)
        type(R.id.amountInput, "25")
        click(R.id.reminderCheckBox)
        // The first Done returns from the target step to the goal form; the second stores the
        // goal.
        done()
        assertTrue(screen is GoalFormFragment)
        done()
        // The alarm is set once the reminder is stored.
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // The reminder's alarm signals that storing has finished, and exactly one alarm is
        // expected.
        Start.waitFor { alarms.scheduledAlarms.size == 1 }
        assertEquals(listOf("Bike 300"), rows("SELECT a.title, g.cost FROM account_table a JOIN goal_table g ON g.account_id = a.account_id"))
        // One schedule joined with its reminder: repeatType 1, targetType 1, 25 saved per
        // schedule, reminder activated.
        assertEquals(listOf("1 1 25 1"), rows("SELECT repeatType, targetType, savingPerSchedule, isActivated FROM schedule_table JOIN reminder_table USING (schedule_id)"))

        // Edit from the goal's menu: the form comes filled; a new cost is stored on Done.
        edit("Bike")
        assertEquals("300", find<TextView>(R.id.costInput).text.toString())
        type(R.id.costInput, "500")
        done()
        Start.waitFor { rows("SELECT cost FROM goal_table") == listOf("500") }
        // Changing the cost must not add a second schedule, so there is still exactly one row.
        assertEquals(1, rows("SELECT * FROM schedule_table").size)

        // A deposit of 100, then the goal's thumbnail opens its detail with the progress.
        val accountId = rows("SELECT account_id FROM account_table").single().toLong()
        // The deposit goes in through the repository, not the UI; single() above fails unless
        // exactly one account exists.
        runBlocking { AccountRepository(app, ThrivDatabase.getInstance(app)).createTransactions(listOf(Transaction(0, accountId, 100.0, "", System.currentTimeMillis(), listOf("")))) }
        // Laying out again lets the accounts list rebind after the new deposit, before its
        // thumbnail is tapped.
        Start.layout(activity)
        row()!!.findViewById<View>(R.id.thumbnail)!!.performClick()
        // 100 deposited against the edited cost of 500 gives 100 / 500 = 20%, which shows that the
        // new cost is the one used.
        Start.waitFor { screen is GoalDetailFragment && find<TextView>(R.id.percentText).text.toString() == "20%" }
    }

    /** "Edit" in the menu of the goal's row on the accounts tab; the form comes filled with [title]. */
    private fun edit(title: String) {
        // The row exists only after the list loads from the database, so each try lays the window
        // out again to bind it.
        Start.waitFor { Start.layout(activity); row() != null }
        row()!!.findViewById<View>(R.id.goalOption)!!.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.action_edit))
        Start.waitFor { screen is GoalFormFragment && find<TextView>(R.id.titleInput).text.toString() == title }
    }

    /** The goal row shown on the accounts tab. */
    private fun row(): View? = activity.findViewById<View>(R.id.accountList)?.all()?.firstOrNull { it.id == R.id.layRoot }

    @Test
    fun imagesPickedAreCopiedIntoTheAppAndOneRemovedOnEditIsDeleted() {
        openGoalForm()
        type(R.id.titleInput, "Bike")
        type(R.id.costInput, "300")
        // The add button asks for the storage permission. Refused once, the system wants a reason shown: the next tap
        // shows it and asks again; once granted, the system picker opens for several images.
        click(R.id.addButton)
        // The first request is kept so it can be answered as refused and told apart from the
        // second request.
        val refused = shadowOf(activity).lastRequestedPermission
        // Refused on the system's permission screen, whose answer ends the request.
        shadowOf(activity).receiveResult(shadowOf(activity).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", refused.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_DENIED)))
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
        click(R.id.addButton)
        val asked = shadowOf(activity).lastRequestedPermission
        // Reference inequality shows that a new request was made, not the refused one read again.
        assertTrue(asked !== refused)
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The grant is delivered by calling the activity's callback directly with the request's
        // own code and names.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        Start.idle()
        // Past the system's own permission screens, the picker.
        val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.hasExtra(Intent.EXTRA_INTENT) }
        val pick = picker.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))

        // The second comes from a documents provider whose document id is a whole path.
        val document = Uri.parse("content://com.android.providers.downloads.documents/document/raw%3A%2Fstorage%2FDownload%2Fb.png")
        // The provider's stream is served by the shadow resolver. Its bytes are the file's name,
        // so each copy can be matched to its source by reading it.
        shadowOf(app.contentResolver).registerInputStreamSupplier(document) { "b.png".byteInputStream() }
        // The first item is a file URI for a real cache file whose text is its own name, so the
        // clip holds two items in the order a, then b.
        val clip = ClipData.newRawUri("", Uri.fromFile(File(app.cacheDir, "a.png").apply { writeText("a.png") })).apply { addItem(ClipData.Item(document)) }
        // Several picks arrive as ClipData on the result intent rather than as its data.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
        // Each try lays the window out again so the RecyclerView binds rows for both picks.
        Start.waitFor { Start.layout(activity); find<RecyclerView>(R.id.imagelist).childCount == 2 }
        done()
        // Stored with the goal: copies in the app's own folder.
        Start.waitFor { rows("SELECT images FROM goal_table").isNotEmpty() }
        // Read once and kept, so the first copy's file can still be checked after the edit removes
        // it from the stored list.
        val copies = images()
        // The texts in stored order show that both sources were copied, a before b.
        assertEquals(listOf("a.png", "b.png"), copies.map { it.readText() })
        // Every copy sits directly in the .Thriv folder under the external files directory, not at
        // its source location.
        assertTrue(copies.all { it.parentFile == File(app.getExternalFilesDir(null), ".Thriv") })

        // On edit, the first image is removed from the form; Done deletes its copy.
        edit("Bike")
        Start.waitFor { Start.layout(activity); find<RecyclerView>(R.id.imagelist).childCount == 2 }
        // The first row's delete button removes image a from the form only; its file is deleted on
        // Done.
        find<RecyclerView>(R.id.imagelist).getChildAt(0).findViewById<View>(R.id.deleteButton)!!.performClick()
        Start.idle()
        done()
        Start.waitFor { images().size == 1 }
        assertEquals("b.png", images().single().readText())
        // The copy of a, named in the list read before the edit, is gone from disk.
        assertFalse(copies[0].exists())
    }

    /** The image files the stored goal names. */
    private fun images(): List<File> = JSONArray(rows("SELECT images FROM goal_table").single()).let { a -> (0 until a.length()).map { File(a.getString(it)) } }

    @Test
    fun targetRepeatsOnPickedWeekdays_thenEveryCustomInterval() {
        openGoalForm()
        type(R.id.titleInput, "Bike")
        type(R.id.costInput, "300")
        click(R.id.useTarget)
        click(R.id.targetFixedAmount)
        click(R.id.saveButton)
        pickToday(screen!!)
        // "Multiple days" asks for the week days; cancelled with none ticked, the repeat before it stays.
        find<Spinner>(R.id.accountSpinner).setSelection(6)
        Start.idle()
        // Cancelling with nothing ticked puts the spinner back on position 0, its selection before
        // 6 was picked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Start.idle()
        assertEquals(0, find<Spinner>(R.id.accountSpinner).selectedItemPosition)
        // Asked again: Monday and Wednesday.
        find<Spinner>(R.id.accountSpinner).setSelection(6)
        Start.idle()
        // List positions 1 and 3 are ticked, and they end up stored as 2 and 4 in the row asserted
        // below.
        dialog.listView.performItemClick(null, 1, 0)
        dialog.listView.performItemClick(null, 3, 0)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Start.idle()
        done()
        // Done on the target step, then Done on the goal form.
        done()
        // The days are stored as ListConverter joins them.
        Start.waitFor { rows("SELECT repeatType, repeatDays, customInterval FROM schedule_table") == listOf("8 ,2,4 0") }

        // Edited: "Custom" asks for the interval, every 3 weeks.
        edit("Bike")
        // editTarget opens the stored target in its own step.
        click(R.id.editTarget)
        assertTrue(screen is TargetFormFragment)
        // Opened with its week days, it asks for none.
        Start.layout(activity)
        // No dialog shown so far is still showing, so opening a target that already has week days
        // did not ask for them.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        // Position 7 asks for a custom interval in its own dialog.
        find<Spinner>(R.id.accountSpinner).setSelection(7)
        Start.idle()
        dialog.findViewById<EditText>(R.id.customValue)!!.setText("3")
        // Position 1 of the unit spinner is "weeks", as the check after reopening reads back.
        dialog.findViewById<Spinner>(R.id.customSchedule)!!.setSelection(1)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Start.idle()
        // The details button opens the interval again, as it was set.
        click(R.id.actionButton)
        assertEquals("3", dialog.findViewById<EditText>(R.id.customValue)!!.text.toString())
        assertEquals("weeks", dialog.findViewById<Spinner>(R.id.customSchedule)!!.selectedItem)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Start.idle()
        done()
        done()
        // repeatType 5 with interval 3 has replaced the week-day repeat 8 in the single schedule
        // row.
        Start.waitFor { rows("SELECT repeatType, customInterval FROM schedule_table") == listOf("5 3") }
    }

    /**
     * Reads the latest dialog on every use, since each new dialog takes the place of the one
     * before.
     */
    private val dialog get() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun refusesAnEmptyTitle() {
        openGoalForm()
        type(R.id.costInput, "300")
        done()
        // With only a cost typed, Done shows this toast and keeps the form open.
        assertEquals("Invalid input: Title", ShadowToast.getTextOfLatestToast())
        assertTrue(screen is GoalFormFragment)
        // Not a single account row was written.
        assertEquals(listOf<String>(), rows("SELECT * FROM account_table"))
    }
}
