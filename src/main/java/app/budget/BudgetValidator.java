/*
 * Checks a budget entry before it is saved. validateBudget looks for another budget in budgetsData
 * with the same first tag, then checks the amount, then the repeat value. On the first failure it
 * sets a localized message on errorMessage, whose observer shows it as a short Toast, and returns
 * true; false means the input passed.
 */
package app.budget;

import android.app.Application;
import android.widget.Toast;

import com.torvoria.savingsapp.R;

import app.finance.model.Budget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class BudgetValidator {

    public final Application application;
    public final MutableLiveData<List<Budget>> budgetsData = new MutableLiveData<>(Collections.emptyList());
    public final List<Budget> budgets = new ArrayList<>();

    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public long timestamp;

    {
        // This runs in the instance initializer, before the constructor assigns application. That
        // works because onChanged reads the field only later, when a message is set.
        // observeForever must be called on the main thread.
        errorMessage.observeForever(new Observer<String>() {
            @Override
            public void onChanged(String message) {
                if (message != null) {
                    Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public BudgetValidator(Application application) {
        this.application = application;
    }

    public final boolean validateBudget(String tag, double amount, int repeat, Budget currentBudget) {
        // If the list is null, every check is skipped and the input is accepted. With the initial
        // empty list, only the amount and repeat checks can fail.
        List<Budget> budgets = budgetsData.getValue();
        if (budgets != null) {
            Budget existingBudget = null;
            for (Budget budget : budgets) {
                // Only each stored budget's first tag is compared, so each one needs at least one
                // tag for get(0) to succeed.
                if (Intrinsics.areEqual(budget.tags.get(0), tag)) {
                    existingBudget = budget;
                    break;
                }
            }
            // A match equal to currentBudget is the budget being edited, so it may keep its own
            // tag. Checks stop at the first failure: for example, amount 0 with repeat -1 reports
            // only the amount.
            if (existingBudget != null && !existingBudget.equals(currentBudget)) {
                errorMessage.setValue(application.getString(R.string.invalid_input) +
                        ": " + application.getString(R.string.budget) + " " + application.getString(R.string.tag) +
                        " " + application.getString(R.string.already_exist));
                return true;
            } else if (amount <= 0.0D) {
                errorMessage.setValue(application.getString(R.string.invalid_input) +
                        ": " + application.getString(R.string.budget) + " " + application.getString(R.string.amount));
                return true;
            } else if (repeat <= -1) {
                errorMessage.setValue(application.getString(R.string.invalid_input) +
                        ": " + application.getString(R.string.budget) + " " + application.getString(R.string.repeat));
                return true;
            }
        }
        return false;
    }

}
