/*
 * Receives the positive-button result of a date-range picker, a pair of start and end
 * epoch-millisecond values, and stores them in the form view model as a Kotlin pair, then
 * refreshes the target summary.
 */
package app.schedule.ui;

import androidx.core.util.Pair;

import app.chart.util.DateUtils;
import app.viewmodel.schedule.ScheduleForm;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class DateRangeListener<S> implements MaterialPickerOnPositiveButtonClickListener {
    public final FormFragment host;

    public DateRangeListener(FormFragment formFragment) {
        this.host = formFragment;
    }

    @Override
    public void onPositiveButtonClick(Object obj) {
        Pair dateRange = (Pair) obj;
        Number number = (Long) dateRange.first;
        // If either end of the range is null, nothing is stored and the summary is not refreshed.
        if (number != null) {
            long startDate = number.longValue();
            number = (Long) dateRange.second;
            if (number != null) {
                long endDate = number.longValue();
                // Each value is converted through DateUtils.toCalendar and read back as millis
                // before it is stored.
                long start = DateUtils.toCalendar(startDate).getTimeInMillis();
                long end = DateUtils.toCalendar(endDate).getTimeInMillis();
                // A null view model drops the selection.
                ScheduleForm it = host.viewModel;
                if (it != null) {
                    kotlin.Pair pair = new kotlin.Pair<>(Long.valueOf(start), Long.valueOf(end));
                    Intrinsics.checkNotNullParameter(pair, "pair");
                    it.dateRange.setValue(pair);
                    it.updateTargetSummary(false);
                }
            }
        }
    }
}
