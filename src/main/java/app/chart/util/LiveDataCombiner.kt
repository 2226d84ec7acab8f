/*
 * Recomputes the result from both sources' current values, so each update sees the latest value of
 * the other source. RawLiveDataCombiner does the same for the second source. Either value is null
 * until its source has been set.
 */
package app.chart.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Source observer of [result] for the first of two LiveData: each change of [first] sets the
 * mediator to [combine] of both current values.
 */
class LiveDataCombiner<A, B, R>(
    private val first: LiveData<A>,
    private val result: MediatorLiveData<R>,
    private val combine: (A?, B?) -> R,
    private val second: LiveData<B>
) : Observer<A> {
    override fun onChanged(value: A) {
        result.value = combine(first.value, second.value)
    }
}
