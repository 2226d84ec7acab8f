/*
 * Wraps BudgetCalculator for a single account by passing it as a one-element list, then formats
 * the results for display. A goal (type 0 with a goal) gets a percentage label and a saved/cost
 * text. Any other account shows its title and its plain balance.
 */
package app.chart.util;

import android.content.Context;

import com.torvoria.savingsapp.R;

import app.finance.model.Account2;

import java.util.Collections;

/** Texts and colours of an account as the transaction form shows it. */
public final class AccountUtils {
    private AccountUtils() {
    }

    /** The account's balance: the sum of its transactions. */
    public static Double getAmount(Account2 account) {
        return BudgetCalculator.calculateBalance(Collections.singletonList(account));
    }

    /** A goal's saved share ("40%"); a wallet's label. */
    public static String getLabel(Account2 account) {
        if (account.type == 0 && account.goal != null) {
            // For example, 400 saved of a 1000 cost gives 40.0, and normalize rounds and clamps it
            // to 40, so "40%". Saving more than the cost still shows at most 100%.
            return BudgetCalculator.normalize(BudgetCalculator.getProgress(Collections.singletonList(account))) + "%";
        }
        return account.title;
    }

    /** A goal's "saved/cost", a wallet's balance, in the chosen currency. */
    public static String getSummary(Account2 account, Context context) {
        String balance = BudgetCalculator.formatWalletFund(context, account);
        if (account.type == 0 && account.goal != null) {
            // The cost uses the same currency preference that formatWalletFund uses for the
            // balance, so both sides of the slash match.
            return balance + "/" + CurrencyUtils.createNumberFormat(androidx.preference.PreferenceManager
                    .getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_currency_key), ""))
                    .format(account.goal.cost);
        }
        return balance;
    }

    /**
     * The up colour for a balance at or above zero, the down colour below; [inverse] swaps them
     * (for amounts that count against the account).
     */
    public static int getTextColor(Context context, Account2 account, boolean inverse) {
        // On booleans, != acts as exclusive or. A balance of -5 with inverse true gives false !=
        // true, which is true, so the up colour is used.
        boolean up = getAmount(account) >= 0 != inverse;
        return ThemeColors.getThemeColor(context, up ? R.attr.colorUp : R.attr.colorDown);
    }
}
