package com.torvoria.savingsapp.ui.drive

import android.app.AlarmManager
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import app.finance.model.Account2
import app.finance.model.Goal
import app.finance.model.Reminder
import app.finance.model.Schedule
import app.repository.AccountRepository
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localdrive.LocalDriveServer
import localsignin.LocalSignInService
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast

/** The Drive screen (DriveFragment in a plain activity) against the local Drive server and the sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
class DriveTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    @get:Rule val folder = TemporaryFolder()
    private lateinit var server: LocalDriveServer
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms

    @Before
    fun startServer() {
        server = LocalDriveServer.start(folder.newFolder("drive"))
        System.setProperty("drive.rootUrl", server.rootUrl())
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("drive.rootUrl")
        LocalSignInService.signOut()
        ThrivDatabase.getInstance(app).close()
        ThrivDatabase.instance = null
    }

    private fun idleUntil(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!check()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(5)
        }
    }

    private fun titles() = runBlocking(Dispatchers.IO) {
        ThrivDatabase.getInstance(app).query("SELECT title FROM account_table ORDER BY title", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
    }

    /** Opens the Drive screen, presses [button] and lets the sign-in service answer the sign-in intent. */
    private fun press(button: Int): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, DriveFragment()).commitNow()
        activity.requireViewById<Button>(button).performClick()
        val signIn = shadowOf(activity).nextStartedActivityForResult.intent
        val answer = LocalSignInService.answer(signIn)
        shadowOf(activity).receiveResult(signIn, answer.resultCode, answer.resultData)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** The main screen the app starts again with, once the job is over. */
    private fun restart(activity: FragmentActivity): Intent {
        idleUntil("the restart") { activity.isFinishing }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun backupThenRestoreBringsBackTheData() {
        val image = File(app.getExternalFilesDir(null), "." + app.getString(R.string.app_name) + "/bike.png")
        image.parentFile!!.mkdirs()
        image.writeBytes(byteArrayOf(1, 2, 3))
        val repository = AccountRepository(app, ThrivDatabase.getInstance(app))
        runBlocking {
            repository.createAccount(Account2(0, 0, "Bike", 0, 0, 1, null,
                Goal(0, 0, 100.0, "", listOf(image.path), null, listOf(), false, null), listOf()))
            repository.createSchedule(Schedule(0, 0, System.currentTimeMillis() + 86_400_000, 0, 0, listOf(), 0,
                Reminder(0, 0, "Save", 0, true, false, null, false, false), -1, 0.0))
        }
        assertEquals(1, alarms.size)
        LocalSignInService.signIn("saver@example.com")

        val backedUp = restart(press(R.id.backupButton))
        assertTrue(backedUp.getBooleanExtra("from_backup", false))
        assertEquals(app.getString(R.string.backup_done), ShadowToast.getTextOfLatestToast())

        runBlocking { AccountRepository(app, ThrivDatabase.getInstance(app)).createAccount(Account2(0, 0, "Cash", 1, 1, 2, null, null, listOf())) }
        image.delete()
        assertEquals(listOf("Bike", "Cash"), titles())

        val restored = restart(press(R.id.restoreButton))
        assertTrue(restored.getBooleanExtra("relaunch_reminder", false))
        assertEquals(0, alarms.size)
        assertEquals(listOf("Bike"), titles())
        assertEquals(listOf<Byte>(1, 2, 3), image.readBytes().toList())
    }

    @Test
    fun restoreWithNothingBackedUpSaysNotFound() {
        LocalSignInService.signIn("saver@example.com")
        val activity = press(R.id.restoreButton)
        idleUntil("the message") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.db_not_found) }
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun refusedSignInSaysSoAndStartsNothing() {
        val activity = press(R.id.backupButton)
        assertEquals(app.getString(R.string.sign_in_failed), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.requireViewById<Button>(R.id.backupButton).isEnabled)
    }
}
