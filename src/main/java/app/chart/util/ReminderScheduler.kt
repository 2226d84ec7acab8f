/*
 * Turns a Schedule's Reminder into an AlarmManager alarm that fires a broadcast to
 * ReminderReceiver. scheduleReminder packs the reminder and schedule fields into a Bundle and
 * wraps it in a PendingIntent keyed by the reminder id. It finds the first trigger time through
 * ScheduleDates and applyReminderTime, then picks a repeating or one-shot alarm from the repeat
 * type. When asked, it posts a ReminderToast for the chosen time on the main thread.
 */
package app.chart.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.finance.model.Reminder
import app.finance.model.Schedule
import com.torvoria.savingsapp.util.ReminderReceiver
import java.util.Calendar

class ReminderScheduler {
    fun scheduleReminder(context: Context, schedule: Schedule, showToast: Boolean) {
        // A schedule with no reminder gets no alarm and no toast.
        val reminder = schedule.reminder ?: return

        val alarmData = Bundle().apply {
            putString("EXTRA_MESSAGE", reminder.message)
            putBoolean("EXTRA_SOUND", reminder.isSound)
            putString("EXTRA_SOUND_NAME", reminder.soundUri)
            putBoolean("EXTRA_VIBRATE", reminder.isVibrate)
            putBoolean("EXTRA_POPUP", reminder.isPopup)
            putInt("EXTRA_REPEAT", schedule.repeatType)
            putLong("EXTRA_DATE", schedule.startDateMilli)
            putLong("EXTRA_TIME", reminder.timeMilli)
            putInt("EXTRA_CUSTOM", schedule.customInterval)
            putIntegerArrayList("EXTRA_DAYS", ArrayList(schedule.repeatDays))
        }

        // The id is both the PendingIntent request code and the REQ_CODE extra. Extras do not
        // count toward PendingIntent identity, so scheduling the same id again reuses the same
        // PendingIntent and FLAG_UPDATE_CURRENT replaces its extras. Setting an alarm with that
        // PendingIntent then replaces the earlier alarm.
        val reminderId = reminder.reminderId.toInt()
        
        val notificationIntent = Intent(context, ReminderReceiver::class.java).apply {
            putExtra("REMINDER_OBJECT", alarmData)
            putExtra("REQ_CODE", reminderId)
        }

        // From Android 12 (API 31) a PendingIntent must state its mutability, so FLAG_MUTABLE is
        // added there; older versions take FLAG_UPDATE_CURRENT alone.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            reminderId,
            notificationIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) 
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE 
            else 
                PendingIntent.FLAG_UPDATE_CURRENT,
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // Logic to calculate trigger time
        val triggerCal: Calendar? = run {
            val statusCode = ScheduleDates.statusCode(Calendar.getInstance(), schedule)
            
            // When statusCode returns 1, today at the reminder time is tried first, but only if
            // that moment is still ahead: with a 09:30 reminder, a call at 08:00 gives today
            // 09:30:01, while a call at 10:00 falls through to nextDate.
            if (statusCode == 1) {
                val today = Calendar.getInstance()
                applyReminderTime(today, schedule.reminder!!)
                if (today.timeInMillis > System.currentTimeMillis()) {
                    return@run today
                }
            }
            
            // Otherwise use the next scheduled date
            val nextCal = Calendar.getInstance()
            // If nextDate returns null, triggerCal stays null and neither an alarm nor a toast
            // follows.
            ScheduleDates.nextDate(schedule, nextCal)?.let {
                applyReminderTime(it, schedule.reminder!!)
                it
            }
        }

        if (triggerCal != null) {
            // The alarm interval depends on the schedule's repeat type
            when (schedule.repeatType) {
                // INTERVAL_DAY is 86,400,000 ms, so types 0 and 8 repeat daily, type 1 weekly and
                // type 2 every 14 days.
                0 -> {
                    alarmManager.setRepeating(
                        AlarmManager.RTC_WAKEUP,
                        triggerCal.timeInMillis,
                        AlarmManager.INTERVAL_DAY,
                        pendingIntent,
                    )
                }
                1 -> {
                    alarmManager.setRepeating(
                        AlarmManager.RTC_WAKEUP,
                        triggerCal.timeInMillis,
                        AlarmManager.INTERVAL_DAY * 7,
                        pendingIntent,
                    )
                }
                2 -> {
                    alarmManager.setRepeating(
                        AlarmManager.RTC_WAKEUP,
                        triggerCal.timeInMillis,
                        AlarmManager.INTERVAL_DAY * 14,
                        pendingIntent,
                    )
                }
                // Types 3, 6 and 9 get a single alarm, so any following occurrence must be scheduled
                // again elsewhere.
                3, 6, 9 -> {
                    alarmManager.set(
                        AlarmManager.RTC_WAKEUP,
                        triggerCal.timeInMillis,
                        pendingIntent,
                    )
                }
                // Custom intervals scale INTERVAL_DAY as a Long: type 4 with customInterval 3
                // repeats every 3 days, and type 5 with customInterval 3 repeats every 21 days,
                // which is 1,814,400,000 ms.
                4 -> {
                    alarmManager.setRepeating(
                        AlarmManager.RTC_WAKEUP,
                        triggerCal.timeInMillis,
                        AlarmManager.INTERVAL_DAY * schedule.customInterval,
                        pendingIntent,
                    )
                }
                5 -> {
                   alarmManager.setRepeating(
                        AlarmManager.RTC_WAKEUP,
                        triggerCal.timeInMillis,
                        AlarmManager.INTERVAL_DAY * 7 * schedule.customInterval,
                        pendingIntent,
                    )
                }
                // Type 7 sets a single alarm only while the trigger is still in the future;
                // otherwise the method returns before the toast.
                7 -> {
                    val current = Calendar.getInstance()
                    if (triggerCal.after(current)) {
                       alarmManager.set(
                        AlarmManager.RTC_WAKEUP,
                        triggerCal.timeInMillis,
                        pendingIntent,
                    )
                    } else {
                        return
                    }
                }
                8 -> {
                    alarmManager.setRepeating(
                        AlarmManager.RTC_WAKEUP,
                        triggerCal.timeInMillis,
                        AlarmManager.INTERVAL_DAY,
                        pendingIntent,
                    )
                }
            }

            // Repeat types not matched by the when still reach this toast, although they set no
            // alarm. Posting through a main-looper Handler runs the ReminderToast on the main
            // thread even when scheduleReminder is called from another thread.
            if (showToast) {
                Handler(Looper.getMainLooper()).post(ReminderToast(context, triggerCal))
            }
        }
    }

    /**
     * Copies the hour and minute of timeMilli, read in the default time zone, onto cal's existing
     * date and sets the seconds to 1. Milliseconds keep cal's own value. For a 14:45 reminder, any
     * calendar on a given day becomes 14:45:01 on that day.
     */
    fun applyReminderTime(cal: Calendar, reminder: Reminder) {
        val time = Calendar.getInstance()
        time.timeInMillis = reminder.timeMilli
        cal.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY))
        cal.set(Calendar.MINUTE, time.get(Calendar.MINUTE))
        cal.set(Calendar.SECOND, 1)
    }
}
