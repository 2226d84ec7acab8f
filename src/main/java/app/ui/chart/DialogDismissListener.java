/*
 * Runs when the filter popup is dismissed and detaches the popup's data binding from its lifecycle
 * owner, so the binding no longer observes the view model's LiveData.
 */
package app.ui.chart;

import android.content.DialogInterface;

import app.ui.binding.FilterSectionBinding;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final FilterSectionBinding binding;

    public DialogDismissListener(FilterSectionBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        binding.setLifecycleOwner(null);
    }
}
