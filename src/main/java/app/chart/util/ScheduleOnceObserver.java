/*
 * Watches a LiveData of Schedule lists and hands each schedule to a new ReminderScheduler, passing
 * the application context and false.
 */
package app.chart.util;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.finance.model.Schedule;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/** Schedules the active reminders of the first non-null schedule list, then stops observing. */
public final class ScheduleOnceObserver implements Observer {

    public final Context context;

    public final LiveData data;

    public ScheduleOnceObserver(Context context, LiveData data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void onChanged(Object o) {
        // The cast is unchecked, so a value that is not a List throws ClassCastException.
        List<Schedule> list = (List<Schedule>) o;
        if (list != null) {
            for (Schedule schedule : list) {
                // A switched-off reminder stays off after the reboot.
                if (schedule.reminder != null && !schedule.reminder.isActivated) continue;
                ReminderScheduler scheduler = new ReminderScheduler();
                Context context = this.context;
                context = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "context.applicationContext");
                scheduler.scheduleReminder(context, schedule, false);
            }
            // Removal happens only after a non-null list, so a null emission keeps the observer
            // attached for the next value.
            this.data.removeObserver(this);
        }
    }
}
