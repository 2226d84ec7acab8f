package app.chart

import app.chart.util.TransactionFilter
import app.finance.model.Account2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import r.e_2

/**
 * Filters the list on a background dispatcher and publishes the result to the display.
 */
internal suspend fun filteredListCoroutine(
    viewModel: ChartDisplay,
    filteredList: List<Account2>,
    filter: e_2,
    fromDate: String,
    toDate: String
) {
    // The filtering runs on the Default dispatcher so it stays off the main thread; the result is
    // published from that background thread through j.
    withContext(Dispatchers.Default) {
        viewModel.transactionsLiveData.j(
            TransactionFilter.filterEntries(
                filteredList,
                filter,
                fromDate,
                toDate
            )
        )
    }
}
