package app.chart.util;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.finance.model.Schedule;

import java.util.List;

/** Schedules the reminders of the first non-null schedule list, then stops observing. */
public final class ScheduleOnceObserver implements o.q.s_2 {

    public final Context context;

    public final LiveData data;

    public ScheduleOnceObserver(Context context, LiveData data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void d(Object o) {
        List<Schedule> list = (List<Schedule>) o;
        if (list != null) {
            // A new scheduler and the application context are used for each schedule, so the
            // reminders do not hold onto the given context.
            for (Schedule schedule : list) {
                ReminderScheduler scheduler = new ReminderScheduler();
                Context context = this.context;
                context = context.getApplicationContext();
                r.p.c.j.e(context, "context.applicationContext");
                scheduler.scheduleReminder(context, schedule, false);
            }
            // Observation stops only after a non-null list; a null value leaves the observer in
            // place for the next one.
            this.data.k(this);
        }
    }
}
