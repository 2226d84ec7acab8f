/*
 * Turns the country code saved in the default shared preferences into a currency symbol for
 * labels, and builds number formats from a country code. Both lookups pair the device's default
 * language with the code to form a Locale. Both fall back to no currency when no code is set.
 */
package app.chart.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.torvoria.savingsapp.R;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class CurrencyUtils {

    /** Build combined label like "Amount (৳)" or "Amount" if symbol unavailable. */
    public static final String formatAmountWithCurrency(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String amount = context.getString(R.string.amount);
        Intrinsics.checkNotNullExpressionValue(amount, "context.getString(R.string.amount)");
        String symbol = getCurrencySymbol(context);
        // An empty symbol, from an unset preference or an unknown code, leaves the label without
        // the parenthesised suffix.
        if (symbol.length() > 0) {
            return amount + " (" + symbol + ")";
        }
        return amount;
    }

    /** Get currency symbol from user preference (country code -> symbol); empty if unavailable. */
    public static final String getCurrencySymbol(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String code = sharedPref.getString(context.getString(R.string.pref_currency_key), "");
        // The preference defaults to an empty string, so an unset currency returns the empty
        // symbol without touching Currency.
        if (code == null || code.length() == 0) {
            return "";
        }
        try {
            return Currency.getInstance(
                    new Locale(Locale.getDefault().getLanguage(), code)).getSymbol();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** Create a NumberFormat honoring the selected currency; falls back to a plain number format. */
    public static final NumberFormat createNumberFormat(String countryCode) {
        // A null or empty code gives a plain grouped number format with no currency symbol.
        // Otherwise, code "DE" with default language "en" gives the currency format of
        // Locale("en", "DE").
        if (countryCode != null && !Intrinsics.areEqual(countryCode, "")) {
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
            locale = new Locale(locale.getLanguage(), countryCode);
            NumberFormat numberFormat = NumberFormat.getCurrencyInstance(locale);
            Intrinsics.checkNotNullExpressionValue(numberFormat, "NumberFormat.getCurrencyInstance(locale)");
            return numberFormat;
        } else {
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            Intrinsics.checkNotNullExpressionValue(numberFormat, "NumberFormat.getNumberInstance()");
            return numberFormat;
        }
    }
}
