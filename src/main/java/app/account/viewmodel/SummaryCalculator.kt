/*
 * Splits the accounts by type. It adds up goal costs and transaction amounts for type-0 accounts,
 * and transaction amounts for type-1 accounts, counting each kind as it goes. The totals are
 * formatted from the stored currency preference, or as plain numbers when none is set, and then
 * posted as four strings. All of the work runs in one withContext block on the default dispatcher,
 * whether it starts from invoke or from a direct call to calculate.
 */
package app.account.viewmodel

import androidx.preference.PreferenceManager
import app.finance.model.Account2
import com.torvoria.savingsapp.R
import java.text.NumberFormat
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sums goal and wallet accounts and publishes labels and totals for the summary. Java launches it
 * as a coroutine body (the completion argument is unused and may be null).
 */
class SummaryCalculator(
    private val display: OverviewViewModel,
    private val accounts: List<Account2>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is ignored. Because the class implements the suspend function type, an instance
     * can be passed straight to a coroutine builder.
     */
    override suspend fun invoke(scope: CoroutineScope) = calculate()

    suspend fun calculate() {
        withContext(Dispatchers.Default) {
            var completedSum: Double = 0.0
            var totalSum: Double = 0.0
            var walletSum: Double = 0.0
            var completedCount: Int = 0
            var walletCount: Int = 0

            // An account whose type is neither 0 nor 1 adds nothing to any sum or count.
            for (account in accounts) {
                // type 0 is a goal, type 1 a wallet
                when(account.type) {
                    0 -> {
                        // A goal with no cost adds nothing to the total, but its transactions
                        // still go into completedSum.
                        totalSum += account.goal?.cost ?: 0.0
                        for (transaction in account.transactions) {
                            completedSum += transaction.amount
                        }
                        // Counts every goal account, whether or not its transactions reach the
                        // cost.
                        completedCount++
                    }

                    1 -> {
                        for (transaction in account.transactions) {
                            walletSum += transaction.amount
                        }
                        walletCount++
                    }
                }
            }

            val context = display.application

            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val currentCurrency = prefs.getString(context.getString(R.string.pref_currency_key), "")
            val numberFormat = if (!currentCurrency.isNullOrEmpty()) {
                // The stored value is used as the region of the Locale, so the currency symbol
                // comes from that region and the text follows the device language.
                NumberFormat.getCurrencyInstance(Locale(Locale.getDefault().language, currentCurrency))
            } else {
                NumberFormat.getNumberInstance()
            }

            val percentage = 100 * completedSum / totalSum
            // Example: 150 saved toward goals costing 200 gives 75. With no goals both sums are 0,
            // 0/0 is NaN, and the label shows 0%.
            val roundedPercentage = if (percentage.isNaN()) 0 else percentage.roundToInt()
            val completedLabel = context.getString(R.string.goal) + " (" + completedCount + ")"
            val walletLabel = context.getString(R.string.wallet) + " (" + walletCount + ")"
            val completedString = StringBuilder(": ")
                .append(numberFormat.format(completedSum))
                .append("/")
                .append(numberFormat.format(totalSum))
                .append(" (")
                .append(roundedPercentage)
                .append("%)")
                .toString()
            val walletString = StringBuilder(": ")
                .append(numberFormat.format(walletSum))
                .toString()

            // The summary strings go into fields named for other things; whatever reads these
            // fields must use this same mapping. Posted, since this runs off the main thread.
            display.filterName.postValue(completedString)
            display.errorMessage.postValue(walletString)
            display.dateLabel.postValue(completedLabel)
            display.sortOrder.postValue(walletLabel)
        }
    }
}
