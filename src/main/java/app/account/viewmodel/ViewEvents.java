package app.account.viewmodel;

import app.chart.util.SingleLiveEvent;
import app.finance.model.Budget;

/**
 * One-shot events of the savings list screens.
 */
public final class ViewEvents {
    /**
     * SingleLiveEvent fields; each value is meant to be consumed once rather than replayed to a
     * new observer.
     */
    public final SingleLiveEvent<Object> refreshEvents = new SingleLiveEvent<>();
    public final SingleLiveEvent<Object> navigateEvents = new SingleLiveEvent<>();
    public final SingleLiveEvent<Budget> goalSelectEvents = new SingleLiveEvent<>();
    /** Asks the form to open its colour picker. */
    public final SingleLiveEvent<Object> colorSelected = new SingleLiveEvent<>();
}
