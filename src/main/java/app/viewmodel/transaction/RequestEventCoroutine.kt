package app.viewmodel.transaction

import app.finance.model.Transaction
import app.chart.util.DateUtils
import com.kizitonwose.calendarview.model.CalendarMonth
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate

/**
 * Builds, for each day of one selected month, the kinds of transaction that fall on it and
 * publishes them as a map from date to kinds. Java launches it as a coroutine body (the
 * completion argument is unused and may be null).
 */
class RequestEventCoroutine(
    private val transactions: List<Transaction>,
    private val display: TransactionDisplay,
    private val monthSelection: CalendarMonth,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        withContext(Dispatchers.Default) {
            val selectedCalendar= Calendar.getInstance()
            // Start from the first day so a short month does not roll over into the next one
            selectedCalendar.set(Calendar.DAY_OF_MONTH, 1)
            selectedCalendar.set(Calendar.YEAR, monthSelection.year)
            // The field read here is one-based, while Calendar months start at zero, hence the
            // minus one.
            selectedCalendar.set(Calendar.MONTH, monthSelection.month-1)

            val startCalendar = Calendar.getInstance()
            startCalendar.timeInMillis = selectedCalendar.timeInMillis
            val endCalendar = Calendar.getInstance()
            endCalendar.timeInMillis = selectedCalendar.timeInMillis
            DateUtils.setMonthBounds(startCalendar, endCalendar)

            val transactionsForCurrentTimeRange = transactions.filter {
                it.timeMilli >= startCalendar.timeInMillis && it.timeMilli <= endCalendar.timeInMillis
            }

            // Walk the month one day at a time from its first day, reusing the month filter so
            // each day only scans that month's transactions.
            selectedCalendar.timeInMillis = startCalendar.timeInMillis
            val dateTotals = hashMapOf<LocalDate, List<Int>>()
            do {
                val dayStartCalendar = Calendar.getInstance()
                dayStartCalendar.timeInMillis = selectedCalendar.timeInMillis
                val dayEndCalendar = Calendar.getInstance()
                dayEndCalendar.timeInMillis = selectedCalendar.timeInMillis
                DateUtils.setDayBounds(dayStartCalendar, dayEndCalendar)

                val transactionsForSelectedDay = transactionsForCurrentTimeRange.filter { it.timeMilli >= dayStartCalendar.timeInMillis && it.timeMilli <= dayEndCalendar.timeInMillis }
                // 0 marks a deposit on that day, 1 a withdrawal
                val typesOnSelectedDay = mutableListOf<Int>()

                // A zero amount adds neither kind, so a day with only zero amounts maps to an
                // empty list.
                for (transaction in transactionsForSelectedDay) {
                    if (transaction.amount > 0 && !typesOnSelectedDay.contains(0)) {
                        typesOnSelectedDay.add(0)
                    }
                    if (transaction.amount < 0 && !typesOnSelectedDay.contains(1)) {
                        typesOnSelectedDay.add(1)
                    }
                    // Both kinds found, so the remaining transactions cannot change the result.
                    if (typesOnSelectedDay.contains(0) && typesOnSelectedDay.contains(1)) {
                        break
                    }
                }

                val day = LocalDate.of(selectedCalendar.get(Calendar.YEAR), selectedCalendar.get(Calendar.MONTH)+1, selectedCalendar.get(Calendar.DAY_OF_MONTH))
                // Days without transactions still get an entry, holding an empty list.
                dateTotals[day] = typesOnSelectedDay

                selectedCalendar.add(Calendar.DAY_OF_MONTH, 1)
            } while (selectedCalendar.before(endCalendar))

            // Posted, since this runs off the main thread.
            display.dateTotals.postValue(dateTotals)
        }
    }
}
