package app.chart

import app.chart.util.TransactionFilter
import app.finance.model.Transaction
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Filters the list on a background dispatcher and publishes the result to the display. Java
 * launches it as a coroutine body (the completion argument is unused and may be null).
 */
class FilteredListCoroutine(
    private val viewModel: ChartViewModel,
    private val filteredList: List<Transaction>?,
    private val filter: Pair<Long, Long>?,
    private val fromDate: String?,
    private val toDate: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The filtering runs on the Default dispatcher so it stays off the main thread; the result
        // is set back on the main thread, and the charts are rebuilt from it.
        val result = withContext(Dispatchers.Default) {
            TransactionFilter.filterEntries(
                filteredList,
                filter,
                fromDate,
                toDate
            )
        }
        viewModel.transactionsLiveData.value = result
        viewModel.updateChartData()
    }
}
