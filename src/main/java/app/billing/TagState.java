package app.billing;

import android.view.View;

import app.chart.util.SingleLiveEvent;

/**
 * Holds one-shot events for tag editing, where each value is delivered as a single event rather
 * than kept as lasting state.
 */
public final class TagState {
    public final SingleLiveEvent<View> tagView;
    public final SingleLiveEvent<String> tagText;
    public final SingleLiveEvent<Object> actionSignal;
    public final SingleLiveEvent<Object> clearSignal;
    public final SingleLiveEvent<Object> updateSignal;
    public final SingleLiveEvent<Object> resultSignal;
    public final SingleLiveEvent<Object> completeSignal;

    public TagState() {
        this.tagView = new SingleLiveEvent<>();
        this.tagText = new SingleLiveEvent<>();
        this.actionSignal = new SingleLiveEvent<>();
        this.clearSignal = new SingleLiveEvent<>();
        this.updateSignal = new SingleLiveEvent<>();
        this.resultSignal = new SingleLiveEvent<>();
        this.completeSignal = new SingleLiveEvent<>();
    }

    public final void setTagFromView(View view) {
        // Throws if the view has no tag, since toString is called on it directly.
        setTag(view.getTag().toString());
    }

    public final void setTag(String tag) {
        tagText.l(tag);
    }

    public final void clear() {
        // A null payload is enough, because the emission itself is the signal.
        clearSignal.l(null);
    }
}
