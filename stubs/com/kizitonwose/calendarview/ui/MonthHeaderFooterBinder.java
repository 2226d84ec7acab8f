// Stand-in for kizitonwose CalendarView (com.kizitonwose.calendarview), which no registry serves:
// MonthHeaderFooterBinder, made by the app to fill the month header.
package com.kizitonwose.calendarview.ui;

import android.view.View;

import com.kizitonwose.calendarview.model.CalendarMonth;

public interface MonthHeaderFooterBinder<T extends ViewContainer> {
    /** Called once for the header view inflated from cv_monthHeaderResource. */
    T create(View view);

    /** Called each time the header shows a month. */
    void bind(T container, CalendarMonth month);
}
