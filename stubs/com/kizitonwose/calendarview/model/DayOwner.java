// Stand-in for kizitonwose CalendarView (com.kizitonwose.calendarview), which no registry serves:
// DayOwner, the month a grid cell belongs to.
package com.kizitonwose.calendarview.model;

public enum DayOwner {
    PREVIOUS_MONTH,
    THIS_MONTH,
    NEXT_MONTH
}
