/*
 * Before a restore, cancels the alarm reminder of every schedule in the first non-null list it
 * receives. It then detaches itself and starts the restore coroutine, with loading shown. Each
 * PendingIntent is rebuilt with the reminder id as request code, so that AlarmManager.cancel can
 * remove alarms whose intent matches it.
 */
package app.ui.drive

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.drive.DriveViewModel
import app.drive.restoreDataCoroutine
import app.finance.model.Schedule
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.ui.drive.DriveFragment
import kotlinx.coroutines.launch

class ScheduleReminderObserver(
    private val fragment: DriveFragment,
    private val data: LiveData<List<Schedule>>,
    private val viewModel: DriveViewModel) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        val schedules = o as List<Schedule>?
        if (schedules != null) {
            val context = fragment.context
            if (context != null) {

                // Cancel reminders
                for (schedule in schedules) {
                    val reminder = schedule.reminder
                    if (null != reminder) {
                        val intent = Intent().setClassName(context, "com.torvoria.savingsapp.util.ReminderReceiver")
                        // The Long reminder id is narrowed to Int for the request code, so ids
                        // beyond Int range wrap around.
                        val pendingIntent = PendingIntent.getBroadcast(context, reminder.reminderId.toInt(), intent,
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
                        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                        alarmManager.cancel(pendingIntent)
                    }
                }
                // Removed before the restore starts, so later list changes don't start it again.
                data.removeObserver(this)
                viewModel.loading.value = true
                viewModel.status.value = viewModel.application.getString(R.string.restore)
                viewModel.scope.launch { restoreDataCoroutine(viewModel) }
            }
        }
    }
}
