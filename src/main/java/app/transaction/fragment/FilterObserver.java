package app.transaction.fragment;

import com.torvoria.savingsapp.app.BindingAdapters;
import app.finance.model.Transaction;
import app.viewmodel.transaction.SummaryCoroutine;
import app.viewmodel.transaction.TransactionDisplay;

import e.d.b.c.n.q_2;

import java.util.List;
import java.util.Objects;

import o.q.s_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Observer for filter events. Mode 0 opens a date range picker, mode 1 reloads after a restore,
 * and any other mode throws a NullPointerException.
 */
public final class FilterObserver<T> implements s_2<Object> {
  public final int mode;
  public final Object owner;

  public FilterObserver(int mode, Object owner) {
    this.mode = mode;
    this.owner = owner;
  }


  @Override
  public final void d(Object it) {
    switch (mode) {
      default:
        throw null;

      case 1:
        // After a restore, the list view is shown again and the summary is recomputed from the
        // current filtered transactions.
        TransactionListFragment.addChildFragment((TransactionListFragment) this.owner,
            new TransactionItemsFragment());
        TransactionDisplay display = ((TransactionListFragment) this.owner)
            .getViewModel().goalSummary;
        List<Transaction> list = display.filteredTransactions.d();
        if (list != null) {
          Intrinsics.checkNotNullExpressionValue(list, "it");
          BindingAdapters.launchIn(display.scope, null, null,
              new SummaryCoroutine(display, list, null), 3, null);
        }
        break;

      case 0:
        TransactionListFragment listFragment = (TransactionListFragment) this.owner;
        int defaultFlag = TransactionListFragment.DEFAULT_FLAG;
        Objects.requireNonNull(listFragment);
        q_2.d<o.i.i.c<Long, Long>> builder = q_2.d.b();
        Intrinsics.checkNotNullExpressionValue(builder, "MaterialDatePicker.Builder.dateRangePicker()");
        q_2 picker = builder.a();
        Intrinsics.checkNotNullExpressionValue(picker, "builder.build()");
        picker.O0(listFragment.k(), picker.toString());
        FilterRangeListener rangeListener = new FilterRangeListener<>(listFragment);
        // The listeners are added after show() is called; they are only read when the user acts on
        // the picker.
        picker.n0.add(rangeListener);
        ResetFilterClickListener resetListener = new ResetFilterClickListener(listFragment);
        picker.o0.add(resetListener);
        break;
    }
  }
}
