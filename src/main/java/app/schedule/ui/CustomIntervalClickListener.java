/*
 * Handles the OK button of the custom-interval dialog. It reads the typed count and the unit
 * picked in the spinner, and turns the unit into a repeat type by comparing it with the localized
 * days, weeks and months strings. It then writes the count and the type into the fragment's
 * ScheduleForm and refreshes its summary. Text that is not an integer, or a unit that matches none
 * of the three strings, leaves the form as it was.
 */
package app.schedule.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.torvoria.savingsapp.R;

import app.viewmodel.schedule.ScheduleForm;
import kotlin.jvm.internal.Intrinsics;

public final class CustomIntervalClickListener implements DialogInterface.OnClickListener {
    public final EditText customIntervalInput;
    public final Spinner customTypeInput;
    public final Context context;
    public final FormFragment fragment;
    
    public CustomIntervalClickListener(EditText customIntervalInput, Spinner customTypeInput, Context context, FormFragment fragment) {
        this.customIntervalInput = customIntervalInput;
        this.customTypeInput = customTypeInput;
        this.context = context;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText editText = this.customIntervalInput;
        Intrinsics.checkNotNullExpressionValue(editText, "customIntervalInput");
        String value = editText.getText().toString();
        try {
            // Integer.parseInt throws NumberFormatException on empty or non-numeric text such as
            // "" or "2.5"; the empty catch below swallows it, so the dialog closes and the form
            // keeps its previous count.
            int taskCount = Integer.parseInt(value);
            Spinner spinner = this.customTypeInput;
            Intrinsics.checkNotNullExpressionValue(spinner, "customTypeInput");
            String taskFrequency = spinner.getSelectedItem().toString();
            Context context = this.context;
            Intrinsics.checkNotNullExpressionValue(context, "context");
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(taskFrequency, "schedule");
            // Map the selected unit to its custom repeat type
            int customType;
            // Matching is by displayed text, so the spinner entries must equal these string
            // resources exactly; picking the weeks entry gives type 5.
            if(Intrinsics.areEqual(taskFrequency, context.getString(R.string.days))) {
                customType = 4;
            } else if(Intrinsics.areEqual(taskFrequency, context.getString(R.string.weeks))) {
                customType = 5;
            } else if(Intrinsics.areEqual(taskFrequency, context.getString(R.string.months))) {
                customType = 6;
            } else {
                customType = -1;
            }
            // -1 marks a unit other than days, weeks or months; then nothing is written, not even
            // the count parsed above.
            if(customType != -1) {
                ScheduleForm form = this.fragment.viewModel;
                if(form != null) {
                    // CustomScheduleDialogObserver reads this back to preselect the same unit the
                    // next time the dialog opens.
                    form.lastCustomType = customType;
                    form.frequencyCount.setValue(taskCount);
                    form.targetType.setValue(customType);
                    // Called last, after both the count and the type have been stored.
                    form.updateTargetSummary(false);
                }
            }
        }
        catch(NumberFormatException it) {
        }
    }
}
