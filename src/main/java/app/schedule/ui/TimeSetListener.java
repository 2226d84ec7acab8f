/*
 * Stores the hour and minute picked in a time picker as that time on the current local day, in
 * epoch milliseconds, on the editor view model.
 */
package app.schedule.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.viewmodel.schedule.TransactionEditor;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final FormFragment host;

    public TimeSetListener(FormFragment formFragment) {
        this.host = formFragment;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int i, int i2) {
        TransactionEditor transactionEditor = this.host.ringtoneViewModel;
        // A null editor drops the pick.
        if (transactionEditor != null) {
            Calendar cal = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(cal, "cal");
            Intrinsics.checkNotNullParameter(cal, "calendar");
            // Fields 11 to 14 are hour of day, minute, second and millisecond. The calendar is
            // first set to 00:00:00.001 today, then the hour and minute are applied. For example,
            // 14 and 30 give 14:30:00.001 today.
            cal.set(11, 0);
            cal.set(12, 0);
            cal.set(13, 0);
            cal.set(14, 1);
            cal.set(11, i);
            cal.set(12, i2);
            long time = cal.getTimeInMillis();
            transactionEditor.timeValue.setValue(Long.valueOf(time));
        }
    }
}
