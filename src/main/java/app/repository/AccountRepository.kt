package app.repository

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import com.torvoria.savingsapp.util.ReminderReceiver
import app.asDomainModel
import app.chart.util.ReminderScheduler
import app.chart.util.UriFileCopier
import app.chart.model.ReportData
import app.chart.model.Detail
import app.chart.model.asDomainModel
import app.data.entity.AccountEntity
import app.data.entity.CategoryEntity
import app.data.entity.RecurrenceEntity
import app.duplicate
import app.finance.model.Account
import app.finance.model.Category
import app.finance.model.Reminder
import app.finance.model.Schedule
import app.finance.model.Transaction
import app.toDb
import app.toDomainModel
import app.toDomainModels
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountRepository(
    val context: Context,
    val database: ThrivDatabase
) {
    val accounts = database.categoryDao().getAccounts().map(AccountListMapper::apply)

    val transactions = database.statisticsDao().getTransactions().map(TransactionListMapper::apply)

    val categories = database.scheduleDao().getCategories().map(CategoryListMapper::apply)

    val schedules = database.recurrenceDao().getSchedules().map(ScheduleListMapper::scheduleList)

    val activeSchedules = database.recurrenceDao().getActiveSchedules().map(ScheduleListMapper::activeScheduleList)

    suspend fun createAccount(account: Account) {
        withContext(Dispatchers.IO) {
            account.apply {
                // Children need the generated account id, so the account row is inserted first.
                val id = database.accountDao().insert(account.toDb())
                budgets?.forEach {
                    it.accountId = id
                    database.goalDao().insert(it.toDb())
                }
                goal?.let { goal ->
                    updateAccountFiles(this, null)
                    goal.accountId = id
                    val goalId = database.transactionDao().insert(goal.toDb())
                    // The schedule needs the goal's generated id, so it is created only after the
                    // goal insert.
                    goal.schedule?.let {
                        it.goalId = goalId
                        createSchedule(it)
                    }
                }
                transactions.forEach {
                    it.accountId = id
                    database.summaryDao().insert(it.toDb())
                }
            }
        }
    }

    fun updateAccountFiles(
        account: Account,
        oldAccount: Account?
    ) {
        val goal = account.goal ?: return
        val oldThumbnail = oldAccount?.goal?.thumbnail
        val oldImages = oldAccount?.goal?.images ?: emptyList()
        // An empty thumbnail string becomes null, so no copy is attempted for it.
        goal.thumbnail =
            goal.thumbnail?.takeUnless(String::isEmpty)?.let {
                UriFileCopier.copyUriToFile(
                    context, it
                )
            }
        goal.images = goal.images.map {
            UriFileCopier.copyUriToFile(
                context, it
            )
        }.toMutableList()
        val newThumbnail = goal.thumbnail
        // The old thumbnail file is removed only when the goal now points to a different path; an
        // unchanged or null old thumbnail deletes nothing.
        oldThumbnail?.takeIf { it != newThumbnail }?.let {
            val file = File(it)
            // Double-check to not remove a file not managed by this app
            val parentDir = File(
                context.getExternalFilesDir(null), ".${context.resources.getString(R.string.app_name)}"
            )
            // Only files directly inside the app's hidden folder under external files are deleted;
            // any other path is left alone.
            if (file.parentFile == parentDir) file.delete()
        }
        val newImages = goal.images
        // Old image paths no longer present among the new ones are deleted, with the same folder
        // check as the thumbnail.
        oldImages.filter { it !in newImages }.forEach {
            val file = File(it)
            // Double-check to not remove a file not managed by this app
            val parentDir = File(
                context.getExternalFilesDir(null), ".${context.resources.getString(R.string.app_name)}"
            )
            if (file.parentFile == parentDir) file.delete()
        }
    }

    suspend fun createSchedule(schedule: Schedule) {
        withContext(Dispatchers.IO) {
            val id = database.tagDao().insert(schedule.toDb())
            schedule.reminder?.run {
                // An inactive reminder is never stored and no alarm is set; the schedule row is
                // still inserted above.
                if (!isActivated) return@withContext
                scheduleId = id
                reminderId = database.reminderDao().insert(toDb())
                setReminderAlarm(isActivated, schedule)
            }
        }
    }

    suspend fun deleteSchedule(schedule: Schedule) {
        withContext(Dispatchers.IO) {
            database.tagDao().delete(schedule.toDb())
            setReminderAlarm(false, schedule)
        }
    }

    fun getAccount(accountId: Long): LiveData<Account> =
        database.categoryDao().getAccount(accountId).map(AccountMapper::apply)

    /**
     * When true, the reminder is scheduled; otherwise any pending alarm for this reminder is
     * cancelled.
     */
    private fun setReminderAlarm(period: Boolean, schedule: Schedule) {
        val applicationContext = context.applicationContext
        if (period) {
            ReminderScheduler().scheduleReminder(applicationContext, schedule, true)
        } else schedule.reminder?.let { reminder ->
            val intent = Intent(applicationContext, ReminderReceiver::class.java)
            // The request code is the reminder id, so this rebuilds the same PendingIntent used
            // when scheduling and lets cancel match it; ids beyond Int range are truncated by
            // toInt.
            val pendingIntent = PendingIntent.getBroadcast(
                applicationContext,
                reminder.reminderId.toInt(),
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                else PendingIntent.FLAG_UPDATE_CURRENT
            )
            val alarmManager = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pendingIntent)
        }
    }

    suspend fun updateOrInsertReminder(reminder: Reminder, schedule: Schedule, scheduleId: Long) =
        withContext(Dispatchers.IO) {
            // Existing reminders are updated or deleted depending on activation; new ones are
            // inserted only when activated, otherwise nothing happens and no alarm changes.
            val reminderId =
                if (reminder.reminderId > 0) {
                    if (reminder.isActivated)
                        database.reminderDao().update(reminder.toDb()) else
                        database.reminderDao().delete(reminder.toDb())
                    reminder.reminderId
                } else if (reminder.isActivated) {
                    reminder.scheduleId = scheduleId
                    database.reminderDao().insert(reminder.toDb())
                } else return@withContext
            // The alarm is set on a copy so the caller's schedule keeps its reminder, while the
            // copy carries the stored reminder id.
            val scheduleCopy = schedule.duplicate()
            scheduleCopy.reminder = Reminder(
                reminder.reminderId,
                reminder.scheduleId,
                reminder.message,
                reminder.t,
                reminder.isActivated,
                reminder.isSound,
                reminder.soundUri,
                reminder.isVibrate,
                reminder.isPopup
            ).apply { this.reminderId = reminderId }
            setReminderAlarm(reminder.isActivated, scheduleCopy)
        }

    private class AccountListMapper private constructor() {

        companion object {
            fun apply(value: List<AccountEntity>): List<Account> =
                value.asDomainModel()
        }
    }

    private class CategoryListMapper private constructor() {

        companion object {
            fun apply(value: List<CategoryEntity>): List<Category> =
                value.asDomainModel()
        }
    }

    private class ScheduleListMapper private constructor() {

        companion object {

            fun scheduleList(value: List<RecurrenceEntity>): List<app.finance.model.Schedule> =
                value.asDomainModel()

            fun activeScheduleList(value: List<RecurrenceEntity>): List<app.finance.model.Schedule> =
                value.asDomainModel()
        }
    }

    private class AccountMapper private constructor() {

        companion object {
            fun apply(value: ReportData): Account =
                with(value) {
                    // Throws if the report has no summary.
                    summary!!.run {
                        val pager = sections?.firstOrNull()?.toDomainModels()
                        val summary = getSummary()?.toDomainModels()
                        val categories = categories.asDomainModel()
                        Account(
                            accountId,
                            categoryId,
                            title,
                            type,
                            position,
                            markerColor,
                            summary,
                            pager,
                            categories
                        )
                    }
                }
        }
    }

    private class TransactionListMapper private constructor() {

        companion object {

            fun apply(value: List<Detail>): List<Transaction> =
                value.map {
                    // Throws if a detail has no category.
                    it.category!!.run {
                        Transaction(
                            transactionId, accountId, amount, note, t,
                            if (tags.isNullOrEmpty()) listOf("") else tags,
                            it.transactions?.firstOrNull()?.toDomainModel()
                        )
                    }
                }
        }
    }
}
