// Stand-in for kizitonwose CalendarView (com.kizitonwose.calendarview), which no registry serves:
// ViewContainer, the holder a binder makes for a day cell or a month header.
package com.kizitonwose.calendarview.ui;

import android.view.View;

public abstract class ViewContainer {
    private final View view;

    public ViewContainer(View view) {
        this.view = view;
    }

    public final View getView() {
        return view;
    }
}
