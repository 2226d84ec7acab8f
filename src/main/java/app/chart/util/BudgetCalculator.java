/*
 * Computes account totals from the transactions and budgets held on Account2, with no database
 * access. Balances are plain sums of transaction amounts, and budget spending keeps withdrawals by
 * first tag and by a calendar period. Goal progress divides the saved sums by the goal costs.
 * Deposits are positive amounts and withdrawals negative, which getSpent and the progress methods
 * rely on. The text methods format through CurrencyUtils with the currency chosen in the default
 * shared preferences.
 */
package app.chart.util;

import android.content.Context;

import app.finance.model.Account2;
import app.finance.model.Budget;
import app.finance.model.Category;
import app.finance.model.Goal;
import app.finance.model.Transaction;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Sums of accounts and budgets: balances, a budget's spending in its repeat period (1 a week,
 * 3 a month, 9 a year, any other value all time) and goal progress.
 */
public final class BudgetCalculator {
    private BudgetCalculator() {
    }

    /** The balance of these accounts: the sum of all their transactions. */
    public static double calculateBalance(List<Account2> accounts) {
        double balance = 0.0;
        for (Account2 account : accounts) {
            // account.transactions is iterated without a null check, unlike budgets below, so a
            // null list throws here.
            for (Transaction transaction : account.transactions) {
                balance += transaction.amount;
            }
        }
        return balance;
    }

    /** The total of the budget limits of these accounts. */
    public static double sumLimits(List<Account2> accounts) {
        double total = 0.0;
        for (Account2 account : accounts) {
            if (account.budgets != null) {
                for (Budget budget : account.budgets) {
                    total += budget.limitAmount;
                }
            }
        }
        return total;
    }

    /**
     * What the account spent under the budget's tag in the budget's period around [now]: the
     * withdrawals whose first tag is one of the budget's tags, as a positive amount.
     */
    public static double getSpent(Account2 account, Budget budget, Calendar now) {
        long start = Long.MIN_VALUE;
        long end = Long.MAX_VALUE;
        // A repeat value other than 1, 3 or 9 leaves start and end at the extremes of long, so
        // every matching withdrawal counts.
        int field = budget.repeat == 1 ? Calendar.WEEK_OF_YEAR : budget.repeat == 3 ? Calendar.MONTH
                : budget.repeat == 9 ? Calendar.YEAR : -1;
        if (field != -1) {
            Calendar from = (Calendar) now.clone();
            from.set(Calendar.HOUR_OF_DAY, 0);
            from.set(Calendar.MINUTE, 0);
            from.set(Calendar.SECOND, 0);
            from.set(Calendar.MILLISECOND, 0);
            if (field == Calendar.WEEK_OF_YEAR) {
                // Steps back to the locale's first day of the week. With Sunday (1) first, a
                // Thursday (5) gives (5 - 1 + 7) % 7 = 4 days back. With Monday (2) first, a
                // Sunday (1) gives (1 - 2 + 7) % 7 = 6 days back.
                from.add(Calendar.DAY_OF_MONTH, -((from.get(Calendar.DAY_OF_WEEK) - from.getFirstDayOfWeek() + 7) % 7));
            } else if (field == Calendar.MONTH) {
                from.set(Calendar.DAY_OF_MONTH, 1);
            } else {
                from.set(Calendar.DAY_OF_YEAR, 1);
            }
            start = from.getTimeInMillis();
            // end is one millisecond before the next period starts, so the range includes both
            // ends. Adding one field unit lets Calendar handle month lengths and leap years: a
            // month starting on the 1st ends just before the 1st of the next month.
            from.add(field, 1);
            end = from.getTimeInMillis() - 1;
        }
        double spent = 0.0;
        for (Transaction transaction : account.transactions) {
            // Only withdrawals count, matched by their first tag alone; a transaction with no tags
            // never counts. Subtracting a negative amount adds it as a positive one, so -30 and
            // -20 give 50.
            if (transaction.amount < 0 && !transaction.tags.isEmpty() && budget.tags.contains(transaction.tags.get(0))
                    && transaction.timeMilli >= start && transaction.timeMilli <= end) {
                spent -= transaction.amount;
            }
        }
        return spent;
    }

    /** The budget's limit less what was spent in its current period (negative when overspent). */
    public static double getRemaining(Account2 account, Budget budget, Calendar now) {
        return budget.limitAmount - getSpent(account, budget, now);
    }

    /** The remaining amount of the budget this period, in the chosen currency. */
    public static String getRemainingText(Context context, Account2 account, Budget budget) {
        return format(context, getRemaining(account, budget, Calendar.getInstance()));
    }

    /** The share of the budget spent this period, 0 to 100. */
    public static int getProgress(Account2 account, Budget budget) {
        // A zero or negative limit shows 0% instead of dividing by it.
        if (budget.limitAmount <= 0) {
            return 0;
        }
        // For example, 150 spent of a 100 limit gives 150, which normalize clamps to 100.
        return normalize(100 * getSpent(account, budget, Calendar.getInstance()) / budget.limitAmount);
    }

    /** The saved share of the goals among these accounts, in percent (wallets don't count). */
    public static double getProgress(List<Account2> accounts) {
        double saved = 0.0;
        double cost = 0.0;
        for (Account2 account : accounts) {
            Goal goal = account.goal;
            // Wallets are skipped. A goal's saved amount is the sum of all its transactions,
            // withdrawals included, and a goal with no transactions still adds its cost. Goals
            // costing 1000 and 500 with 300 and 450 saved give 100 * 750 / 1500 = 50.
            if (account.type == 0 && goal != null) {
                cost += goal.cost;
                for (Transaction transaction : account.transactions) {
                    saved += transaction.amount;
                }
            }
        }
        // With no goal cost (no goals, or costs of 0) the result is 0 instead of a division by
        // zero.
        return cost > 0 ? 100 * saved / cost : 0.0;
    }

    /** The category's goals as "saved/cost". */
    public static String getProgressText(Category category) {
        // Uses the default locale's plain number format, without the currency that the other texts
        // show.
        NumberFormat format = NumberFormat.getNumberInstance();
        double saved = 0.0;
        double cost = 0.0;
        for (Account2 account : category.accounts) {
            if (account.type == 0 && account.goal != null) {
                cost += account.goal.cost;
                saved += calculateBalance(java.util.Collections.singletonList(account));
            }
        }
        return format.format(saved) + "/" + format.format(cost);
    }

    /** A percentage rounded and kept within 0 to 100. */
    public static int normalize(double percent) {
        if (Double.isNaN(percent)) {
            return 0;
        }
        // Math.round returns a long, which is clamped before the cast. 99.5 rounds to 100, -3
        // becomes 0 and 240 becomes 100.
        return (int) Math.max(0, Math.min(100, Math.round(percent)));
    }

    /** The balance of a wallet, in the chosen currency. */
    public static String formatWalletFund(Context context, Account2 account) {
        return format(context, calculateBalance(java.util.Collections.singletonList(account)));
    }

    /** The balance of a category's accounts, in the chosen currency. */
    public static String formatCategoryFund(Context context, List<Account2> accounts) {
        return format(context, calculateBalance(accounts));
    }

    private static String format(Context context, double amount) {
        return CurrencyUtils.createNumberFormat(androidx.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(com.torvoria.savingsapp.R.string.pref_currency_key), "")).format(amount);
    }
}
