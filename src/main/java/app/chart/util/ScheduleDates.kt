/*
 * Answers date questions about a savings schedule by testing single days. statusCode decides
 * whether a given day is due, and firstFrom moves forward to the first due day. findDay, nextDate,
 * nextDueDate and installmentAmount chain firstFrom calls to find or count due days. All
 * comparisons use the local midnights built by dayOf, so the time of day of the inputs never
 * matters. Fixed-period repeats jump straight to the next multiple of their period from the start
 * day; calendar-based repeats step through statusCode one day at a time within a bounded window.
 */
package app.chart.util

import app.finance.model.Schedule
import app.finance.model.Transaction
import java.util.Calendar
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.roundToLong

/**
 * The days a schedule falls on. It starts on the day of startDateMilli and, when endDateMilli is
 * set, ends on that day. Repeat types: 0 daily, 1 weekly, 2 every two weeks, 3 monthly, 4 every n
 * days, 5 every n weeks, 6 every n months (n = customInterval), 7 once, 8 on the days of the week
 * in repeatDays (Calendar.DAY_OF_WEEK numbers), 9 yearly.
 */
object ScheduleDates {
    /**
     * Milliseconds in a day, held as a double so that daysBetween can round.
     */
    private const val DAY = 86_400_000.0

    /**
     * 1 when the schedule falls on the day of [day], 3 when it ended before that day, otherwise 0.
     */
    @JvmStatic
    fun statusCode(day: Calendar, schedule: Schedule): Int {
        val date = dayOf(day.timeInMillis)
        val start = dayOf(schedule.startDateMilli)
        // An endDateMilli of 0 or less means the schedule has no end.
        if (schedule.endDateMilli > 0 && date.after(dayOf(schedule.endDateMilli))) return 3
        if (date.before(start)) return 0
        val days = daysBetween(start, date)
        // A customInterval of 0 or less acts as 1.
        val n = max(1, schedule.customInterval)
        val due = when (schedule.repeatType) {
            0 -> true
            1 -> days % 7 == 0L
            2 -> days % 14 == 0L
            3 -> sameDayOfMonth(start, date)
            4 -> days % n == 0L
            5 -> days % (7L * n) == 0L
            // For example, with a start on the 31st and every 2 months, a 30-day month two months
            // later is due on its 30th, because sameDayOfMonth caps the start day at the month's
            // length.
            6 -> sameDayOfMonth(start, date) && monthsBetween(start, date) % n == 0
            7 -> days == 0L
            8 -> schedule.repeatDays.contains(date.get(Calendar.DAY_OF_WEEK))
            9 -> sameDayOfMonth(start, date) && monthsBetween(start, date) % 12 == 0
            else -> false
        }
        return if (due) 1 else 0
    }

    /**
     * The first day after the day of [from] that the schedule falls on, or null when there is none.
     */
    @JvmStatic
    fun nextDate(schedule: Schedule, from: Calendar): Calendar? {
        val date = dayOf(from.timeInMillis)
        // Starting the day after keeps a due [from] day from being returned again.
        date.add(Calendar.DATE, 1)
        return findDay(schedule, date, 1)
    }

    /**
     * The day of the last saving still needed to reach [cost], counting the schedule's days from
     * today with savingPerSchedule each; the day before today when nothing is left to save, null
     * when the schedule saves nothing or ends first.
     */
    @JvmStatic
    fun nextDueDate(schedule: Schedule, cost: Double, transactions: List<Transaction>): Calendar? {
        if (schedule.savingPerSchedule <= 0) return null
        // Deposits and withdrawals are summed alike. For example, cost 1000, 400 saved and 250 a
        // time give ceil(600 / 250) = 3, so the answer is the third due day from today on.
        val count = ceil((cost - transactions.sumOf { it.amount }) / schedule.savingPerSchedule).toInt()
        val today = dayOf(System.currentTimeMillis())
        if (count <= 0) {
            today.add(Calendar.DATE, -1)
            return today
        }
        return findDay(schedule, today, count)
    }

