/*
 * Passes each emitted map to a CalendarController as its events; a null emission is skipped, so
 * the controller keeps its previous events.
 */
package app.transaction.fragment;

import app.list.adapter.CalendarController;

import java.util.Map;

import androidx.lifecycle.Observer;

public final class CalendarDataObserver<T> implements Observer<T> {
  public final CalendarController controller;

  public CalendarDataObserver(CalendarController controller) {
    this.controller = controller;
  }

  @Override
  public void onChanged(T it) {
    Map map = (Map) it;
    if (map != null) {
      controller.setEvents(map);
    }
  }
}
