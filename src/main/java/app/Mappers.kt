/*
 * Converts between the domain models and the Room entities in both directions. Each toDb builds
 * its entity from the model's own fields in constructor order. The reverse mappers put the joined
 * rows back into one Account2: a ReportData summary holds the account fields plus its sections,
 * budget rows and transaction rows, a Section holds info and rows, and a Row holds detail and
 * lines. The entities take no nested objects, so toDb leaves out an account's budgets, goal and
 * transactions and a goal's schedule.
 */
package app

import app.chart.model.ReportData
import app.chart.model.Row
import app.chart.model.Section
import app.data.entity.AccountEntity
import app.data.entity.BudgetEntity
import app.data.entity.GoalEntity
import app.data.entity.ReminderEntity
import app.data.entity.ScheduleEntity
import app.data.entity.TransactionEntity
import app.finance.model.Account2
import app.finance.model.Budget
import app.finance.model.Goal
import app.finance.model.Reminder
import app.finance.model.Schedule
import app.finance.model.Transaction

/*
Mapping between the Room rows and the domain models, in both directions.
 */

fun Account2.toDb() = AccountEntity(accountId, categoryId, title, type, position, markerColor)

fun Budget.toDb() = BudgetEntity(budgetId, accountId, limitAmount, tags, repeat, position)

/**
 * The goal's schedule is left out here; ScheduleEntity carries the goalId that links it back.
 */
fun Goal.toDb() = GoalEntity(goalId, accountId, cost, description, images, thumbnail, link, isAchieved)

/**
 * The reminder is not part of the schedule row; Reminder.toDb builds a separate entity that keeps
 * the scheduleId.
 */
fun Schedule.toDb() = ScheduleEntity(
    scheduleId, goalId, startDateMilli, endDateMilli, repeatType, repeatDays, customInterval, targetType, savingPerSchedule
)

fun Reminder.toDb() = ReminderEntity(
    reminderId, scheduleId, message, timeMilli, isActivated, isSound, soundUri, isVibrate, isPopup
)

fun Transaction.toDb() = TransactionEntity(transactionId, accountId, amount, note, timeMilli, tags)

fun List<Account2>.asEntity(): List<AccountEntity> = map { it.toDb() }

/**
 * The account alone: no budgets, goal or transactions.
 */
fun AccountEntity.toDomainModel() = Account2(accountId, categoryId, title, type, position, markerColor, null, null, emptyList())

fun ReminderEntity.toDomainModel() = Reminder(
    reminderId, scheduleId, message, timeMilli, isActivated, isSound, soundUri, isVibrate, isPopup
)

/**
 * A schedule carries at most one reminder, the first stored for it.
 */
fun Row.toDomainModel(): Schedule = detail!!.run {
    // A null or empty lines list gives a schedule with no reminder. detail!! throws a
    // NullPointerException when the row has no detail.
    Schedule(
        scheduleId, goalId, startDateMilli, endDateMilli, repeatType, repeatDays, customInterval,
        lines?.firstOrNull()?.toDomainModel(), targetType, savingPerSchedule
    )
}

/**
 * The goal with its first schedule.
 */
fun Section.toDomainModels(): Goal = info!!.run {
    // info!! throws when the section has no info. A null or empty rows list leaves the goal with
    // no schedule.
    Goal(goalId, accountId, cost, description, images, thumbnail, link, isAchieved, rows?.firstOrNull()?.toDomainModel())
}

/**
 * Budgets come out ordered by position, whatever order the rows had. sortedBy is stable, so
 * budgets with equal positions keep their row order. The last two constructor arguments are the
 * same for every budget.
 */
fun List<BudgetEntity>.toDomainModels(): List<Budget> =
    sortedBy { it.position }.map { Budget(it.budgetId, it.accountId, it.limitAmount, it.tags, it.repeat, it.position, null, 64) }

/**
 * The three List.asDomainModel overloads erase to the same JVM signature. Without distinct JvmName
 * values they would clash.
 */
@JvmName("toTransactionModels")
fun List<TransactionEntity>.asDomainModel(): List<Transaction> =
    map { Transaction(it.transactionId, it.accountId, it.amount, it.note, it.timeMilli, it.tags) }

@JvmName("toScheduleModels")
fun List<Row>.asDomainModel(): List<Schedule> = map { it.toDomainModel() }

@JvmName("toAccountModels")
fun List<ReportData>.asDomainModel(): List<Account2> = map { it.toDomainModel() }

/**
 * The account with its budgets, its goal (first goal row) and its transactions.
 */
fun ReportData.toDomainModel(): Account2 =
                with(this) {
                    // Throws if the report has no summary.
                    summary!!.run {
                        // Only the first section becomes the goal; any further sections are
                        // dropped.
                        val pager = sections?.firstOrNull()?.toDomainModels()
                        val summary = getSummary()?.toDomainModels()
                        // The right side still reads the summary's categories property, because a
                        // Kotlin initializer cannot refer to the variable it declares. After this
                        // line the local shadows the property.
                        val categories = categories.asDomainModel()
                        Account2(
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

/**
 * Builds a separate Schedule instance with equal fields. It passes the same reminder object
 * through rather than building a new one.
 */
fun Schedule.duplicate() = Schedule(
    scheduleId, goalId, startDateMilli, endDateMilli, repeatType, repeatDays, customInterval, reminder, targetType, savingPerSchedule
)
