/*
 * Handles two signals for the transaction list screen, and mode picks the branch. Mode 0 opens a
 * date-range picker in the fragment's child fragment manager and wires its OK and cancel buttons
 * to FilterRangeListener and ResetFilterClickListener. Mode 1 swaps a new list child fragment in
 * and, when filtered transactions are present, relaunches the summary computation as a coroutine.
 * Neither branch reads the emitted value itself.
 */
package app.transaction.fragment;

import app.finance.model.Transaction;
import app.viewmodel.transaction.SummaryCoroutine;
import app.viewmodel.transaction.TransactionDisplay;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.List;
import java.util.Objects;


import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FilterObserver<T> implements Observer<Object> {
  /**
   * Only 0 and 1 have branches.
   */
  public final int mode;
  public final Object owner;

  public FilterObserver(int mode, Object owner) {
    this.mode = mode;
    this.owner = owner;
  }


  @Override
  public final void onChanged(Object it) {
    switch (mode) {
      default:
        throw null;

      case 1:
        TransactionListFragment.addChildFragment((TransactionListFragment) this.owner,
            new TransactionListFragment2());
        TransactionDisplay display = ((TransactionListFragment) this.owner)
            .getViewModel().goalSummary;
        List<Transaction> list = display.filteredTransactions.getValue();
        if (list != null) {
          Intrinsics.checkNotNullExpressionValue(list, "it");
          // The coroutine runs in the display's own scope with an empty extra context and default
          // start, so its work is tied to that scope rather than to this callback.
          BuildersKt.launch(display.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
              new SummaryCoroutine(display, list, null));
        }
        break;

      case 0:
        TransactionListFragment listFragment = (TransactionListFragment) this.owner;
        int defaultFlag = TransactionListFragment.DEFAULT_FLAG;
        Objects.requireNonNull(listFragment);
        MaterialDatePicker.Builder<Pair<Long, Long>> builder = MaterialDatePicker.Builder.dateRangePicker();
        Intrinsics.checkNotNullExpressionValue(builder, "MaterialDatePicker.Builder.dateRangePicker()");
        MaterialDatePicker<Pair<Long, Long>> picker = builder.build();
        Intrinsics.checkNotNullExpressionValue(picker, "builder.build()");
        // The picker's own toString() is used as its fragment tag. Both button listeners are
        // attached right after show is called.
        picker.show(listFragment.getChildFragmentManager(), picker.toString());
        FilterRangeListener rangeListener = new FilterRangeListener<>(listFragment);
        picker.addOnPositiveButtonClickListener(rangeListener);
        ResetFilterClickListener resetListener = new ResetFilterClickListener(listFragment);
        picker.addOnNegativeButtonClickListener(resetListener);
        break;
    }
  }
}
