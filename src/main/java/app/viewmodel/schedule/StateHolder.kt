package app.viewmodel.schedule

import app.chart.util.SingleLiveEvent

/** The dialogs the target/reminder form asks its screen to open. */
class StateHolder {
    /** The custom interval dialog (every n days, weeks or months). */
    @JvmField val customScheduleEvent = SingleLiveEvent<Any?>()
    /** The start date picker. */
    @JvmField val datePickerEvent = SingleLiveEvent<Any?>()
    /** The start-to-end date range picker. */
    @JvmField val dateRangeEvent = SingleLiveEvent<Any?>()
    /** The week-day choice of a repeat on selected days. */
    @JvmField val pickDaysEvent = SingleLiveEvent<Any?>()
}
