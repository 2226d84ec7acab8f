/*
 * Six function objects over Tooltip, each fixing one preference key and, for filter tips, a view
 * model's resetFlag. All of them go through tipSeen, so every dismissal follows the same order of
 * steps.
 */
package app.chart.util

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import app.account.viewmodel.OverviewViewModel
import app.viewmodel.transaction.TransactionDisplay
import it.sephiroth.android.library.xtooltip.Tooltip

/*
 * The hidden-callbacks of the one-time tips: each records in the preferences that its tip was seen,
 * clears the tab badge of a filter tip, and passes the dismissal on to the tips' listener.
 */

private fun tipSeen(
    preferences: SharedPreferences,
    key: String,
    listener: BalloonHelper.BalloonCallback?,
    badge: MutableLiveData<Boolean>? = null
) {
    // apply updates the in-memory preferences at once and writes to disk in the background, so a
    // read right after this already sees true.
    preferences.edit().putBoolean(key, true).apply()
    // Setting value on a MutableLiveData must happen on the main thread; a null badge is skipped.
    badge?.value = false
    // The listener is called last, after the key is stored, and may be null.
    listener?.onHidden()
}

class AccountRearrangeTipsDismiss(
    private val listener: BalloonHelper.BalloonCallback?,
    private val preferences: SharedPreferences
) : (Tooltip) -> Unit {
    override fun invoke(tooltip: Tooltip) = tipSeen(preferences, "account_rearrange_tips", listener)
}

class TransactionTipsDismiss(
    private val listener: BalloonHelper.BalloonCallback?,
    private val preferences: SharedPreferences
) : (Tooltip) -> Unit {
    override fun invoke(tooltip: Tooltip) = tipSeen(preferences, "transaction_tips", listener)
}

class AddTransactionTipsDismiss(
    private val listener: BalloonHelper.BalloonCallback?,
    private val preferences: SharedPreferences
) : (Tooltip) -> Unit {
    override fun invoke(tooltip: Tooltip) = tipSeen(preferences, "add_transaction_tips", listener)
}

class AccountFilterTipsDismiss(
    private val overview: OverviewViewModel,
    private val listener: BalloonHelper.BalloonCallback?,
    private val preferences: SharedPreferences
) : (Tooltip) -> Unit {
    /**
     * Shares overview.resetFlag with the achievement filter tip, so dismissing either one lowers
     * the same flag.
     */
    override fun invoke(tooltip: Tooltip) =
        tipSeen(preferences, "account_filter_tips", listener, overview.resetFlag)
}

class AchievementFilterTipsDismiss(
    private val overview: OverviewViewModel,
    private val listener: BalloonHelper.BalloonCallback?,
    private val preferences: SharedPreferences
) : (Tooltip) -> Unit {
    override fun invoke(tooltip: Tooltip) =
        tipSeen(preferences, "achievement_filter_tips", listener, overview.resetFlag)
}

class TransactionFilterTipsDismiss(
    private val display: TransactionDisplay,
    private val listener: BalloonHelper.BalloonCallback?,
    private val preferences: SharedPreferences
) : (Tooltip) -> Unit {
    /**
     * Lowers the resetFlag of the transaction display rather than the one on the overview.
     */
    override fun invoke(tooltip: Tooltip) =
        tipSeen(preferences, "transaction_filter_tips", listener, display.resetFlag)
}
