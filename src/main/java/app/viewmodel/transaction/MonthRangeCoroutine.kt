/*
 * Works out the first and last calendar month covered by the range or by the transactions, and
 * posts the pair to dateRangeLive. A bound given in the range takes priority. A missing bound
 * falls back to the first or last transaction in TimeComparator order, and then to the current
 * time.
 */
package app.viewmodel.transaction

import app.finance.model.Transaction
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.YearMonth

class MonthRangeCoroutine(private val display: TransactionDisplay, private val transactions: List<Transaction>?, private val range: Pair<Long?, Long?>?) {

    suspend fun load() {
        withContext(Dispatchers.Default) {
            val dateRangeLive = display.dateRangeLive
            val transactions = transactions?.sortedWith(TimeComparator<Transaction>())
            val minTime = range?.first
            val maxTime = range?.second
            // With a null range and a null or empty list, both ends come from the current time, so
            // the pair holds the same month twice.
            val finalMinTime = minTime ?: transactions?.firstOrNull()?.timeMilli ?: System.currentTimeMillis()
            val finalMaxTime = maxTime ?: transactions?.lastOrNull()?.timeMilli ?: System.currentTimeMillis()
            val startCalendar = Calendar.getInstance()
            startCalendar.timeInMillis = finalMinTime
            val endCalendar = Calendar.getInstance()
            endCalendar.timeInMillis = finalMaxTime
            // Calendar.MONTH counts from zero but YearMonth expects 1 to 12, so a time in March
            // gives 2 + 1 = 3.
            val minYearMonth = YearMonth.of(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH)+1)
            val maxYearMonth = YearMonth.of(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH)+1)
            // Posted, since this runs off the main thread.
            dateRangeLive.postValue(Pair(minYearMonth, maxYearMonth))
        }
    }
}
