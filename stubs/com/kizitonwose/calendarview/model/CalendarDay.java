// Stand-in for kizitonwose CalendarView (com.kizitonwose.calendarview), which no registry serves:
// CalendarDay, one cell of a month grid.
package com.kizitonwose.calendarview.model;

import org.threeten.bp.LocalDate;

/**
 * Equals is identity here; the library's compares date and owner.
 */
public final class CalendarDay {
    private final LocalDate date;
    private final DayOwner owner;

    public CalendarDay(LocalDate date, DayOwner owner) {
        this.date = date;
        this.owner = owner;
    }

    public LocalDate getDate() {
        return date;
    }

    /** THIS_MONTH for the month's own days, PREVIOUS_MONTH/NEXT_MONTH for the days that fill its first and last rows. */
    public DayOwner getOwner() {
        return owner;
    }
}
