package app.common.tools.outline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;

import com.torvoria.savingsapp.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import app.finance.model.Account2;
import app.finance.model.Transaction;

import kotlin.jvm.internal.Intrinsics;

/** The string-building helpers that the compiled code shares: one class for every caller. */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String appendAndBuild(StringBuilder builder, String text, String end) {
        return builder.append(text).append(end).toString();
    }

    public static String concat(String start, Object value) {
        return start + value;
    }

    public static String concat(String start, String separator, String end) {
        return start + separator + end;
    }

    public static String concatChar(String start, char value) {
        return start + value;
    }

    public static String concatInt(String start, int value) {
        return start + value;
    }

    public static void appendString(Context context, int resId, StringBuilder builder, String end) {
        builder.append(context.getString(resId)).append(end);
    }

    public static LayoutInflater layoutInflaterOf(ViewGroup parent, String name) {
        Intrinsics.checkNotNullParameter(parent, name);
        return LayoutInflater.from(parent.getContext());
    }

    /** Saved amount of the accounts out of their goals' cost, in the chosen currency: "30/100". */
    public static String formatFund(Context context, List<Account2> accounts) {
        double fund = 0.0;
        double cost = 0.0;
        for (Account2 account : accounts) {
            for (Transaction transaction : account.transactions) {
                fund += transaction.amount;
            }
            if (account.goal != null) {
                cost += account.goal.cost;
            }
        }
        String currency = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_currency_key), "");
        NumberFormat format = currency != null && !currency.equals("")
                ? NumberFormat.getCurrencyInstance(new Locale(Locale.getDefault().getLanguage(), currency))
                : NumberFormat.getNumberInstance();
        return format.format(fund) + "/" + format.format(cost);
    }
}
