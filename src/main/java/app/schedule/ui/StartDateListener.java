/*
 * Turns a date chosen in a date picker into a local start date, stores it in the form view model
 * and refreshes the target summary.
 */
package app.schedule.ui;

import app.viewmodel.schedule.ScheduleForm;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Calendar;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

public final class StartDateListener<S> implements MaterialPickerOnPositiveButtonClickListener {
    public final FormFragment host;

    public StartDateListener(FormFragment formFragment) {
        this.host = formFragment;
    }

    @Override
    public void onPositiveButtonClick(Object obj) {
        Long date = (Long) obj;
        ScheduleForm it = host.viewModel;
        if (it != null) {
            Intrinsics.checkNotNullExpressionValue(date, "date");
            long longValue = date;
            // The picker value is read in UTC to get the calendar day as picked. Reading it in a
            // zone behind UTC could give the previous day.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            Intrinsics.checkNotNullExpressionValue(calendar, "utcDate");
            calendar.setTimeInMillis(longValue);
            Calendar localDate = Calendar.getInstance();
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the picked day is
            // rebuilt in the device's default time zone.
            localDate.set(calendar.get(1), calendar.get(2), calendar.get(5));
            Intrinsics.checkNotNullExpressionValue(localDate, "localDate");
            Intrinsics.checkNotNullParameter(localDate, "calendar");
            // Fields 11 to 14 are hour of day, minute, second and millisecond. The stored value is
            // therefore 00:00:00.001 local time on the picked day.
            localDate.set(11, 0);
            localDate.set(12, 0);
            localDate.set(13, 0);
            localDate.set(14, 1);
            long localUtc = localDate.getTimeInMillis();
            it.startDate.setValue(Long.valueOf(localUtc));
            it.updateTargetSummary(false);
        }
    }
}
