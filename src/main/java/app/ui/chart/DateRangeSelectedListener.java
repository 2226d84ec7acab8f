/*
 * Turns a confirmed date range from the picker into a custom time filter. It converts the two ends
 * into millisecond bounds and stores them on the filter repository. It then rebuilds the list of
 * period labels with the range's label first and selects that label.
 */
package app.ui.chart;

import androidx.core.util.Pair;

import app.chart.util.DateUtils;
import app.ui.filter.TransactionFilter;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.torvoria.savingsapp.R;

import java.text.DateFormat;
import java.util.Arrays;

public final class DateRangeSelectedListener<S> implements MaterialPickerOnPositiveButtonClickListener<Object> {
    public final ChartFragment chartFragment;

    public DateRangeSelectedListener(ChartFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    @Override
    public void onPositiveButtonClick(Object selection) {
        // The selection is a pair of Longs, and if either end is null nothing changes.
        Pair pair = (Pair) selection;
        Long first = (Long) pair.first;
        if (first != null) {
            long firstValue = first;
            Long second = (Long) pair.second;
            if (second != null) {
                long secondValue = second;
                // Both ends are passed through DateUtils.toCalendar before being stored as
                // millisecond bounds; the end takes in the whole of its last day.
                long lower = DateUtils.toCalendar(firstValue).getTimeInMillis();
                java.util.Calendar endDay = DateUtils.toCalendar(secondValue);
                DateUtils.setDayBounds(DateUtils.toCalendar(firstValue), endDay);
                long upper = endDay.getTimeInMillis();

                TransactionFilter transactionFilter = chartFragment.getChartViewModel().goalProgress.repository;
                transactionFilter.customDateRange = new kotlin.Pair<>(lower, upper);

                // Reloading the labels from resources before inserting drops any custom label from
                // an earlier pick. This keeps at most one range label at index 0, with the fixed
                // periods in their usual order after it.
                String[] array = transactionFilter.app.getResources().getStringArray(R.array.filter_transaction);
                transactionFilter.timeNames.clear();
                transactionFilter.timeNames.addAll(Arrays.asList(array));

                kotlin.Pair customRange = transactionFilter.customDateRange;
                if (customRange != null) {
                    // DateFormat.format reads each Long as epoch milliseconds and renders it in
                    // the device's default date style, giving a label of the form "start - end".
                    String format1 = DateFormat.getDateInstance().format(customRange.getFirst());
                    String format2 = DateFormat.getDateInstance().format(customRange.getSecond());
                    transactionFilter.timeNames.add(0, format1 + " - " + format2);
                    transactionFilter.selectTimePosition(0);
                } else {
                    // With no custom range, the selected index is cleared to -1 before the earlier
                    // period choice is restored.
                    transactionFilter.timeIndex.set(-1);
                    transactionFilter.restoreTimeSelection();
                }
            }
        }
    }
}
