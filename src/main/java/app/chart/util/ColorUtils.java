/*
 * Two small lookups: an account's stored marker colour index, and the target display setting read
 * from the default shared preferences.
 */
package app.chart.util;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.torvoria.savingsapp.R;

import app.finance.model.Account2;

/** Colour choices that depend on an account or on the settings. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The account's marker colour index, the key accounts are sorted by colour with. */
    public static int getColor(Account2 account) {
        return account.markerColor;
    }

    /** Whether goal targets show as an icon ("0", the default) rather than as text. */
    public static boolean useIcons(Context context) {
        String value = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.pref_show_target_key), "0");
        // Any stored value other than "0" means text.
        return "0".equals(value);
    }
}
