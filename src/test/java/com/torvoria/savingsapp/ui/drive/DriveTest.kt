/*
 * Runs backup and restore end to end through the settings tab. A file-backed server in a temporary
 * folder takes the uploads, and its root URL is passed as a system property. press reaches the
 * Drive screen and taps a button. It then answers the sign-in request by hand: it takes the
 * started-for-result intent, asks LocalSignInService for the answer and feeds that result back. A
 * finished job relaunches the app, so restart waits for finishing, takes the relaunch intent,
 * destroys the old activity and builds a new one from it. Before and after each test the database
 * singleton is cleared.
 */
package com.torvoria.savingsapp.ui.drive

import android.app.AlarmManager
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.finance.model.Account2
import app.finance.model.Goal
import app.finance.model.Reminder
import app.finance.model.Schedule
import app.repository.AccountRepository
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import com.torvoria.savingsapp.ui.main.MainActivity
import com.torvoria.savingsapp.ui.main.Start
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localdrive.LocalDriveServer
import localsignin.LocalSignInService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Backup and restore from the settings tab's entry, against the local Drive server and the sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
class DriveTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    @get:Rule val folder = TemporaryFolder()
    private lateinit var server: LocalDriveServer
    /**
     * A getter, so every read returns the alarms scheduled at that moment.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms

    @Before
    fun startServer() {
        // Clearing the singleton makes this test open its own database instead of one left by an
        // earlier test.
        ThrivDatabase.instance = null
        server = LocalDriveServer.start(folder.newFolder("drive"))
        System.setProperty("drive.rootUrl", server.rootUrl())
    }

    @After
    fun stopServer() {
        // Popups are dismissed before the server stops, and the database is closed last.
        Start.dismissPopups()
        server.stop()
        System.clearProperty("drive.rootUrl")
        LocalSignInService.signOut()
        ThrivDatabase.getInstance(app).close()
        ThrivDatabase.instance = null
    }

    /**
     * The query runs on the IO dispatcher and returns the titles in alphabetical order, one per
     * stored account.
     */
    private fun titles() = runBlocking(Dispatchers.IO) {
        ThrivDatabase.getInstance(app).query("SELECT title FROM account_table ORDER BY title", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
    }

    /** Settings tab, its backup entry, then [button] on the Drive screen; the sign-in service answers the sign-in intent. */
    private fun press(activity: MainActivity, button: Int) {
        // Tab 4 holds the settings list. It must be laid out before its rows can be searched by
        // title.
        activity.binding.tabLayout.getTabAt(4)!!.select()
        Start.layout(activity)
        val settings = activity.requireViewById<RecyclerView>(R.id.recycler_view)
        (0 until settings.childCount).map { settings.getChildAt(it) }
            .first { it.findViewById<TextView>(android.R.id.title)?.text == app.getString(R.string.pref_backup_title) }
            .performClick()
        Start.idle()
        activity.requireViewById<Button>(button).performClick()
        // Taking the next started-for-result intent also removes it, so each press consumes
        // exactly one sign-in request.
        val signIn = shadowOf(activity).nextStartedActivityForResult.intent
        val answer = LocalSignInService.answer(signIn)
        shadowOf(activity).receiveResult(signIn, answer.resultCode, answer.resultData)
        Start.idle()
    }

    /** Once the job is over the app starts again: the main screen it starts with. */
    private fun restart(controller: ActivityController<MainActivity>): ActivityController<MainActivity> {
        Start.waitFor { controller.get().isFinishing }
        val intent: Intent = shadowOf(controller.get()).nextStartedActivity
        // The old activity is paused, stopped and destroyed before the new one is built, so only
        // one MainActivity is alive afterwards.
        controller.pause().stop().destroy()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { Start.idle() }
    }

    @Test
    fun backupThenRestoreBringsBackTheData() {
        // A three-byte image in the app's hidden folder under external files. The goal points to
        // it, so the backup must carry the file as well as the database.
        val image = File(app.getExternalFilesDir(null), "." + app.getString(R.string.app_name) + "/bike.png")
        image.parentFile!!.mkdirs()
        image.writeBytes(byteArrayOf(1, 2, 3))
        val start = Start.main()
        runBlocking {
            val repository = AccountRepository(app, ThrivDatabase.getInstance(app))
            repository.createAccount(Account2(0, 0, "Bike", 0, 0, 1, null,
                Goal(0, 0, 100.0, "", listOf(image.path), null, listOf(), false, null), listOf()))
            // A schedule one day ahead with a reminder gives exactly one alarm, checked before the
            // backup.
            repository.createSchedule(Schedule(0, 0, System.currentTimeMillis() + 86_400_000, 0, 0, listOf(), 0,
                Reminder(0, 0, "Save", 0, true, false, null, false, false), -1, 0.0))
        }
        assertEquals(1, alarms.size)
        LocalSignInService.signIn("saver@example.com")

        press(start.get(), R.id.backupButton)
        val afterBackup = restart(start)
        assertTrue(ShadowToast.showedToast(app.getString(R.string.backup) + ": " + app.getString(R.string.done)))

        // After the backup a second wallet is added and the image deleted. A restore must undo
        // both.
        runBlocking { AccountRepository(app, ThrivDatabase.getInstance(app)).createAccount(Account2(0, 0, "Cash", 1, 1, 2, null, null, listOf())) }
        image.delete()
        assertEquals(listOf("Bike", "Cash"), titles())

        press(afterBackup.get(), R.id.restoreButton)
        Start.waitFor { afterBackup.get().isFinishing }
        // The restore cancels the reminder alarms; the restarted app sets them again.
        assertEquals(0, alarms.size)
        restart(afterBackup)
        assertTrue(ShadowToast.showedToast(app.getString(R.string.restore) + ": " + app.getString(R.string.done)))
        Start.waitFor { alarms.size == 1 }
        // Only the backed-up wallet remains and the image comes back with its original three
        // bytes.
        assertEquals(listOf("Bike"), titles())
        assertEquals(listOf<Byte>(1, 2, 3), image.readBytes().toList())
    }

    @Test
    fun restoreWithNothingBackedUpSaysNotFound() {
        // The account is signed in, but the server folder is empty, so the restore finds nothing
        // to download.
        LocalSignInService.signIn("saver@example.com")
        val start = Start.main()
        press(start.get(), R.id.restoreButton)
        Start.waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.db_not_found) }
        // A failed restore does not finish the activity, so no restart follows.
        assertFalse(start.get().isFinishing)
    }

    @Test
    fun refusedSignInSaysSo() {
        // Nobody is signed in, so the sign-in answer fed back by press is a refusal.
        val start = Start.main()
        press(start.get(), R.id.backupButton)
        assertEquals(app.getString(R.string.sign_in_failed), ShadowToast.getTextOfLatestToast())
        // The progress bar is hidden again after the failure.
        assertEquals(View.GONE, start.get().requireViewById<View>(R.id.progressBar).visibility)
    }
}
