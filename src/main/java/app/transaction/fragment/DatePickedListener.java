/*
 * Stores the day chosen in a Material date picker as the transaction form's date. The value is
 * read as a UTC calendar day, and the same year, month and day are written as local time to the
 * form state's dateMillis. With no form state, the pick is dropped.
 */
package app.transaction.fragment;

import com.torvoria.savingsapp.ui.transaction.TransactionFormFragment;

import app.viewmodel.transaction.TransactionState;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Calendar;
import java.util.TimeZone;
import kotlin.jvm.internal.Intrinsics;

public final class DatePickedListener<S> implements MaterialPickerOnPositiveButtonClickListener<Object> {

    public final TransactionFormFragment fragment;

    public DatePickedListener(TransactionFormFragment transactionFormFragment) {
        this.fragment = transactionFormFragment;
    }

    public void onPositiveButtonClick(Object obj) {
        Long l = (Long) obj;
        TransactionFormFragment fragment = this.fragment;
        int DEFAULT_INDEX = TransactionFormFragment.DEFAULT_INDEX;
        TransactionState transactionState = fragment.getFormViewModel().state;
        if (transactionState != null) {
            Intrinsics.checkNotNullExpressionValue(l, "date");
            long longValue = l;
            // The picker returns UTC midnight; rebuild the same day in the local time zone.
            Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            Intrinsics.checkNotNullExpressionValue(instance, "utcDate");
            instance.setTimeInMillis(longValue);
            Calendar instance2 = Calendar.getInstance();
            // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. They are read in UTC, so in a
            // zone five hours behind UTC the picked midnight gives its own day rather than the
            // previous evening.
            instance2.set(instance.get(1), instance.get(2), instance.get(5));
            Intrinsics.checkNotNullExpressionValue(instance2, "localDate");
            Intrinsics.checkNotNullParameter(instance2, "calendar");
            // getInstance started at the current moment, so the hour, minute, second and
            // millisecond (fields 11 to 14) are reset here to 00:00:00.001. Without this the date
            // would carry the current clock time.
            instance2.set(11, 0);
            instance2.set(12, 0);
            instance2.set(13, 0);
            instance2.set(14, 1);
            long timeInMillis = instance2.getTimeInMillis();
            transactionState.dateMillis.setValue(timeInMillis);
        }
    }
}
