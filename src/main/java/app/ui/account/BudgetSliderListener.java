/*
 * Receives each numeric value from a DecimalInputWatcher, stores it as the form's amount and
 * refreshes the summaries. The goal picker's target summary is refreshed only when goalEnabled is
 * true; a null or false flag skips that step. updateSummary runs whenever the form view model
 * exists.
 */
package app.ui.account;

import app.chart.util.DecimalInputWatcher;
import app.entry.viewmodel.AddEntryViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class BudgetSliderListener implements DecimalInputWatcher.OnValueListener {
    public final BudgetFormFragment owner;

    public BudgetSliderListener(BudgetFormFragment budgetFormFragment) {
        this.owner = budgetFormFragment;
    }

    @Override
    public final void onValueChanged(Double it) {
        AddEntryViewModel formViewModel = this.owner.formViewModel;
        if (formViewModel != null) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            // The amount is assigned before either refresh runs.
            double amount = formViewModel.amount = it;
            Boolean enabled = formViewModel.goalEnabled.getValue();
            if (enabled != null) {
                Intrinsics.checkNotNullExpressionValue(enabled, "it");
                if (enabled) {
                    formViewModel.goalPicker.updateTargetSummary(true);
                }
            }
            formViewModel.updateSummary();
        }
    }
}
