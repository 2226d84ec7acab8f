/*
 * Ignores both inputs and returns Unit; one shared instance serves every caller.
 */
package app.chart.util

/** The combine function of a LiveData pair whose mediator only signals that either side changed. */
object UnitBiFunction : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) = Unit
}
