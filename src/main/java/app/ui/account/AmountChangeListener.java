/*
 * Copies each value reported by a decimal input watcher into a Ref.DoubleRef, so code holding the
 * same holder reads the latest amount; a null value throws at the not-null check.
 */
package app.ui.account;

import app.chart.util.DecimalInputWatcher;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class AmountChangeListener implements DecimalInputWatcher.OnValueListener {
    public final Ref.DoubleRef amount;

    public AmountChangeListener(Ref.DoubleRef amountRef) {
        this.amount = amountRef;
    }

    @Override
    public final void onValueChanged(Double d) {
        Ref.DoubleRef amountRef = this.amount;
        Intrinsics.checkNotNullExpressionValue(d, "it");
        amountRef.element = d.doubleValue();
    }
}
