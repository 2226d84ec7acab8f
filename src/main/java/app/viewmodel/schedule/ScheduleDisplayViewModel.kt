/*
 * Holds the schedule screen's LiveData state: the account and schedule sources, a mediator that
 * fires when either source changes, UI fields such as the view mode and the selected date, and
 * holders for one-shot navigation events. loadSchedules lists the accounts and schedules due on
 * one date on Dispatchers.Default and posts them to details. RequestEventTask reads the same two
 * sources and fills eventsByDate. Both use the same status rules: an account goal counts when its
 * schedule has status 1 and is not overdue, and a standalone schedule counts when its status is 1.
 */
package app.viewmodel.schedule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.chart.util.LiveDataCombiner
import app.chart.util.RawLiveDataCombiner
import app.chart.util.ScheduleDates
import app.chart.util.SingleLiveEvent
import app.chart.util.UnitBiFunction
import app.finance.model.Account2
import app.finance.model.Schedule
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate

class ScheduleDisplayViewModel(
    accountsDb: LiveData<List<Account2>>,
    schedulesDb: LiveData<List<Schedule>>
) {

    @JvmField val accounts = accountsDb
    @JvmField val schedules = schedulesDb

    /**
     * Every coroutine launched from scope runs as a child of this job and starts on the main
     * dispatcher.
     */
    private val job = Job()
    @JvmField val scope = CoroutineScope(job + Dispatchers.Main)

    /** Emits when the accounts or the schedules change. */
    @JvmField val refreshEvent: LiveData<Unit> = MediatorLiveData<Unit>().apply {
        // Each source is registered with a combiner that holds both lists and this mediator, so a
        // change to either list reaches refreshEvent.
        addSource(accounts, LiveDataCombiner(accounts, this, UnitBiFunction, schedules))
        addSource(schedules, RawLiveDataCombiner(accounts, this, UnitBiFunction, schedules))
    }

    val week = MutableLiveData<Int>()
    /**
     * Starts as false, so observers see a value before any load.
     */
    @JvmField val loading = MutableLiveData(false)
    /** The list or the calendar view (R.id.viewList, R.id.viewCalendar). */
    @JvmField val viewMode = MutableLiveData<Int>()
    @JvmField val selectedDate = MutableLiveData<LocalDate>()
    /**
     * First holds the accounts due on the selected date, second holds the standalone schedules due
     * on it.
     */
    @JvmField val details = MutableLiveData<Pair<List<Account2>, List<Schedule>>>()
    /**
     * Set by RequestEventTask; each day maps to a list of markers, 2 for an account goal and 3 for
     * a schedule.
     */
    @JvmField val eventsByDate = MutableLiveData<Map<LocalDate, List<Int>>>()
    @JvmField val navEvents = ScheduleNavEvents()
    @JvmField val events = ScheduleEvents()

    fun loadSchedules(date: LocalDate?) {
        // A null date clears details right away with setValue, which LiveData allows only on the
        // main thread.
        if (date == null) {
            details.value = Pair(emptyList(), emptyList())
            return
        }
        scope.launch {
            withContext(Dispatchers.Default) {
                // The date becomes a Calendar at 00:00:00.001 of that day; LocalDate month 7
                // becomes Calendar month 6.
                val tempCalendarCurrent = Calendar.getInstance()
                tempCalendarCurrent[Calendar.YEAR] = date.year
                tempCalendarCurrent[Calendar.MONTH] = date.monthValue - 1
                tempCalendarCurrent[Calendar.DAY_OF_MONTH] = date.dayOfMonth
                tempCalendarCurrent[Calendar.HOUR_OF_DAY] = 0
                tempCalendarCurrent[Calendar.MINUTE] = 0
                tempCalendarCurrent[Calendar.SECOND] = 0
                tempCalendarCurrent[Calendar.MILLISECOND] = 1
                tempCalendarCurrent[Calendar.HOUR_OF_DAY] = 0
                tempCalendarCurrent[Calendar.MINUTE] = 0
                tempCalendarCurrent[Calendar.SECOND] = 0
                tempCalendarCurrent[Calendar.MILLISECOND] = 1

                // A source that has not loaded yet counts as empty, which results in an empty
                // pair.
                val accountList = accounts.value ?: emptyList()
                val scheduleList = schedules.value ?: emptyList()
                val accountsOnDate = arrayListOf<Account2>()
                val schedulesOnDate = arrayListOf<Schedule>()

                // Unlike the month walk, nothing here skips past dates or stops at the first
                // match, so every matching account is listed.
                for (account in accountList) {
                    val goal = account.goal ?: continue
                    val schedule = goal.schedule ?: continue
                    // Goals whose schedule targetType is -1 are never listed.
                    if (schedule.targetType == -1) continue
                    val tempClone = Calendar.getInstance()
                    tempClone.timeInMillis = tempCalendarCurrent.timeInMillis
                    val coins = goal.cost

                    val nextTargetDate =
                        if (schedule.targetType == 1)
                            ScheduleDates.nextDueDate(
                                schedule,
                                coins,
                                account.transactions
                            ) else null
                    // A targetType 1 goal whose next due date falls before the selected date gets
                    // status 3, so it is not listed even if its schedule would have matched.
                    val dateStatus =
                        if (nextTargetDate?.before(tempClone) == true)
                            3
                        else ScheduleDates.statusCode(
                            tempClone,
                            schedule
                        )
                    if (dateStatus == 1) {
                        accountsOnDate.add(account)
                    }
                }
                for (schedule in scheduleList) {
                    val tempClone = Calendar.getInstance()
                    tempClone.timeInMillis = tempCalendarCurrent.timeInMillis
                    // Each schedule gets its own copy of the date, so a status check cannot change
                    // the date used for the next one.
                    val date = ScheduleDates.statusCode(tempClone, schedule)
                    if (date == 1) {
                        schedulesOnDate.add(schedule)
                    }
                }

                // Posted from the background thread, and it replaces the previous pair.
                details.postValue(Pair(accountsOnDate, schedulesOnDate))
            }
        }
    }


}

/** Requests from the Target tab that MainActivity turns into navigation. */
class ScheduleNavEvents {
    /** The id of the schedule to edit in the reminder form; null opens it for a new reminder. */
    @JvmField val editEvent = SingleLiveEvent<Long?>()
    /**
     * Typed Any?, so the emission is what signals; any value or null may be sent.
     */
    @JvmField val driveNav = SingleLiveEvent<Any?>()
    @JvmField val accountList = SingleLiveEvent<Any?>()
}

/** Asks MainActivity to open the schedule calendar. */
class ScheduleEvents {
    /**
     * Typed Any? like the navigation events, so sending any value, even null, fires it.
     */
    @JvmField val scheduleCalendar = SingleLiveEvent<Any?>()
}