    /**
     * The amount to put aside on each of the schedule's days from the day of [day] on: the saving
     * per schedule (target type 1), or what is left of [cost] shared over the days left until the
     * end date (target type 0). Null without a target, once the goal is reached or when no day is
     * left.
     */
    @JvmStatic
    fun installmentAmount(schedule: Schedule, cost: Double, transactions: List<Transaction>, day: Calendar): Double? {
        val left = cost - transactions.sumOf { it.amount }
        if (left <= 0) return null
        if (schedule.targetType == 1) return schedule.savingPerSchedule
        if (schedule.targetType != 0 || schedule.endDateMilli <= 0) return null
        var count = 0
        // Counts every due day from [day] on by repeated firstFrom calls. The loop ends once
        // firstFrom finds none, which happens past the end date, where statusCode returns 3. With
        // 600 left and 4 due days, each installment is 150.
        var date: Calendar? = firstFrom(schedule, dayOf(day.timeInMillis))
        while (date != null) {
            count++
            date.add(Calendar.DATE, 1)
            date = firstFrom(schedule, date)
        }
        return if (count == 0) null else left / count
    }

    /** The [count]th day from [date] on that the schedule falls on. */
    private fun findDay(schedule: Schedule, date: Calendar, count: Int): Calendar? {
        var day = firstFrom(schedule, date) ?: return null
        // Each later step starts the day after the previous hit, so no due day is counted twice.
        for (i in 1 until count) {
            day.add(Calendar.DATE, 1)
            day = firstFrom(schedule, day) ?: return null
        }
        return day
    }

    /** The first day from the day of [date] on that the schedule falls on, or null. */
    private fun firstFrom(schedule: Schedule, date: Calendar): Calendar? {
        val start = dayOf(schedule.startDateMilli)
        // The search never starts before the schedule's start day.
        val day = if (date.before(start)) start else dayOf(date.timeInMillis)
        val n = max(1, schedule.customInterval)
        val period = when (schedule.repeatType) {
            0 -> 1
            1 -> 7
            2 -> 14
            4 -> n
            5 -> 7 * n
            else -> 0
        }
        if (period > 0) {
            val days = daysBetween(start, day)
            // Moves forward to the next whole multiple of the period since the start. For a weekly
            // schedule 10 days after the start, (7 - 10 % 7) % 7 = 4 days ahead gives day 14. On
            // day 14 itself, the outer % 7 makes the step 0.
            day.add(Calendar.DATE, ((period - days % period) % period).toInt())
        } else {
            // Monthly, every n months and week days fall within 31 * (n + 1) days, yearly within 366.
            for (i in 0 until if (schedule.repeatType == 9) 366 else 31 * (n + 1)) {
                // Stops at the first day that is due (1) or past the end (3).
                if (statusCode(day, schedule) != 0) break
                day.add(Calendar.DATE, 1)
            }
        }
        // This final check also catches a jump past the end date, or a search window that held no
        // due day.
        return if (statusCode(day, schedule) == 1) day else null
    }

    private fun daysBetween(start: Calendar, date: Calendar): Long =
        ((date.timeInMillis - start.timeInMillis) / DAY).roundToLong()

    /**
     * Builds a new calendar each time, so callers can move the result without affecting other
     * values.
     */
    private fun dayOf(millis: Long): Calendar = Calendar.getInstance().also {
        it.timeInMillis = millis
        DateUtils.clearTime(it)
    }

    /** Same day of the month, or the month's last day when the start day is past its end. */
    private fun sameDayOfMonth(start: Calendar, date: Calendar): Boolean =
        date.get(Calendar.DAY_OF_MONTH) ==
            minOf(start.get(Calendar.DAY_OF_MONTH), date.getActualMaximum(Calendar.DAY_OF_MONTH))

    private fun monthsBetween(start: Calendar, date: Calendar): Int =
        (date.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + date.get(Calendar.MONTH) - start.get(Calendar.MONTH)
}
