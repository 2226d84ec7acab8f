/*
 * Builds the calendar's per-day event markers for one month off the main thread and posts the
 * finished map to the view-model's eventsByDate. It reads a single snapshot of the accounts and
 * schedules lists, then walks the month one day at a time from a start bound to an end bound that
 * DateUtils.setMonthBounds sets. For each day it collects marker 2 if any account goal has status
 * 1 on that day, and marker 3 if any standalone schedule does. Java builds the task with a
 * completion argument and then invokes it as a coroutine body.
 */
package app.viewmodel.schedule

import app.chart.util.DateUtils
import app.chart.util.ScheduleDates
import com.kizitonwose.calendarview.model.CalendarMonth
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate

/** Java launches it as a coroutine body (the completion argument is unused and may be null). */
class RequestEventTask(
    private val viewModel: ScheduleDisplayViewModel,
    private val yearMonth: CalendarMonth,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * The given scope is ignored, and run does all the work, so the task can be passed wherever a
     * suspend (CoroutineScope) -> Unit block is expected.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run(): Unit = withContext(Dispatchers.Default) {
        // A list that has not loaded yet is treated as empty, so every day then gets an empty
        // marker list.
        val accountList = viewModel.accounts.value ?: emptyList()
        val scheduleList = viewModel.schedules.value ?: emptyList()

        val mDayBeginPosition = Calendar.getInstance()
        mDayBeginPosition[Calendar.DAY_OF_MONTH] = 1
        mDayBeginPosition[Calendar.YEAR] = yearMonth.year
        // CalendarMonth counts months from 1 and Calendar counts from 0, so month 3 (March)
        // becomes Calendar value 2.
        mDayBeginPosition[Calendar.MONTH] = yearMonth.month - 1

        val mStartMonth = Calendar.getInstance().also { it.timeInMillis = mDayBeginPosition.timeInMillis }
        val mEndMonth = Calendar.getInstance().also { it.timeInMillis = mDayBeginPosition.timeInMillis }
        DateUtils.setMonthBounds(mStartMonth, mEndMonth)
        // The cursor restarts at the start bound, so the walk begins wherever setMonthBounds put
        // it.
        mDayBeginPosition.timeInMillis = mStartMonth.timeInMillis

        val today = Calendar.getInstance()
        DateUtils.clearTime(today)

        val map = hashMapOf<LocalDate, List<Int>>()

        // Event markers per day: 2 = an account goal is due, 3 = a standalone schedule is due
        while (true) {
            // Each day gets its own new list, because the list itself is stored in the map.
            val mScheduleDateEvents = arrayListOf<Int>()
            for (account in accountList) {
                // Days before today get an empty list, because both loops stop before checking
                // anything.
                if (mDayBeginPosition.before(today)) break
                // Once one account matches, the rest are skipped, so a day holds at most one 2.
                if (mScheduleDateEvents.contains(2)) break
                val goal = account.goal ?: continue
                val schedule = goal.schedule ?: continue
                if (schedule.targetType == -1) continue

                // The status check gets a copy, so it cannot move the day cursor.
                val tempClone = Calendar.getInstance()
                tempClone.timeInMillis = mDayBeginPosition.timeInMillis
                val coins = goal.cost

                val nextTargetDate =
                    if (schedule.targetType == 1)
                        ScheduleDates.nextDueDate(
                            schedule,
                            coins,
                            account.transactions
                        ) else null
                // A targetType 1 goal whose next due date is already past gets status 3 instead of
                // being checked, so it adds no marker.
                val date =
                    if (nextTargetDate?.before(tempClone) == true)
                        3
                    else ScheduleDates.statusCode(
                        tempClone,
                        schedule
                    )
                if (date == 1) {
                    mScheduleDateEvents.add(2)
                }
            }
            for (schedule in scheduleList) {
                if (mDayBeginPosition.before(today)) break
                // Schedules stop at the first match, so a day holds at most one 3.
                if (mScheduleDateEvents.contains(3)) break
                val tempClone = Calendar.getInstance()
                tempClone.timeInMillis = mDayBeginPosition.timeInMillis
                if (ScheduleDates.statusCode(tempClone, schedule) == 1) {
                    mScheduleDateEvents.add(3)
                }
            }

            val mLocalDate = LocalDate.of(
                mDayBeginPosition.get(Calendar.YEAR), mDayBeginPosition.get(Calendar.MONTH) + 1,
                mDayBeginPosition.get(Calendar.DAY_OF_MONTH)
            )
            map[mLocalDate] = mScheduleDateEvents


            mDayBeginPosition.add(Calendar.DATE, 1)

            // The end bound is exclusive, and the loop checks it only after filling a day, so the
            // first day is always filled.
            if (!mDayBeginPosition.before(mEndMonth))
                break
        }

        // Uses postValue because this code runs on Dispatchers.Default, and the new map replaces
        // the old one whole.
        viewModel.eventsByDate.postValue(map)
    }

}
