// Stand-in for kizitonwose CalendarView (com.kizitonwose.calendarview), which no registry serves:
// DayBinder, made by the app to fill the day cells.
package com.kizitonwose.calendarview.ui;

import android.view.View;

import com.kizitonwose.calendarview.model.CalendarDay;

public interface DayBinder<T extends ViewContainer> {
    /** Called once for each day cell view inflated from cv_dayViewResource. */
    T create(View view);

    /** Called each time the cell shows a day, or the day is notified as changed. */
    void bind(T container, CalendarDay day);
}
