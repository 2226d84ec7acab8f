/*
 * Shows a short toast with the reminder label, a colon, and the calendar's time in the default
 * locale's short date and time style each time it is run.
 */
package app.chart.util;

import android.content.Context;
import android.widget.Toast;

import com.torvoria.savingsapp.R;

import java.text.DateFormat;
import java.util.Calendar;

public final class ReminderToast implements Runnable {

    public final Calendar calendar;

    public final Context context;

    public ReminderToast(Context context, Calendar calendar) {
        this.context = context;
        this.calendar = calendar;
    }

    @Override
    public final void run() {
        DateFormat dateFormat = java.text.DateFormat.
                getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        String result = context.getString(R.string.reminder) + ": "
                + dateFormat.format(calendar.getTimeInMillis());
        // Toast.makeText must be called on a thread that has a Looper, such as the main thread.
        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
    }
}
