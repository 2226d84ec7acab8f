/*
 * Holds one-shot events for a timestamp, a bare signal and an Account2, for the view to observe.
 */
package app.entry.viewmodel;

import app.chart.util.SingleLiveEvent;
import app.finance.model.Account2;

public final class TimestampEvents {
    public final SingleLiveEvent<Long> timestamp = new SingleLiveEvent<>();
    public final SingleLiveEvent<Object> signal = new SingleLiveEvent<>();
    public final SingleLiveEvent<Account2> entry = new SingleLiveEvent<>();

    public final void postTimestamp(long millis) {
        // The millis value is boxed into a Long and set right away.
        this.timestamp.setValue(Long.valueOf(millis));
    }
}
