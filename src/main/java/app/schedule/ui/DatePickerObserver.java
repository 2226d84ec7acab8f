/*
 * Shows a Material date picker through the fragment's child fragment manager on each change of the
 * observed value. The selection confirmed by the user goes to a StartDateListener for that
 * fragment.
 */
package app.schedule.ui;

import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.Objects;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class DatePickerObserver<T> implements Observer<Object> {
    public final FormFragment fragment;
    
    public DatePickerObserver(FormFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onChanged(Object t) {
        MaterialDatePicker picker;
        FormFragment $receiver = this.fragment;
        int INITIAL_VALUE = FormFragment.DEFAULT_CODE;
        Objects.requireNonNull($receiver);
        MaterialDatePicker.Builder builder = MaterialDatePicker.Builder.datePicker();
        Intrinsics.checkNotNullExpressionValue(builder, "MaterialDatePicker.Builder.datePicker()");
        picker = builder.build();
        Intrinsics.checkNotNullExpressionValue(picker, "builder.build()");
        // The picker's own toString() serves as its fragment tag.
        picker.show($receiver.getChildFragmentManager(), picker.toString());
        StartDateListener startDateListener = new StartDateListener<>($receiver);
        // Only the positive button is handled here, so dismissing the picker leaves the form
        // unchanged.
        picker.addOnPositiveButtonClickListener(startDateListener);
    }
}
