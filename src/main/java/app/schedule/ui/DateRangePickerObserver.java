package app.schedule.ui;

import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.Objects;

import o.i.i.Pair;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Opens a new date-range picker on each change; the chosen pair goes to DateRangeListener.
 */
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
        MaterialDatePicker.Builder<Pair<Long, Long>> builder = MaterialDatePicker.Builder.b();
        Intrinsics.checkNotNullExpressionValue(builder, "MaterialDatePicker.Builder.dateRangePicker()");
        picker = builder.a();
        Intrinsics.checkNotNullExpressionValue(picker, "builder.build()");
        // The listener is added after the picker is shown; the tag is the picker's toString.
        picker.O0($receiver.k(), picker.toString());
        DateRangeListener dateRangeListener = new DateRangeListener<>($receiver);
        picker.n0.add(dateRangeListener);
    }
}
