/*
 * Turns pie values into drawable wedges and label points for the chart view. Each run marks the
 * view as a pie, cancels the build still held in touchJob and launches a new one in the view's
 * scope. That build sorts the slices, lays them clockwise from twelve o'clock on a circle filling
 * the smaller half of the view, then stores them in pieSlices on the main thread and requests a
 * redraw.
 */
package app.chart2

import android.graphics.Path
import android.graphics.RectF
import app.chart.util.PieData
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.view.ChartView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PieChartRunnable internal constructor(private val chartView: ChartView, private val slices: List<PieData>) : Runnable {
    override fun run() {
        // pie chart
        chartView.chartType = 2

        chartView.touchJob?.cancel()
        chartView.touchJob = chartView.scope.launch {
            val pieSlices: MutableList<PieDrawingData> = ArrayList()

            val halfWidth =  chartView.measuredWidth / 2f
            val halfHeight = chartView.measuredHeight / 2f
            // A 400 by 300 view gets its centre at (200, 150) and a radius of 150.
            val radius = if (halfWidth < halfHeight) halfWidth else halfHeight
            var previousAngle = 0.0

            // Calculate slice coordinates and label position
            val data = slices.asSequence().sortedWith(ValueComparator<PieData>())
            for (slice in data.iterator()) {
                // Angles run clockwise from twelve o'clock, so a 25 percent slice spans 90
                // degrees.
                val amount = slice.valuePercent / 100 * 360
                val nextAngle = previousAngle + amount
                val sweepAngle = nextAngle - previousAngle
                // Android arcs measure from three o'clock, so adding 270 moves the origin to
                // twelve; a first 25 percent slice starts at 270 and sweeps 90.
                var startAngle = previousAngle + 270
                if (startAngle >= 360) {
                    startAngle -= 360.0
                }
                val oval = RectF(halfWidth - radius,
                    halfHeight - radius,
                    halfWidth + radius,
                    halfHeight + radius)
                val path = Path()
                // Starting at the centre and closing after the arc makes each slice a wedge.
                path.moveTo(halfWidth, halfHeight)
                if (sweepAngle == 360.0) {
                    path.addCircle(halfWidth, halfHeight, radius, Path.Direction.CCW)
                } else {
                    path.arcTo(oval, startAngle.toFloat(), sweepAngle.toFloat())
                }
                path.close()
                var labelAngle = previousAngle + sweepAngle / 2
                // Quadrants run counterclockwise from the top right
                val quadrant: Int
                quadrant = if (labelAngle > 270 && labelAngle < 360) {
                    2
                } else if (labelAngle > 180 && labelAngle < 270) {
                    3
                } else if (labelAngle > 90 && labelAngle < 180) {
                    4
                } else {
                    1
                }
                // Each quadrant's angle is reduced to 0 to 90 from the axis where it begins, so
                // the branches below yield the offsets as sine and cosine of that angle.
                if (quadrant == 2) {
                    labelAngle -= 270.0
                } else if (quadrant == 3) {
                    labelAngle -= 180.0
                } else if (quadrant == 4) {
                    labelAngle -= 90.0
                }
                val hypotenuse = radius / 2
                var x: Float
                var y: Float
                if (quadrant == 1 || quadrant == 3) {
                    x = (Math.sin(Math.toRadians(labelAngle)) * hypotenuse).toFloat()
                    y = (x / Math.tan(Math.toRadians(labelAngle))).toFloat()
                } else {
                    y = (Math.sin(Math.toRadians(labelAngle)) * hypotenuse).toFloat()
                    x = (y / Math.tan(Math.toRadians(labelAngle))).toFloat()
                }
                // A 0 to 90 slice has label angle 45 in quadrant 1, giving offsets of about 0.354
                // times the radius, so its label sits right of and above the centre.
                val position: Pair<Float, Float> = Pair(
                    halfWidth + x * (if (quadrant == 2 || quadrant == 3) -1 else 1),
                    halfHeight + y * if (quadrant == 1 || quadrant == 2) -1 else 1)
                var description = slice.tag
                // The tag must be non-null; an empty tag shows the no_tag string.
                description = if (description!!.isEmpty()) {
                    chartView.context.getString(R.string.no_tag)
                } else {
                    description
                }
                pieSlices.add(PieDrawingData(description, slice.color, slice.value, slice.valuePercent,
                    path, position, previousAngle, nextAngle))
                previousAngle = nextAngle
            }

            // withContext checks for cancellation on entry, so a build replaced by a newer run
            // stores nothing.
            withContext(Dispatchers.Main) {
                chartView.pieSlices = pieSlices
                chartView.invalidate()
            }
        }
    }
}
