package app.billing;

import android.view.View;

import app.chart.util.SingleLiveEvent;

/**
 * Holds one-shot events of the main screen, each delivered as a single event rather than kept as
 * lasting state: the tab to select (tagText: a drawer button's tag or a tab title), the add-account
 * button that was tapped (tagView) and the end of a transaction form (finishEvent).
 */
public final class TagState {
    public final SingleLiveEvent<View> tagView;
    public final SingleLiveEvent<String> tagText;
    public final SingleLiveEvent<Object> actionSignal;
    public final SingleLiveEvent<Object> clearSignal;
    public final SingleLiveEvent<Object> updateSignal;
    public final SingleLiveEvent<Object> resultSignal;
    public final SingleLiveEvent<Object> finishEvent;
    public final FabClickHandler clickHandler = new FabClickHandler();

    public TagState() {
        this.tagView = new SingleLiveEvent<>();
        this.tagText = new SingleLiveEvent<>();
        this.actionSignal = new SingleLiveEvent<>();
        this.clearSignal = new SingleLiveEvent<>();
        this.updateSignal = new SingleLiveEvent<>();
        this.resultSignal = new SingleLiveEvent<>();
        this.finishEvent = new SingleLiveEvent<>();
    }

    public final void setTagFromView(View view) {
        // Throws if the view has no tag, since toString is called on it directly.
        setTag(view.getTag().toString());
    }

    public final void setTag(String tag) {
        tagText.setValue(tag);
    }

    public final void clear() {
        // A null payload is enough, because the emission itself is the signal.
        clearSignal.setValue(null);
    }

    /** The add-account button's click: the tapped view anchors the goal-or-wallet menu. */
    public final class FabClickHandler {
        public final void onFabClick(View view) {
            tagView.setValue(view);
        }
    }
}
