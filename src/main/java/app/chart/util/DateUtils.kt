/*
 * Calendar helpers that cut times down to whole days. ScheduleDates uses clearTime for its day
 * values. The bound setters change the calendars passed in, while toCalendar builds a new one.
 */
package app.chart.util

import java.util.Calendar
import java.util.TimeZone

/**
 * Day and month bounds on calendars, in the default time zone.
 */
object DateUtils {
    /** Sets the time of day to midnight. */
    @JvmStatic
    fun clearTime(calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }

    /** Moves start to the first and end to the last millisecond of end's day. */
    @JvmStatic
    fun setDayBounds(start: Calendar, end: Calendar) {
        clearTime(start)
        // Only end's time changes, so start and end each keep their own date, and a range across
        // several days keeps both.
        end.set(Calendar.HOUR_OF_DAY, 23)
        end.set(Calendar.MINUTE, 59)
        end.set(Calendar.SECOND, 59)
        end.set(Calendar.MILLISECOND, 999)
    }

    /** Moves start to the first and end to the last millisecond of their month. */
    @JvmStatic
    fun setMonthBounds(start: Calendar, end: Calendar) {
        start.set(Calendar.DAY_OF_MONTH, 1)
        // getActualMaximum gives 28, 29, 30 or 31 for end's month, so a leap-year February ends on
        // the 29th.
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH))
        setDayBounds(start, end)
    }

    /** The local midnight of the date that a date picker gives as UTC midnight milliseconds. */
    @JvmStatic
    fun toCalendar(utcMillis: Long): Calendar {
        // Reading the date fields in UTC and setting them locally keeps the picked calendar date.
        // Converting the milliseconds directly would land on the previous day in zones west of
        // UTC.
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        utc.timeInMillis = utcMillis
        val local = Calendar.getInstance()
        // clear() zeroes the time fields before the date is set, so the result is local midnight.
        local.clear()
        local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
        return local
    }
}
