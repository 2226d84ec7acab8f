/*
 * Copies each parsed value from the decimal amount input into the transaction form state's amount
 * field.
 */
package app.transaction.fragment;

import com.torvoria.savingsapp.ui.transaction.TransactionFormFragment;

import app.chart.util.DecimalInputWatcher;
import app.viewmodel.transaction.TransactionState;
import kotlin.jvm.internal.Intrinsics;

public final class TransactionAmountListener implements DecimalInputWatcher.OnValueListener {

    public final TransactionFormFragment fragment;

    public TransactionAmountListener(TransactionFormFragment transactionFormFragment) {
        this.fragment = transactionFormFragment;
    }

    public final void onValueChanged(Double it) {
        TransactionState value;
        TransactionFormFragment fragment = this.fragment;
        int DEFAULT_INDEX = TransactionFormFragment.DEFAULT_INDEX;
        value = fragment.getFormViewModel().state;
        // With no form state yet, the value is dropped. A null value throws from the Kotlin null
        // check rather than being stored.
        if (value != null) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            value.amount = it.doubleValue();
        }
    }
}
