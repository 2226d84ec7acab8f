/*
 * Derives two display values for a goal row from an account's goal. One is a colour taken from the
 * amount still to save and the schedule's status today. The other is the per-schedule saving text
 * that ScheduleDates computes, formatted in the currency chosen in the default shared preferences.
 * Both read the current time through Calendar.getInstance, so the results can change from one day
 * to the next. Callers must pass an account whose goal and schedule are set.
 */
package app.savings.core.util;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.torvoria.savingsapp.R;

import app.chart.util.BudgetCalculator;
import app.chart.util.CurrencyUtils;
import app.chart.util.ScheduleDates;
import app.chart.util.ThemeColors;
import app.finance.model.Account2;
import app.finance.model.Goal;

import java.util.Calendar;
import java.util.Collections;

/**
 * A goal's target (its savings schedule) as the goal rows show it: a colour for how the saving
 * stands and the amount to put aside on each of the schedule's days. The goal must have a schedule.
 */
public final class TargetUtils {
    private TargetUtils() {
    }

    /**
     * Light gray once nothing is left to save, the down colour when the schedule ended with
     * something left, the up colour otherwise; [fixed] takes the app's colours instead of the
     * context's theme (the home-screen widget is drawn outside it).
     */
    public static int getTargetColor(Context context, Account2 account, boolean fixed) {
        Goal goal = account.goal;
        // The amount left is the cost minus the balance of this one account. For example, a cost
        // of 500 and a balance of 520 gives -20, so the goal counts as met and the colour is gray.
        if (goal.cost - BudgetCalculator.calculateBalance(Collections.singletonList(account)) <= 0) {
            return ContextCompat.getColor(context, R.color.light_gray);
        }
        // Only status code 3 picks the down colour; every other code picks the up colour.
        boolean ended = ScheduleDates.statusCode(Calendar.getInstance(), goal.schedule) == 3;
        if (fixed) {
            return ContextCompat.getColor(context, ended ? R.color.colorDown : R.color.colorUp);
        }
        return ThemeColors.getThemeColor(context, ended ? R.attr.colorDown : R.attr.colorUp);
    }

    /** The saving per schedule from today on, in the chosen currency; "-" when none is due. */
    public static String getTargetText(Context context, Account2 account) {
        Goal goal = account.goal;
        Double amount = ScheduleDates.installmentAmount(goal.schedule, goal.cost, account.transactions, Calendar.getInstance());
        if (amount == null) {
            return "-";
        }
        // The currency preference is read on every call, so a change takes effect on the next
        // call.
        return CurrencyUtils.createNumberFormat(PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.pref_currency_key), "")).format(amount);
    }
}
