/*
 * Forwards each non-null event map emitted by a LiveData to the calendar controller's setEvents.
 */
package com.torvoria.savingsapp.ui.schedule;

import androidx.lifecycle.Observer;

import app.list.adapter.CalendarController;

import java.util.Map;

public final class CalendarMapObserver<T> implements Observer<Map> {


    public CalendarMapObserver(CalendarController calendarManager) {
        this.calendarManager = calendarManager;
    }

    @Override
    public void onChanged(Map events) {

        // A null emission is ignored, so the controller keeps the events it last received.
        if (events != null) {
            CalendarController calendarManager = this.calendarManager;
            calendarManager.setEvents(events);

        }
    }

    public final CalendarController calendarManager;
}
