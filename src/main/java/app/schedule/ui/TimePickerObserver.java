/*
 * Opens a 12-hour TimePickerDialog on each change of the observed value. It starts at the hour and
 * minute of the fragment's TransactionEditor.timeValue, or at midnight when no time is stored, and
 * hands the chosen time to a TimeSetListener for that fragment.
 */
package app.schedule.ui;

import android.app.TimePickerDialog;

import androidx.lifecycle.LiveData;

import java.util.Calendar;

import app.viewmodel.schedule.TransactionEditor;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class TimePickerObserver<T> implements Observer<Object> {
    public final FormFragment fragment;
    
    public TimePickerObserver(FormFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onChanged(Object t) {
        LiveData timeValue;
        FormFragment $receiver = this.fragment;
        Number number = null;
        TransactionEditor ringtoneViewModel = $receiver.ringtoneViewModel;
        Number timeValueTmp;
        if(ringtoneViewModel != null) {
            timeValue = ringtoneViewModel.timeValue;
            if(timeValue != null) {
                number = (Long)timeValue.getValue();
            }
        }
        timeValueTmp = number;
        Calendar cal = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(cal, "cal");
        Intrinsics.checkNotNullParameter(cal, "calendar");
        // Fields 11 to 14 are Calendar's HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so with no
        // stored time the dialog opens at 0:00 today.
        cal.set(11, 0);
        cal.set(12, 0);
        cal.set(13, 0);
        cal.set(14, 1);
        if(timeValueTmp != null) {
            // A stored time overrides every field set above, so only its own hour and minute are
            // shown; a value at 14:30 local time opens the dialog at 2:30 PM.
            cal.setTimeInMillis(timeValueTmp.longValue());
        }
        new TimePickerDialog($receiver.getContext(), new TimeSetListener($receiver), cal.get(11), cal.get(12), false).show();
    }
}
