package app.store;

import app.chart.util.SingleLiveEvent;
import app.drive.EventHolder;

/**
 * Holds the shared database holder and one single-delivery event per cached data kind, each typed
 * as Object.
 */
public final class CacheStore {

  public CacheStore() {
  }

  public final EventHolder database = new EventHolder();

  public final SingleLiveEvent<Object> accountCache = new SingleLiveEvent<>();

  public final SingleLiveEvent<Object> categoryCache = new SingleLiveEvent<>();

  public final SingleLiveEvent<Object> transactionCache = new SingleLiveEvent<>();

  public final SingleLiveEvent<Object> budgetCache = new SingleLiveEvent<>();
}
