/*
 * Wires the positive button of the budget tag dialog once the dialog is shown, replacing its
 * default handler so the dialog stays open until the input passes. On a click, three values are
 * checked by the fragment's BudgetValidator: the tag text, the repeat choice converted to a
 * schedule index, and the amount from the DoubleRef. When validateBudget returns false, the
 * validator's budget list is updated and the dialog is dismissed.
 */
package app.ui.account;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import app.budget.BudgetValidator;
import app.chart.util.ScheduleFormatter;
import app.finance.model.Budget;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.collections.CollectionsKt;

public final class TagDialogShowListener implements DialogInterface.OnShowListener {
    public final Budget budget;
    public final Ref.DoubleRef amount;
    public final Context context;
    public final AlertDialog dialog;
    public final BudgetFormFragment fragment;
    public final Spinner repeatPicker;
    public final EditText tagInput;

    public TagDialogShowListener(AlertDialog alertDialog, EditText editText, Spinner spinner, Context context, Ref.DoubleRef amountRef, BudgetFormFragment budgetFormFragment, Budget budget) {
        this.dialog = alertDialog;
        this.tagInput = editText;
        this.repeatPicker = spinner;
        this.context = context;
        this.amount = amountRef;
        this.fragment = budgetFormFragment;
        this.budget = budget;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Button -1 is DialogInterface.BUTTON_POSITIVE. Setting its listener here, after show,
        // stops the dialog from closing on its own, so a click whose check returns true leaves it
        // open.
        this.dialog.getButton(-1).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditText editText = TagDialogShowListener.this.tagInput;
                Intrinsics.checkNotNullExpressionValue(editText, "tagInput");
                String tag = editText.getText().toString();
                Spinner spinner = TagDialogShowListener.this.repeatPicker;
                Intrinsics.checkNotNullExpressionValue(spinner, "repeatPicker");
                String repeatType = spinner.getSelectedItem().toString();
                Context context = TagDialogShowListener.this.context;
                Intrinsics.checkNotNullExpressionValue(context, "context");
                // The spinner's display text is converted back to a schedule index using the
                // context's strings.
                int scheduleTypeToIndex = ScheduleFormatter.scheduleTypeToIndex(context, repeatType);
                TagDialogShowListener listener = TagDialogShowListener.this;
                BudgetValidator budgetValidator = listener.fragment.repeatViewModel;
                // Nothing happens when the fragment has no validator, so the dialog also stays
                // open.
                if (budgetValidator != null && !budgetValidator.validateBudget(tag, listener.amount.element, scheduleTypeToIndex, listener.budget)) {
                    TagDialogShowListener outerListener = TagDialogShowListener.this;
                    BudgetValidator validator = outerListener.fragment.repeatViewModel;
                    if (validator != null) {
                        Budget budget = outerListener.budget;
                        double amountValue = outerListener.amount.element;
                        Intrinsics.checkNotNullParameter(tag, "tag");
                        ArrayList arrayList = new ArrayList();
                        // The current budgets are copied into a new list so the published list is
                        // not edited in place.
                        List<Budget> currentBudgets = validator.budgetsData.getValue();
                        if (currentBudgets != null) {
                            Intrinsics.checkNotNullExpressionValue(currentBudgets, "it");
                            arrayList.addAll(currentBudgets);
                        }
                        // Editing an existing budget replaces it at its own index. It keeps its
                        // ids and position but takes the new amount, a one-tag list and the
                        // schedule index.
                        if (budget != null) {
                            int indexOf = arrayList.indexOf(budget);
                            if (!validator.validateBudget(tag, amountValue, scheduleTypeToIndex, budget)) {
                                arrayList.set(indexOf, new Budget(budget.budgetId, budget.accountId, amountValue, CollectionsKt.listOf(new String[]{tag}), scheduleTypeToIndex, budget.position, null, 64));
                            }
                        } else if (!validator.validateBudget(tag, amountValue, scheduleTypeToIndex, null)) {
                            // A new budget takes id 0, the validator's timestamp as account id and
                            // the list size as position, so it lands last. Example: with three
                            // budgets it gets position 3.
                            arrayList.add(new Budget(0L, validator.timestamp, amountValue, CollectionsKt.listOf(new String[]{tag}), scheduleTypeToIndex, arrayList.size(), null, 64));
                        }
                        validator.budgetsData.setValue(arrayList);
                    }
                    TagDialogShowListener.this.dialog.dismiss();
                }
            }
        });
    }
}
