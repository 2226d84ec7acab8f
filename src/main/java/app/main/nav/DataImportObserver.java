package app.main.nav;

import androidx.lifecycle.Observer;
import android.content.Context;

import androidx.lifecycle.LiveData;

import com.torvoria.savingsapp.ui.main.MainActivity;

import app.chart.util.ReminderScheduler;
import app.finance.model.Schedule;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * {@link Observer} that schedules a reminder for every emitted schedule
 * and then stops observing.
 */
public final class DataImportObserver implements Observer {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     */
    public final MainActivity activity;

    /**
     * Initialize {@link DataImportObserver}.
     *
     * @param activity  Reference to the {@link MainActivity} that uses this object.
     * @param liveData  The {@link LiveData} object that is observed.
     */
    public DataImportObserver(MainActivity activity, LiveData liveData) {
        this.activity = activity;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(Object obj) {
        // Schedules a reminder for each schedule in the emitted list, then stops observing.
        List schedules = (List<Schedule>) obj;
        // A null emission keeps the observer attached, so a later non-null list is still handled.
        if (schedules != null) {
            Iterator iterator = schedules.iterator();
            while (iterator.hasNext()) {
                Schedule schedule = (Schedule) iterator.next();
                // A switched-off reminder stays off.
                if (schedule.reminder != null && !schedule.reminder.isActivated) continue;
                // A new scheduler is created for each schedule; the application context is used so
                // no activity reference is held.
                ReminderScheduler scheduler = new ReminderScheduler();
                Context applicationContext = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(
                        applicationContext, "applicationContext"
                );
                // Every schedule is passed with true.
                scheduler.scheduleReminder(applicationContext, schedule, true);
            }
            // Remove the observer once the scheduling is done.
            liveData.removeObserver(this);
        }
    }

    /**
     * Reference to the {@link LiveData} object we are observing.
     */
    public final LiveData liveData;
}
