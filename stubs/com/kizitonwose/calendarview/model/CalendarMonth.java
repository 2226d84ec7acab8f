// Stand-in for kizitonwose CalendarView (com.kizitonwose.calendarview), which no registry serves:
// CalendarMonth, one month of the calendar with its grid of weeks.
package com.kizitonwose.calendarview.model;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;

import java.util.ArrayList;
import java.util.List;

public final class CalendarMonth {
    /** Rows in every month grid: six weeks hold any month whatever its first weekday. */
    static final int WEEKS = 6;

    private final YearMonth yearMonth;
    private final List<List<CalendarDay>> weekDays;

    public CalendarMonth(YearMonth yearMonth, DayOfWeek firstDayOfWeek) {
        this.yearMonth = yearMonth;
        LocalDate first = yearMonth.atDay(1);
        // The grid starts on the last firstDayOfWeek on or before the 1st.
        LocalDate date = first.minusDays((first.getDayOfWeek().getValue() - firstDayOfWeek.getValue() + 7) % 7);
        List<List<CalendarDay>> weeks = new ArrayList<>(WEEKS);
        // Always six rows holding the neighbouring months' days here, unlike CalendarView, whose
        // inDateStyle, outDateStyle and maxRowCount settings decide the rows and which of those
        // days show.
        for (int week = 0; week < WEEKS; week++) {
            List<CalendarDay> days = new ArrayList<>(7);
            for (int i = 0; i < 7; i++) {
                int cmp = YearMonth.from(date).compareTo(yearMonth);
                days.add(new CalendarDay(date, cmp < 0 ? DayOwner.PREVIOUS_MONTH : cmp == 0 ? DayOwner.THIS_MONTH : DayOwner.NEXT_MONTH));
                date = date.plusDays(1);
            }
            weeks.add(days);
        }
        this.weekDays = weeks;
    }

    public YearMonth getYearMonth() {
        return yearMonth;
    }

    public List<List<CalendarDay>> getWeekDays() {
        return weekDays;
    }

    public int getYear() {
        return yearMonth.getYear();
    }

    /** 1 (January) to 12. */
    public int getMonth() {
        return yearMonth.getMonthValue();
    }
}
