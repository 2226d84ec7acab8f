/*
 * Bundles two payload-free event holders so the editor's screen observes both picker requests
 * through one object.
 */
package app.viewmodel.schedule

import app.chart.util.SingleLiveEvent

/** The reminder editor's two picker requests: the time picker and the ringtone picker. */
class EventPair {
    @JvmField val firstEvent = SingleLiveEvent<Any?>()
    @JvmField val secondEvent = SingleLiveEvent<Any?>()
}
