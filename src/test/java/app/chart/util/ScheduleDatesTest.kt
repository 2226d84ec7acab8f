/*
 * Checks ScheduleDates on fixed dates: statusCode gives 1 on a day a schedule falls on, 0 off it
 * and 3 past its end. nextDate gives the following occurrence or null, and nextDueDate finds the
 * day the savings still owed are complete. Every schedule starts at 10:00 on 31 January 2024, a
 * leap year.
 */
package app.chart.util

import app.finance.model.Schedule
import app.finance.model.Transaction
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ScheduleDatesTest {
    /**
     * clear() zeroes seconds and milliseconds so dates compare exactly; the month is 1-based here
     * and shifted to Calendar's 0-based month.
     */
    private fun day(year: Int, month: Int, date: Int) = Calendar.getInstance().apply { clear(); set(year, month - 1, date, 10, 0) }

    private fun schedule(repeat: Int, days: List<Int> = listOf(), end: Long = 0) =
        Schedule(0, 0, day(2024, 1, 31).timeInMillis, end, repeat, days, 0, null, 1, 10.0)

    @Test
    fun repeatTypesFallOnTheirDays() {
        // Monthly from the 31st falls on the last day of a shorter month.
        assertEquals(listOf(1, 0), listOf(29, 28).map { ScheduleDates.statusCode(day(2024, 2, it), schedule(3)) })
        // Repeat 1 is weekly: 7 February is seven days after the start, and 8 February is not.
        assertEquals(listOf(1, 0), listOf(7, 8).map { ScheduleDates.statusCode(day(2024, 2, it), schedule(1)) })
        // 2024-02-05 is a Monday (Calendar.MONDAY = 2).
        assertEquals(1, ScheduleDates.statusCode(day(2024, 2, 5), schedule(8, listOf(Calendar.MONDAY))))
        assertEquals(3, ScheduleDates.statusCode(day(2024, 2, 11), schedule(0, end = day(2024, 2, 10).timeInMillis)))
        assertNull(ScheduleDates.nextDate(schedule(7), day(2024, 1, 31)))
        assertEquals(day(2024, 3, 31)[Calendar.DAY_OF_YEAR], ScheduleDates.nextDate(schedule(3), day(2024, 2, 29))!![Calendar.DAY_OF_YEAR])
        // Yearly falls on the start's month and day only, a year on.
        assertEquals(listOf(1, 0), listOf(day(2025, 1, 31), day(2024, 2, 29)).map { ScheduleDates.statusCode(it, schedule(9)) })
        // The next yearly date after 1 February 2024 is 31 January 2025, day 31 of its year.
        assertEquals(listOf(2025, 31), ScheduleDates.nextDate(schedule(9), day(2024, 2, 1))!!.let { listOf(it[Calendar.YEAR], it[Calendar.DAY_OF_YEAR]) })
    }

    @Test
    fun dueDateCountsTheSavingsStillNeeded() {
        val expected = Calendar.getInstance().apply { add(Calendar.DATE, 2) }
        // Cost 40 less the one saved transaction of 10 leaves 30, three savings of 10; with repeat
        // 0 the third falls two days from today.
        val due = ScheduleDates.nextDueDate(schedule(0), 40.0, listOf(Transaction(1, 1, 10.0, "", 0, listOf(""))))!!
        assertEquals(expected[Calendar.DAY_OF_YEAR], due[Calendar.DAY_OF_YEAR])
    }
}
