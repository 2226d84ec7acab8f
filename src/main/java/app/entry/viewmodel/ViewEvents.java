/*
 * Three value-less one-shot events, for open, save and delete actions, that a view observes.
 */
package app.entry.viewmodel;

import app.chart.util.SingleLiveEvent;

public final class ViewEvents {
    public final SingleLiveEvent<Object> open = new SingleLiveEvent<>();
    public final SingleLiveEvent<Object> save = new SingleLiveEvent<>();
    public final SingleLiveEvent<Object> delete = new SingleLiveEvent<>();
}
