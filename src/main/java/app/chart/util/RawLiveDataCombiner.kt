/*
 * Registered for the second source, it ignores the value passed in and reads both current values.
 * So the result is computed the same way whichever source changed.
 */
package app.chart.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * The counterpart of [LiveDataCombiner] for the second source: each change of [second] sets the
 * mediator to [combine] of both current values.
 */
class RawLiveDataCombiner<A, B, R>(
    private val first: LiveData<A>,
    private val result: MediatorLiveData<R>,
    private val combine: (A?, B?) -> R,
    private val second: LiveData<B>
) : Observer<B> {
    override fun onChanged(value: B) {
        result.value = combine(first.value, second.value)
    }
}
