package app.store;

import app.chart.util.SingleLiveEvent;
import app.drive.EventHolder;

/**
 * Holds the shared database holder and one single-delivery event per tab that brings it back to
 * its list: the account list (listEvent), the schedule list (showList), the transaction list
 * (restoreCompleted) and the chart legend (changes), each typed as Object.
 */
public final class CacheStore {

  public CacheStore() {
  }

  public final EventHolder database = new EventHolder();

  public final SingleLiveEvent<Object> listEvent = new SingleLiveEvent<>();

  public final SingleLiveEvent<Object> showList = new SingleLiveEvent<>();

  public final SingleLiveEvent<Object> restoreCompleted = new SingleLiveEvent<>();

  public final SingleLiveEvent<Object> changes = new SingleLiveEvent<>();
}
