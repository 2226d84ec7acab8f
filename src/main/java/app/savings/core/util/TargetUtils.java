package app.savings.core.util;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.torvoria.savingsapp.R;

import java.util.Calendar;

import app.chart.util.CurrencyUtils;
import app.chart.util.ScheduleDates;
import app.chart.util.ThemeColors;
import app.finance.model.Account2;
import app.finance.model.Goal;
import app.finance.model.Schedule;
import app.finance.model.Transaction;

/**
 * How a goal stands against its target (its schedule), for the target icon and text of a goal
 * row: reached, on track (a saving day is still ahead), or overdue (something is left to save and
 * no saving day is left).
 */
public final class TargetUtils {
    private TargetUtils() {
    }

    /**
     * colorComp once the goal is reached, colorDown when it is overdue, colorUp otherwise. With
     * [fromResources] the colours come from the colour resources (a widget has no theme to
     * resolve), otherwise from the context's theme.
     */
    public static int getTargetColor(Context context, Account2 account, boolean fromResources) {
        int status = getStatus(account);
        int attr = status == 0 ? R.attr.colorComp : status == 2 ? R.attr.colorDown : R.attr.colorUp;
        if (fromResources) {
            int color = status == 0 ? R.color.colorComp : status == 2 ? R.color.colorDown : R.color.colorUp;
            return ContextCompat.getColor(context, color);
        }
        return ThemeColors.getThemeColor(context, attr);
    }

    /**
     * The saving per schedule from today on, in the chosen currency; "Achieved" once the goal is
     * reached; what is left when no saving day is left.
     */
    public static String getTargetText(Context context, Account2 account) {
        Goal goal = account.goal;
        if (goal == null || goal.schedule == null) {
            return "";
        }
        double left = goal.cost - saved(account);
        if (left <= 0) {
            return context.getString(R.string.achieved);
        }
        Double amount = ScheduleDates.installmentAmount(goal.schedule, goal.cost, account.transactions, Calendar.getInstance());
        String currency = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.pref_currency_key), "");
        return CurrencyUtils.createNumberFormat(currency).format(amount != null && getStatus(account) == 1 ? amount : left);
    }

    /** 0 reached, 1 on track, 2 overdue. */
    private static int getStatus(Account2 account) {
        Goal goal = account.goal;
        if (goal == null) {
            return 1;
        }
        if (goal.isAchieved || goal.cost - saved(account) <= 0) {
            return 0;
        }
        Schedule schedule = goal.schedule;
        if (schedule == null) {
            return 1;
        }
        // The first saving day from today on (nextDate looks after the day it is given).
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        return ScheduleDates.nextDate(schedule, yesterday) == null ? 2 : 1;
    }

    private static double saved(Account2 account) {
        double total = 0.0;
        for (Transaction transaction : account.transactions) {
            total += transaction.amount;
        }
        return total;
    }
}
