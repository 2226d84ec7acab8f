/*
 * One observer class serves two transaction-list sources on the calendar screen, and mode picks
 * the branch. Mode 1 feeds the selected day's transactions into the fragment's adapter and
 * refreshes the empty-state views. Mode 0 reacts to new filtered transactions by re-requesting the
 * controller's selected month and reloading the selected day. In both modes the owner is the
 * calendar fragment; viewValue holds the binding in mode 1 and the CalendarController in mode 0.
 */
package app.transaction.fragment;

import app.list.adapter.CalendarController;
import app.ui.binding.DetailListBinding;
import app.finance.model.Transaction;

import java.util.List;
import java.util.Objects;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import com.kizitonwose.calendarview.model.CalendarMonth;

import org.threeten.bp.LocalDate;

import kotlin.jvm.internal.Intrinsics;

public final class CalendarObserver<T> implements Observer<T> {
  /**
   * Only 0 and 1 have branches, and the casts of owner and viewValue depend on which one is used.
   */
  public final int mode;
  public final Object owner;
  public final Object viewValue;

  public CalendarObserver(int mode, Object owner, Object viewValue) {
    this.mode = mode;
    this.owner = owner;
    this.viewValue = viewValue;
  }

  @Override
  public final void onChanged(T it) {
    switch (mode) {
      default:
        throw null;

      case 1:
        List<Transaction> list = (List<Transaction>) it;
        if (list != null) {
          Objects.requireNonNull((TransactionCalendarFragment) this.owner);
          Intrinsics.checkNotNullParameter(list, "it");
          ListAdapter listAdapter = ((TransactionCalendarFragment) this.owner).adapter;
          if (listAdapter != null) {
            listAdapter.submitList(list);
          }
          TransactionCalendarFragment.updateEmptyState((TransactionCalendarFragment) this.owner, list,
              (DetailListBinding) this.viewValue);
        }
        break;

      case 0:
        List<Transaction> transactions = (List<Transaction>) it;
        if (transactions != null) {
          CalendarController controller = (CalendarController) viewValue;
          CalendarMonth monthSelection = controller.selectedEvent;
          if (monthSelection != null) {
            controller.onRequestEvent.invoke(monthSelection);
          }
          // The date is read from the view model at emission time, so the day list follows
          // whatever date is selected at that moment.
          LocalDate selectedDate = ((TransactionCalendarFragment) owner).getViewModel().goalSummary.selectedDate.getValue();
          if (selectedDate != null) {
            ((TransactionCalendarFragment) owner)
                .getViewModel().goalSummary.setTransactionOnDate(selectedDate);

          }
        }
        break;
    }
  }
}
