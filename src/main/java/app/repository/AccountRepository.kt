/*
 * Exposes the app's accounts, transactions, categories and schedules as LiveData mapped from
 * database queries, and performs writes on the IO dispatcher. Creating an account inserts the
 * account row first, then uses its generated id to link budgets, the goal, the goal's schedule and
 * transactions. Before the goal is saved, updateAccountFiles copies its images. Schedules and
 * reminders are kept in step with alarms: storing an activated reminder schedules an alarm through
 * setReminderAlarm, while deleting or deactivating one cancels it. Most other writes hand a body
 * object to io, which runs it on the IO dispatcher.
 */
package app.repository

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.arch.core.util.Function
import androidx.lifecycle.map
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.database.ThrivDatabase
import com.torvoria.savingsapp.util.ReminderReceiver
import app.asDomainModel
import app.chart.util.ReminderScheduler
import app.chart.util.UriFileCopier
import app.chart.model.ReportData
import app.chart.model.Detail
import app.chart.model.AccountGroup
import app.chart.model.AccountMapperKt
import app.chart.model.Row
import app.duplicate
import app.finance.model.Account2
import app.finance.model.Budget
import app.finance.model.Category
import app.finance.model.Goal
import app.finance.model.Reminder
import app.finance.model.Schedule
import app.finance.model.Transaction
import app.toDb
import app.toDomainModel
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountRepository(
    @JvmField val context: Context,
    @JvmField val database: ThrivDatabase
) {
    /**
     * Each LiveData below re-emits whenever its query emits, converted to domain models by the
     * matching mapper object at the end of this class.
     */
    val accounts = database.accountQueryDao().observeAll().map(AccountListMapper::apply)

    val transactions = database.summaryQuery().getAllSummaries().map(TransactionListMapper::apply)

    val categories = database.summaryDao().observeAll().map(CategoryListMapper::apply)

    val schedules = database.scheduleQuery().getAllSchedules().map(ScheduleListMapper.scheduleList::apply)

    /**
     * Same conversion as schedules, but fed by getUnassignedSchedules instead of getAllSchedules.
     */
    val activeSchedules = database.scheduleQuery().getUnassignedSchedules().map(ScheduleListMapper.activeScheduleList::apply)

    suspend fun createAccount(account: Account2) {
        withContext(Dispatchers.IO) {
            account.apply {
                // The account row must be inserted first, because its generated id is written into
                // every budget, the goal and every transaction before they are inserted.
                val id = database.accountDao().insert(account.toDb())
                budgets?.forEach {
                    it.accountId = id
                    database.budgetDao().insert(it.toDb())
                }
                // With a null old account nothing is deleted. The goal's thumbnail and images are
                // only replaced by copies, so the goal row stores the values that copyUriToFile
                // returns.
                goal?.let { goal ->
                    updateAccountFiles(this, null)
                    goal.accountId = id
                    // The goal's generated id links its schedule, which createSchedule then
                    // inserts together with any activated reminder.
                    val goalId = database.goalDao().insert(goal.toDb())
                    goal.schedule?.let {
                        it.goalId = goalId
                        createSchedule(it)
                    }
                }
                transactions.forEach {
                    it.accountId = id
                    database.transactionDao().insert(it.toDb())
                }
            }
        }
    }

    fun updateAccountFiles(
        account: Account2,
        oldAccount: Account2?
    ) {
        // An account without a goal has no managed files, so nothing is copied or deleted.
        val goal = account.goal ?: return
        val oldThumbnail = oldAccount?.goal?.thumbnail
        val oldImages = oldAccount?.goal?.images ?: emptyList()
        // A null or empty thumbnail is stored as null; any other value is replaced by the result
        // of copying it.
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
        // The old thumbnail is removed only when it changed: old path A with new path B deletes A,
        // while A with A keeps it.
        oldThumbnail?.takeIf { it != newThumbnail }?.let {
            val file = File(it)
            // Double-check to not remove a file not managed by this app
            val parentDir = File(
                context.getExternalFilesDir(null), ".${context.resources.getString(R.string.app_name)}"
            )
            // Only files sitting directly in the hidden folder named after app_name under the
            // external files directory are removed.
            if (file.parentFile == parentDir) file.delete()
        }
        val newImages = goal.images
        // Old images still present in the new list are kept; each dropped one is deleted under the
        // same folder check as the thumbnail.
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
            // The reminder is saved only when activated. An inactive one leaves just the schedule
            // row, and return@withContext also skips the alarm.
            val id = database.scheduleDao().insert(schedule.toDb())
            schedule.reminder?.run {
                if (!isActivated) return@withContext
                scheduleId = id
                // The generated id is stored on the reminder; the cancel branch of
                // setReminderAlarm uses that id as the PendingIntent request code.
                reminderId = database.reminderDao().insert(toDb())
                setReminderAlarm(isActivated, schedule)
            }
        }
    }

    suspend fun deleteSchedule(schedule: Schedule) {
        withContext(Dispatchers.IO) {
            database.scheduleDao().delete(schedule.toDb())
            // Cancelling relies on the schedule's reminder and its stored id; a schedule without a
            // reminder only loses its row.
            setReminderAlarm(false, schedule)
        }
    }

    fun getAccount(accountId: Long): LiveData<Account2> =
        database.accountQueryDao().observeById(accountId).map(AccountMapper::apply)

    /**
     * period only chooses the action: true schedules through ReminderScheduler, false cancels an
     * existing alarm for the schedule's reminder, if it has one.
     */
    fun setReminderAlarm(period: Boolean, schedule: Schedule) {
        val applicationContext = context.applicationContext
        if (period) {
            ReminderScheduler().scheduleReminder(applicationContext, schedule, true)
        } else schedule.reminder?.let { reminder ->
            val intent = Intent(applicationContext, ReminderReceiver::class.java)
            // AlarmManager.cancel only removes an alarm whose PendingIntent matches this receiver
            // intent and request code. Android 12 and newer require an explicit mutability flag,
            // hence the version check.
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
            // Resolves the reminder id. An existing reminder (id > 0) is updated when activated or
            // deleted when not, and keeps its id. A new activated one is inserted and takes the
            // generated id. A new inactive one needs no row or alarm, so the function returns
            // early. For example, reminderId 0 and activated inserts a row, say id 5, and the
            // alarm below is set for id 5.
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
            val scheduleCopy = schedule.duplicate()
            // The copy carries the resolved id, so a just-inserted reminder reaches
            // setReminderAlarm with its database id rather than 0.
            scheduleCopy.reminder = Reminder(
                reminder.reminderId,
                reminder.scheduleId,
                reminder.message,
                reminder.timeMilli,
                reminder.isActivated,
                reminder.isSound,
                reminder.soundUri,
                reminder.isVibrate,
                reminder.isPopup
            ).apply { this.reminderId = reminderId }
            // Activated reminders are scheduled; deactivated existing ones have their alarm
            // cancelled after their row is deleted.
            setReminderAlarm(reminder.isActivated, scheduleCopy)
        }

    /**
     * Each of these wrappers builds a body object from the repository and its arguments, then runs
     * it through io on the IO dispatcher.
     */
    suspend fun changeCategory(account: Account2, categoryId: Long) =
        io(ChangeCategoryCoroutine(this, account, categoryId, null))

    suspend fun createCategories(categories: List<Category>) =
        io(CreateCategoriesCoroutine(this, categories, null))

    suspend fun createCategoryWithChild(title: String, account: Account2) =
        io(CreateCategoryWithChildCoroutine(this, title, account, null))

    suspend fun createTransactions(transactions: List<Transaction>) =
        io(CreateTransactionsCoroutine(this, transactions, null))

    suspend fun deleteAccount(account: Account2) = io(DeleteAccountCoroutine(this, account, null))

    suspend fun deleteAll() = io(DeleteAllCoroutine(this, null))

    suspend fun deleteBudget(budgets: List<Budget>) = io(DeleteBudgetCoroutine(this, budgets, null))

    suspend fun deleteCategory(category: Category) = io(DeleteCategoryCoroutine(this, category, null))

    suspend fun deleteTransaction(transaction: Transaction) =
        io(DeleteTransactionCoroutine(this, transaction, null))

    suspend fun editReminderActivation(schedule: Schedule, isActivated: Boolean) =
        io(EditReminderActivationCoroutine(this, schedule, isActivated, null))

    suspend fun renameCategory(category: Category, title: String) =
        io(RenameCategoryCoroutine(this, category, title, null))

    suspend fun updateAccountPosition(accounts: List<Account2>) =
        io(UpdateAccountPositionJob(this, accounts, null))

    suspend fun updateBudgetPosition(budgets: List<Budget>) = io(UpdateBudgetPositionJob(this, budgets, null))

    suspend fun sortAccount(mode: Int, direction: Int) = io(SortAccountJob(this, mode, direction, null))

    /**
     * Does not go through io, because UpdateAccountJob switches to the IO dispatcher itself.
     */
    suspend fun updateAccount(account: Account2, oldAccount: Account2?) =
        UpdateAccountJob(this, account, oldAccount).run()

    /**
     * Runs its body on the IO dispatcher by calling withContext directly instead of through io.
     */
    suspend fun achieveGoal(goal: Goal, achieved: Boolean) =
        withContext(Dispatchers.IO, UpdateGoalAchieveCoroutine(this, goal, achieved))

    /**
     * Runs one of the coroutine bodies of this repository on the IO dispatcher.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun io(body: Function2<CoroutineScope, Continuation<Unit>, Any?>) {
        // The body is cast to a suspending lambda so withContext can invoke it in a
        // CoroutineScope; every caller builds the body with a null continuation.
        withContext(Dispatchers.IO, body as suspend CoroutineScope.() -> Any?)
    }

    /**
     * The mapper objects serve as function references in the LiveData map calls above, converting
     * database results into domain models.
     */
    object AccountListMapper : Function<List<ReportData>, List<Account2>> {
            override fun apply(value: List<ReportData>): List<Account2> =
                value.asDomainModel()
    }

    object CategoryListMapper : Function<List<AccountGroup>, List<Category>> {
            override fun apply(value: List<AccountGroup>): List<Category> =
                AccountMapperKt.toDomainModels(value)
    }

    /**
     * The two functions perform the same conversion; schedules uses scheduleList and
     * activeSchedules uses activeScheduleList.
     */
    object ScheduleListMapper {

            @JvmField
            val scheduleList = Function<List<Row>, List<app.finance.model.Schedule>> { value ->
                value.asDomainModel()
            }

            @JvmField
            val activeScheduleList = Function<List<Row>, List<app.finance.model.Schedule>> { value ->
                value.asDomainModel()
            }
    }

    object AccountMapper : Function<ReportData, Account2> {
            override fun apply(value: ReportData): Account2 = value.toDomainModel()
    }

    object TransactionListMapper : Function<List<Detail>, List<Transaction>> {

            override fun apply(value: List<Detail>): List<Transaction> =
                value.map {
                    // Throws if a detail has no transaction.
                    it.transaction!!.run {
                        // Missing or empty tags become a one-element list holding an empty string.
                        // The transaction's account is the first linked account, or null when
                        // there is none.
                        Transaction(
                            transactionId, accountId, amount, note, timeMilli,
                            if (tags.isNullOrEmpty()) listOf("") else tags,
                            it.accounts?.firstOrNull()?.toDomainModel()
                        )
                    }
                }
    }
}
