/*
 * Formats the display's deposit and withdrawal totals off the main thread and posts them back. The
 * sums come from TransactionDisplay's own sumDepositsAndWithdrawals, and the currency comes from
 * the default shared preferences. postValue hands the finished texts to LiveData from the
 * background thread.
 */
package app.viewmodel.transaction

import androidx.preference.PreferenceManager
import app.finance.model.Transaction
import com.torvoria.savingsapp.R
import java.text.NumberFormat
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sums the deposits and withdrawals of the filtered list into the display's two summary texts, in
 * the chosen currency. Java launches it as a coroutine body (the completion argument is unused and
 * may be null).
 */
class SummaryCoroutine(
    private val display: TransactionDisplay,
    private val transactions: List<Transaction>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused; the work always switches to Dispatchers.Default, whatever the
     * caller's dispatcher.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Default) {
            val (deposits, withdrawals) = display.sumDepositsAndWithdrawals(transactions)
            val app = display.app
            val pref = PreferenceManager.getDefaultSharedPreferences(app)
            // A missing preference is turned into the same empty value as a stored empty one.
            val currencyString =
                pref.getString(app.getString(R.string.pref_currency_key), "") ?: ""

            // With no stored currency, amounts are formatted as plain numbers.
            // Otherwise the device language is combined with the stored value used as
            // the country to pick the currency format.
            val numberFormat = when (currencyString) {
                "" -> NumberFormat.getNumberInstance()
                else -> NumberFormat.getCurrencyInstance(Locale(Locale.getDefault().language, currencyString))
            }

            // Both summaries follow the same sign split as sumDepositsAndWithdrawals,
            // so withdrawals show as a negative or zero amount.
            display.depositSummary.postValue(numberFormat.format(deposits))
            // postValue rather than setValue, because this runs on a background thread, where
            // setValue is not allowed.
            display.withdrawSummary.postValue(numberFormat.format(withdrawals))
        }
    }
}
