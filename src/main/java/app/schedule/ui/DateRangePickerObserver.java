/*
 * Shows a Material date-range picker through the fragment's child fragment manager on each change
 * of the observed value. The range confirmed by the user goes to a DateRangeListener for that
 * fragment.
 */
package app.schedule.ui;

import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.Objects;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class DateRangePickerObserver<T> implements Observer<Object> {
    public final FormFragment fragment;
    
    public DateRangePickerObserver(FormFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onChanged(Object t) {
        MaterialDatePicker picker;
        FormFragment $receiver = this.fragment;
        int INITIAL_VALUE = FormFragment.DEFAULT_CODE;
        Objects.requireNonNull($receiver);
        // The range builder's selection is a Pair<Long, Long> of start and end in milliseconds,
        // which DateRangeListener receives on confirmation.
        MaterialDatePicker.Builder<Pair<Long, Long>> builder = MaterialDatePicker.Builder.dateRangePicker();
        Intrinsics.checkNotNullExpressionValue(builder, "MaterialDatePicker.Builder.dateRangePicker()");
        picker = builder.build();
        Intrinsics.checkNotNullExpressionValue(picker, "builder.build()");
        picker.show($receiver.getChildFragmentManager(), picker.toString());
        DateRangeListener dateRangeListener = new DateRangeListener<>($receiver);
        // Only confirmation is handled; cancelling leaves the form as it was.
        picker.addOnPositiveButtonClickListener(dateRangeListener);
    }
}
