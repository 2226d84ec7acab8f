/*
 * Value-less one-shot events for open, save and delete, which a view can observe.
 */
package app.viewmodel.transaction;

import app.chart.util.SingleLiveEvent;

public final class ObjectEvents {
    public final SingleLiveEvent<Object> open = new SingleLiveEvent<>();
    public final SingleLiveEvent<Object> save = new SingleLiveEvent<>();
    public final SingleLiveEvent<Object> delete = new SingleLiveEvent<>();
}
