/*
 * Handles two kinds of broadcast in one onReceive. After a boot it opens the database, builds an
 * AccountRepository and attaches a ScheduleOnceObserver to the stored schedules. When the intent
 * carries a "REMINDER_OBJECT" bundle, it may reschedule or skip the reminder, depending on the
 * repeat value. If not skipped, it vibrates, posts a notification that opens MainActivity, and can
 * start ReminderPopup. The boot check and the reminder check are separate if blocks, so one intent
 * holding both is handled by both.
 */
package com.torvoria.savingsapp.util

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import com.torvoria.savingsapp.ui.main.MainActivity
import com.torvoria.savingsapp.ui.schedule.ReminderPopup
import app.repository.AccountRepository
import app.chart.util.ReminderScheduler
import app.chart.util.ScheduleOnceObserver
import app.finance.model.Reminder
import app.finance.model.Schedule
import java.util.Calendar

class ReminderReceiver : BroadcastReceiver() {

    companion object {
        /**
         * On API 26 and later, a notification is shown only if a channel with this id is
         * registered.
         */
        private const val REMINDERS_CHANNEL_ID = "thriv_savings_goal_channel"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {

            if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
                if (context != null) {
                    val db = ThrivDatabase.getInstance(context)
                    val repository = AccountRepository(context.applicationContext, db)

                    // Observe the stored schedules after a reboot
                    val scheduleList = repository.schedules
                    // observeForever needs no LifecycleOwner, which a receiver lacks. The observer
                    // stays registered until removeObserver is called on scheduleList, which it
                    // receives.
                    scheduleList.observeForever(ScheduleOnceObserver(context, scheduleList))
                }
            }

            // Show the reminder passed in as an extra
            if (intent.hasExtra("REMINDER_OBJECT") && context != null) {
                // hasExtra checks only the key. If that value is not a Bundle, getBundleExtra
                // returns null and the !! throws.
                val bundle = intent.getBundleExtra("REMINDER_OBJECT")!!

                // Only repeat values 3, 6 and 9 schedule the next alarm here, and 8 filters by
                // weekday. Every other value notifies without rescheduling.
                when (bundle.getInt("EXTRA_REPEAT")) {
                    // A new Reminder and Schedule are built from the bundle, with zeros where it
                    // holds no value, and passed to scheduleReminder. The notification below is
                    // still posted after this.
                    3, 6, 9 ->
                    {
                        // Create a reminder from the parameters of the bundle
                        val reminder = Reminder(
                            intent.getIntExtra("REQ_CODE", 0).toLong(),
                            0L,
                            bundle.getString("EXTRA_MESSAGE") ?: "",
                            bundle.getLong("EXTRA_TIME"),
                            true,
                            bundle.getBoolean("EXTRA_SOUND"),
                            bundle.getString("EXTRA_SOUND_NAME"),
                            bundle.getBoolean("EXTRA_VIBRATE"),
                            bundle.getBoolean("EXTRA_POPUP")
                        )

                        // Create a schedule from the passed in bundle data
                        val schedule = Schedule(
                            0L,
                            0L,
                            bundle.getLong("EXTRA_DATE"),
                            0L,
                            bundle.getInt("EXTRA_REPEAT"),
                            bundle.getIntegerArrayList("EXTRA_DAYS") ?: listOf(),
                            bundle.getInt("EXTRA_CUSTOM"),
                            reminder,
                            0,
                            0.0
                        )

                        val reminderScheduler = ReminderScheduler()
                        reminderScheduler.scheduleReminder(context.applicationContext, schedule, false)
                    }
                    8 -> {
                        // Only notify on the selected days of the week
                        val daysOfTheWeek = bundle.getIntegerArrayList("EXTRA_DAYS")
                        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so EXTRA_DAYS must use
                        // that numbering. On a Wednesday (4) with days [2, 6], or with no list at
                        // all, the method returns before any vibration, notification or popup.
                        if (daysOfTheWeek == null || !daysOfTheWeek.contains(Calendar.getInstance().get(Calendar.DAY_OF_WEEK))) {
                            return
                        }
                    }
                }

                // Make a builder for the reminder notification
                val notificationIntent = Intent(context, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                // Request code 0 with FLAG_UPDATE_CURRENT makes every reminder share one
                // PendingIntent. FLAG_IMMUTABLE is required when targeting API 31 or later.
                val contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                if (bundle.getBoolean("EXTRA_VIBRATE")) {
                    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    // The pattern waits 0 ms, vibrates 200 ms, pauses 100 ms, then vibrates 200
                    // ms. The -1 repeat index plays it once.
                    val pattern = longArrayOf(0, 200, 100, 200)
                    // VibrationEffect exists only from API 26, so older devices use the deprecated
                    // array overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
                    } else {
                        vibrator.vibrate(pattern, -1)
                    }
                }

                // A sound is used only when EXTRA_SOUND is true and the name is non-empty. The
                // stored string is parsed directly as a Uri.
                val sound: Uri? = if (bundle.getBoolean("EXTRA_SOUND") && bundle.getString("EXTRA_SOUND_NAME") != null && bundle.getString("EXTRA_SOUND_NAME")!!.isNotEmpty()) { Uri.parse(bundle.getString("EXTRA_SOUND_NAME")) } else {
                    null
                }

                val mBuilder = NotificationCompat.Builder(context, REMINDERS_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_thriv_monochrome_light)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(bundle.getString("EXTRA_MESSAGE"))
                    .setStyle(NotificationCompat.BigTextStyle().bigText(
                        bundle.getString("EXTRA_MESSAGE")))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                // The builder's sound applies only before API 26. On later versions the channel's
                // own sound settings decide.
                if (sound != null) {
                    mBuilder.setSound(sound)
                }

                // The notification id is the request code, so a later reminder with the same code
                // replaces this one. A missing code falls back to 0.
                NotificationManagerCompat.from(context).notify(intent.getIntExtra("REQ_CODE", 0), mBuilder.build())

                // The popup gets the same message and request code as the notification.
                if (bundle.getBoolean("EXTRA_POPUP")) {
                    val popupIntent = Intent(context, ReminderPopup::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        putExtra("EXTRA_MESSAGE", bundle.getString("EXTRA_MESSAGE"))
                        putExtra("REQ_CODE", intent.getIntExtra("REQ_CODE", 0))
                    }
                    context.startActivity(popupIntent)
                }

            }
        }
    }
}
