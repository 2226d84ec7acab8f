// Stand-in for kizitonwose CalendarView (com.kizitonwose.calendarview), which no registry serves:
// the date helpers its callers use.
package com.kizitonwose.calendarview.utils

import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

val LocalDate.yearMonth: YearMonth
    get() = YearMonth.of(year, month)

val YearMonth.next: YearMonth
    get() = plusMonths(1)

val YearMonth.previous: YearMonth
    get() = minusMonths(1)
