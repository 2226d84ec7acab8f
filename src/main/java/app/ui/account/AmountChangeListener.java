package app.ui.account;

import app.chart.util.DecimalInputWatcher;

import kotlin.jvm.internal.Intrinsics;

/**
 * Writes each value from the decimal input into the shared amount holder that the tag dialog
 * reads.
 */
public final class AmountChangeListener implements DecimalInputWatcher.OnValueListener {
    public final r.p.c.p_2 amount;

    public AmountChangeListener(r.p.c.p_2 amountRef) {
        this.amount = amountRef;
    }

    @Override
    public final void onValueChanged(Double d) {
        r.p.c.p_2 amountRef = this.amount;
        // A null value throws here instead of being stored.
        Intrinsics.checkNotNullExpressionValue(d, "it");
        amountRef.e = d.doubleValue();
    }
}
