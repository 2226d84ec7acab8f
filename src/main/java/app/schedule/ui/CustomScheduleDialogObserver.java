/*
 * Opens the custom-schedule dialog each time the observed value changes, whatever that value is.
 * It inflates a form with a count field and a unit spinner, prefills the count from the fragment's
 * ScheduleForm.frequencyCount, and preselects the spinner entry for ScheduleForm.lastCustomType.
 * OK is wired to CustomIntervalClickListener, which writes both values back, and Cancel to
 * ResetIntervalClickListener. Nothing is shown while the fragment has no context.
 */
package app.schedule.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.lifecycle.LiveData;

import com.torvoria.savingsapp.R;

import java.util.List;

import app.viewmodel.schedule.ScheduleForm;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

public final class CustomScheduleDialogObserver<T> implements Observer<Object> {
    public final FormFragment fragment;

    public CustomScheduleDialogObserver(FormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        FormFragment $receiver = fragment;
        int INITIAL_VALUE = FormFragment.DEFAULT_CODE;
        Context context = $receiver.getContext();
        // Fragment.getContext() returns null while the fragment is not attached; then no dialog is
        // built.
        if (context != null) {
            // create modal alert to show form field
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            String string = context.getString(R.string.custom_schedule);
            builder.setTitle(string);
            // Inflated without a parent because setView below makes the dialog its host.
            View view = $receiver.getLayoutInflater().inflate(R.layout.popup_custom_schedule_form, null);
            EditText customIntervalInput = (EditText) view.findViewById(R.id.customValue);
            Spinner customTypeInput = (Spinner) view.findViewById(R.id.customSchedule);
            ScheduleForm form = $receiver.viewModel;
            if (form != null) {
                LiveData frequencyCount = form.frequencyCount;
                if (frequencyCount != null) {
                    // A null count leaves the field empty, and an empty field on OK fails to parse
                    // in CustomIntervalClickListener, so the form keeps its values.
                    Integer integer = (Integer) frequencyCount.getValue();
                    if (integer != null) {
                        customIntervalInput.setText(String.valueOf(integer.intValue()));
                    }
                }
            }
            ScheduleForm form2 = $receiver.viewModel;
            if (form2 != null) {
                // Null until a custom unit has been stored; the spinner then keeps its initial
                // selection.
                Number lastCustomType = form2.lastCustomType;
                if (lastCustomType != null) {
                    int intValue = lastCustomType.intValue();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    // The position is looked up in R.array.custom_repeat and applied to the
                    // spinner directly, so the spinner's entries must follow that array's order.
                    String[] stringArray = context.getResources().getStringArray(R.array.custom_repeat);
                    Intrinsics.checkNotNullExpressionValue(stringArray, "context.resources.getStr\u2026ay(R.array.custom_repeat)");
                    List list = ArraysKt.asList(stringArray);
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(list, "entries");
                    // Map the stored repeat type to its spinner entry
                    int indexOf;
                    // Types 4, 5 and 6 select their unit (days, weeks, months); 7 and any
                    // unlisted type give -1.
                    switch (intValue) {
                        // Types 0 to 3, 8 and 9 resolve to other repeat names.
                        // CustomIntervalClickListener stores only 4, 5 or 6 here; for example, 5
                        // selects the position of the weeks string.
                        case 0:
                            indexOf = list.indexOf(context.getString(R.string.daily));
                            break;
                        case 1:
                            indexOf = list.indexOf(context.getString(R.string.weekly));
                            break;
                        case 2:
                            indexOf = list.indexOf(context.getString(R.string.biweekly));
                            break;
                        case 3:
                            indexOf = list.indexOf(context.getString(R.string.monthly));
                            break;
                        case 4:
                            indexOf = list.indexOf(context.getString(R.string.days));
                            break;
                        case 5:
                            indexOf = list.indexOf(context.getString(R.string.weeks));
                            break;
                        case 6:
                            indexOf = list.indexOf(context.getString(R.string.months));
                            break;
                        case 8:
                            indexOf = list.indexOf(context.getString(R.string.multi_day));
                            break;
                        case 9:
                            indexOf = list.indexOf(context.getString(R.string.yearly));
                            break;
                        default:
                            indexOf = -1;
                            break;
                    }
                    // A -1 from indexOf, for a name missing from the array or an unmatched type,
                    // is passed to the spinner unchanged.
                    customTypeInput.setSelection(indexOf);
                }
            }
            builder.setView(view);
            // confirm input
            builder.setPositiveButton(context.getString(R.string.ok), new CustomIntervalClickListener(customIntervalInput, customTypeInput, context, $receiver));
            // reset input on negative response
            builder.setNegativeButton(context.getString(R.string.cancel), new ResetIntervalClickListener($receiver));
            // A new view and dialog are built on every change event, so two events open two
            // dialogs.
            Dialog dialog = builder.create();
            Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
            dialog.show();
        }
    }
}
