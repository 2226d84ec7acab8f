package app.chart2

import android.util.LongSparseArray
import com.torvoria.savingsapp.view.ChartView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LineChartRunnable internal constructor(private val chartView: ChartView, private val data: LongSparseArray<Any>) : Runnable {
    override fun run() {
        // line chart
        chartView.chartType = 0

        // Cancelling the previous job stops an older build from overwriting the data after this
        // one.
        chartView.touchJob?.cancel()
        chartView.touchJob = chartView.scope.launch {
            chartView.useShortDate = ChartView.isOverflowing(chartView, data)
            var yearData = data
            if (chartView.useShortDate) {
                yearData = ChartView.aggregateByMonth(chartView, data, false)
            }
            val lineData = ChartView.buildLineChart(chartView, yearData)
            // The data is built on the scope's own dispatcher and stored on the main thread, where a
            // build cancelled by a newer one stores nothing.
            withContext(Dispatchers.Main) {
                chartView.lineData = lineData
                chartView.invalidate()
            }
        }
    }
}
