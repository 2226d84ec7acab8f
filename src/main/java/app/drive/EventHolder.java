/*
 * Wraps one SingleLiveEvent of Object, shared by whoever holds this instance.
 */
package app.drive;

import app.chart.util.SingleLiveEvent;

public final class EventHolder {

    public final SingleLiveEvent<Object> events = new SingleLiveEvent<>();

}
