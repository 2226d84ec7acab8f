/*
 * Applies a range picked in a Material date range picker as a custom time filter on the
 * transaction list. Both ends go through DateUtils and are stored on the shared TransactionFilter.
 * The filter's list of time choice names is then rebuilt with a "start - end" label in front, and
 * that label is selected. If either end of the pair is null, nothing changes.
 */
package app.transaction.fragment;

import com.torvoria.savingsapp.R;

import app.chart.util.DateUtils;
import app.ui.filter.TransactionFilter;
import androidx.core.util.Pair;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.text.DateFormat;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class FilterRangeListener<S> implements MaterialPickerOnPositiveButtonClickListener<Object> {

    public final TransactionListFragment fragment;

    public FilterRangeListener(TransactionListFragment transactionListFragment) {
        this.fragment = transactionListFragment;
    }

    public void onPositiveButtonClick(Object obj) {
        Pair cVar = (Pair) obj;
        TransactionListFragment transactionListFragment = this.fragment;
        Number l = (Long) cVar.first;
        if (l != null) {
            long longValue = l.longValue();
            Number l3 = (Long) cVar.second;
            if (l3 != null) {
                long longValue2 = l3.longValue();
                long timeInMillis = DateUtils.toCalendar(longValue).getTimeInMillis();
                // The range takes in the whole of its last day, as the other time choices do.
                java.util.Calendar endDay = DateUtils.toCalendar(longValue2);
                // setDayBounds gets a fresh calendar for the start, so whatever it does to that
                // argument cannot alter the start time already taken. Only endDay is read back.
                DateUtils.setDayBounds(DateUtils.toCalendar(longValue), endDay);
                long timeInMillis2 = endDay.getTimeInMillis();
                TransactionFilter filter = transactionListFragment.getViewModel().goalSummary.transactionHelper;
                Long valueOf = timeInMillis;
                Long valueOf2 = timeInMillis2;
                filter.customDateRange = new kotlin.Pair<>(valueOf, valueOf2);
                String[] stringArray = filter.app.getResources().getStringArray(R.array.filter_transaction);
                Intrinsics.checkNotNullExpressionValue(stringArray, "app.resources.getStringA…array.filter_transaction)");
                List<String> list = filter.timeNames;
                // Clearing before refilling from the resource array keeps repeated picks from
                // piling up old range labels. With three names in the array, the list ends with
                // four entries and the range label at index 0.
                list.clear();
                for (String str : stringArray) {
                    list.add(str);
                }
                kotlin.Pair<Long, Long> eVar = filter.customDateRange;
                if (eVar != null) {
                    // Both ends use the default locale's default date style and are joined with "
                    // - ".
                    String format = DateFormat.getDateInstance().format(eVar.getFirst());
                    String format2 = DateFormat.getDateInstance().format(eVar.getSecond());
                    list.add(0, format + " - " + format2);
                    filter.selectTimePosition(0);
                    return;
                }
                filter.timeIndex.set(-1);
                filter.restoreTimeSelection();
            }
        }
    }
}
