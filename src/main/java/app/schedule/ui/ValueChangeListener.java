/*
 * Copies each decimal value from DecimalInputWatcher into the fragment's
 * ScheduleForm.savingsAmount and refreshes the target summary; nothing happens while the fragment
 * has no form.
 */
package app.schedule.ui;

import app.chart.util.DecimalInputWatcher;
import app.viewmodel.schedule.ScheduleForm;
import kotlin.jvm.internal.Intrinsics;

/**
 * Simple callbacks to observe value change events
 */
public final class ValueChangeListener implements DecimalInputWatcher.OnValueListener {
    public final FormFragment fragment;
    
    public ValueChangeListener(FormFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onValueChanged(Double value) {
        ScheduleForm $receiver = this.fragment.viewModel;
        if($receiver != null) {
            // A null value throws NullPointerException here, before anything is stored.
            Intrinsics.checkNotNullExpressionValue(value, "value");
            $receiver.savingsAmount = value.doubleValue();
            $receiver.updateTargetSummary(false);
        }
    }
}
