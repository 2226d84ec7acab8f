/*
 * Adds the text typed in the form's dateInput field as a new tag on the view model, then clears
 * the field. A missing view model, or a null or empty text, makes the click do nothing.
 */
package app.ui.account;

import android.view.View;

import app.entry.viewmodel.AddEntryViewModel;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.ObservableField;

import kotlin.jvm.internal.Intrinsics;

public final class AddTagClickListener implements View.OnClickListener {
    public final BudgetFormFragment fragment;

    public AddTagClickListener(BudgetFormFragment budgetFormFragment) {
        this.fragment = budgetFormFragment;
    }

    @Override
    public final void onClick(View view) {
        AddEntryViewModel addEntryViewModel = this.fragment.formViewModel;
        if (addEntryViewModel != null) {
            String str = addEntryViewModel.dateInput.get();
            boolean hasText = true;
            if (str == null || str.length() == 0) {
                hasText = false;
            }
            if (hasText) {
                // Builds a fresh list from the current tags plus the new text, so the list already
                // published is not changed in place. No duplicate check is made. Example: tags [a]
                // and text b give [a, b].
                ArrayList arrayList = new ArrayList();
                List<String> currentTags = addEntryViewModel.tags.getValue();
                if (currentTags != null) {
                    Intrinsics.checkNotNullExpressionValue(currentTags, "it");
                    arrayList.addAll(currentTags);
                }
                arrayList.add(str);
                addEntryViewModel.tags.setValue(arrayList);
                ObservableField<String> observableField = addEntryViewModel.dateInput;
                // The field's setter compares by reference and notifies observers only when the
                // value actually changed.
                observableField.set("");
            }
        }
    }
}
