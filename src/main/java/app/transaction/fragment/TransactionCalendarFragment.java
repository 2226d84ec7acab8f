package app.transaction.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kizitonwose.calendarview.CalendarView;
import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.app.BindingAdapters;
import app.list.adapter.CalendarController;
import app.ui.binding.DetailListBinding;
import app.finance.model.Transaction;
import com.torvoria.savingsapp.app.viewmodel.transaction.MonthChangeCoroutine;
import app.viewmodel.transaction.TransactionDisplay;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import o.q.s_2;

import u.b.a.o_2;
import kotlin.jvm.internal.Intrinsics;

public final class TransactionCalendarFragment extends TransactionListFragment {

  /**
   * Shows a date in the long localized format, or clears the text when the date is null.
   */
  public static final void showSelectedDate(TransactionCalendarFragment fragment, u.b.a.f date, TextView textTitle) {
    Objects.requireNonNull(fragment);
    if (date == null) {
      textTitle.setText("");
    } else {
      Intrinsics.checkNotNullParameter(date, "date");
      Calendar cal = Calendar.getInstance();
      cal.set(1, date.e_4);
      // Calendar months are zero-based, so month 3 in date becomes 2 (March) in the Calendar.
      cal.set(2, date.f - 1);
      cal.set(5, date.g_2);
      Intrinsics.checkNotNullExpressionValue(cal, "cal");
      Intrinsics.checkNotNullParameter(cal, "calendar");
      // Moves the time to the start of the day so only the date part decides what is formatted;
      // fields 11 to 14 are hour of day, minute, second and millisecond.
      cal.set(11, 0);
      cal.set(12, 0);
      cal.set(13, 0);
      cal.set(14, 1);

      // Style 1 is DateFormat.LONG.
      DateFormat dateFormat = DateFormat.getDateInstance(1);
      String formatDate = dateFormat.format(Long.valueOf(cal.getTimeInMillis()));
      textTitle.setText(formatDate);
    }
  }
  /**
   * Sets the empty-state message and the summary visibility for the list of the selected date. A
   * null or empty list hides the summary.
   */
  public static final void updateEmptyState(TransactionCalendarFragment fragment, List<Transaction> list,
      DetailListBinding binding) {
    // With no date selected, the user is asked to pick one; otherwise the empty text reports that
    // there is no record.
    if (fragment.getViewModel().goalSummary.selectedDate.d() == null) {
      TextView textEmpty = binding.textEmpty;
      Intrinsics.checkNotNullExpressionValue(textEmpty, "binding.textEmpty");
      textEmpty.setText(fragment.A(R.string.select_a_date));
    } else {
      TextView textEmpty = binding.textEmpty;
      Intrinsics.checkNotNullExpressionValue(textEmpty, "binding.textEmpty");
      Context context = fragment.l();
      String noRecord;
      // When the fragment has no context, the message falls back to an empty string instead of
      // failing.
      if (context == null || (noRecord = context.getString(R.string.no_record)) == null) {
        noRecord = "";
      }
      textEmpty.setText(noRecord);
    }
    if (list == null || list.isEmpty()) {
    ViewDataBinding viewDataBinding = binding.summary;
      Intrinsics.checkNotNullExpressionValue(viewDataBinding, "binding.summary");
      View view = viewDataBinding.j_2;
      Intrinsics.checkNotNullExpressionValue(view, "binding.summary.root");
      view.setVisibility(View.GONE);
      ImageView borderLine = binding.borderLine;
      Intrinsics.checkNotNullExpressionValue(borderLine, "binding.borderLine");
      borderLine.setVisibility(View.GONE);
    } else {
      ViewDataBinding viewDataBinding = binding.summary;
      Intrinsics.checkNotNullExpressionValue(viewDataBinding, "binding.summary");
      View view = viewDataBinding.j_2;
      Intrinsics.checkNotNullExpressionValue(view, "binding.summary.root");
      view.setVisibility(View.VISIBLE);
      ImageView borderLine = binding.borderLine;
      Intrinsics.checkNotNullExpressionValue(borderLine, "binding.borderLine");
      borderLine.setVisibility(View.GONE);
    }
  }

  @Override
  public void onDataReady() {

  }

  @Override
  public void U() {
    super.U();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    ViewDataBinding binding = o.l.f.c(inflater, R.layout.fragment_transaction_calendar, container, false);
    Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil.inflate(\u2026ontainer, false\n        )");
    DetailListBinding detailBinding = (DetailListBinding) binding;
    detailBinding.setListViewModel(getViewModel());
    detailBinding.F(this);
    View viewGroup = detailBinding.calendarLay;
    Intrinsics.checkNotNullExpressionValue(viewGroup, "binding.calendarLay");
    CalendarView calendarView =  viewGroup.findViewById(R.id.calendarView);
    Intrinsics.checkNotNullExpressionValue(calendarView, "binding.calendarLay.calendarView");
    View view = detailBinding.calendarLay;
    Intrinsics.checkNotNullExpressionValue(view, "binding.calendarLay");
    TextView monthYearText =  view.findViewById(R.id.monthYearText);
    Intrinsics.checkNotNullExpressionValue(monthYearText, "binding.calendarLay.monthYearText");
    view = detailBinding.calendarLay;
    Intrinsics.checkNotNullExpressionValue(view, "binding.calendarLay");
    ImageButton nextButton =  view.findViewById(R.id.buttonNext);
    Intrinsics.checkNotNullExpressionValue(nextButton, "binding.calendarLay.buttonNext");
    view = detailBinding.calendarLay;
    Intrinsics.checkNotNullExpressionValue(view, "binding.calendarLay");
    ImageButton buttonPrev =  view.findViewById(R.id.buttonPrev);
    Intrinsics.checkNotNullExpressionValue(buttonPrev, "binding.calendarLay.buttonPrev");
    // Pushes each date picked in the calendar into the shared selectedDate live data, which drives
    // the list below.
    final class DateSelectedListener extends r.p.c.k implements r.p.b.l<u.b.a.f, r.l> {
      DateSelectedListener() {
        super(1);
      }

      @Override
      public r.l g(u.b.a.f date) {
        u.b.a.f it = date;
        getViewModel().goalSummary.selectedDate.l(it);
        return r.l.a;
      }
    }
    // Recomputes the month data off the main flow by launching MonthChangeCoroutine, but only once
    // filtered transactions exist.
    final class MonthChangedListener extends r.p.c.k implements r.p.b.l<e.f.a.c.b, r.l> {
      MonthChangedListener() {
        super(1);
      }

      @Override
      public r.l g(e.f.a.c.b monthSelection) {
        e.f.a.c.b month = monthSelection;
        Intrinsics.checkNotNullParameter(month, "month");
        TransactionDisplay display = getViewModel().goalSummary;
        Objects.requireNonNull(display);
        Intrinsics.checkNotNullParameter(month, "month");
        List<Transaction> transactions = display.filteredTransactions.d();
        if (transactions != null) {
          BindingAdapters.launchIn(display.scope, null, null,
              new MonthChangeCoroutine(transactions, null, display, month), 3, null);
        }
        return r.l.a;
      }
    }
    CalendarController controller = new CalendarController(calendarView, monthYearText,
        nextButton, buttonPrev, new DateSelectedListener(), new MonthChangedListener());
    // Until dateRangeLive reports a range, the calendar spans only the current month.
    o_2 firstDayOfCurrentMonth = o_2.v();
    Intrinsics.checkNotNullExpressionValue(firstDayOfCurrentMonth, "YearMonth.now()");
    o_2 currentMonth = o_2.v();
    Intrinsics.checkNotNullExpressionValue(currentMonth, "YearMonth.now()");
    controller.setupRange(firstDayOfCurrentMonth, currentMonth, false);
    // Restores a date that was selected earlier, so it stays selected after the view is recreated.
    u.b.a.f it = getViewModel().goalSummary.selectedDate.d();
    if (it != null) {
      Intrinsics.checkNotNullExpressionValue(it, "it");
      Intrinsics.checkNotNullParameter(it, "date");
      controller.selectedDate = it;
    }
    // Mode 0 refreshes the month totals and the transactions of the selected date whenever the
    // filtered list changes.
    getViewModel().goalSummary.filteredTransactions.f(this, new CalendarObserver<>(0, this, controller));
    // A new month range rebuilds the calendar and keeps the selection only while it falls inside
    // the range.
    getViewModel().goalSummary.dateRangeLive.f(this, new s_2() {
      @Override
      public void d(Object t) {
        r.e_2 range = (r.e_2) t;
        if (range != null) {
          o_2 firstMonth = (o_2) range.e_4;
          o_2 lastMonth = (o_2) range.f;
          Objects.requireNonNull(controller);
          Intrinsics.checkNotNullParameter(firstMonth, "firstMonth");
          Intrinsics.checkNotNullParameter(lastMonth, "lastMonth");
          controller.firstMonth = firstMonth;
          controller.lastMonth = lastMonth;
          controller.calendarView.E0(firstMonth, lastMonth);
          u.b.a.f selected = controller.selectedDate;
          if (selected != null) {
            // Scrolls to the month of the selected date before checking that it is still in range.
            controller.calendarView.z0(e.d.b.c.a.D(selected));
            // A selected date outside the new month range is cleared
            if (e.d.b.c.a.D(selected).compareTo(firstMonth) < 0
                || e.d.b.c.a.D(selected).compareTo(lastMonth) > 0) {
              u.b.a.f previous = controller.selectedDate;
              if (previous != null) {
                controller.selectedDate = null;
                // Reports the cleared selection so selectedDate becomes null and the list empties.
                controller.onDateSelected.g(null);
                CalendarView.y0(controller.calendarView, previous, null, 2, null);
              }
            }
          }
          // With no selection left, the view shows the newest month of the range.
          if (controller.selectedDate == null) {
            controller.calendarView.z0(lastMonth);
          }
          // The list for a date is reset on every range change; a later selectedDate update fills
          // it again.
          getViewModel().goalSummary.setTransactionOnDate(null);
        }
      }
    });
        getViewModel().goalSummary.selectedDate.f(this, new s_2<u.b.a.f>() {
          @Override
          public void d(u.b.a.f date) {
            u.b.a.f it = date;
            // Passing a null list hides the summary until transactionsOnDate delivers the list for
            // this date.
            TransactionCalendarFragment.updateEmptyState(TransactionCalendarFragment.this, null, detailBinding);
            if (it == null) {
              TextView selectedDateText = detailBinding.selectedDateText;
              Intrinsics.checkNotNullExpressionValue(selectedDateText, "binding.selectedDateText");
              TransactionCalendarFragment.showSelectedDate(TransactionCalendarFragment.this, null, selectedDateText);
              getViewModel().goalSummary.setTransactionOnDate(null);
            }
            if (it != null) {
              TextView selectedDateText = detailBinding.selectedDateText;
              Intrinsics.checkNotNullExpressionValue(selectedDateText, "binding.selectedDateText");
              TransactionCalendarFragment.showSelectedDate(TransactionCalendarFragment.this, it, selectedDateText);
              getViewModel().goalSummary.setTransactionOnDate(it);
            }
          }
        });
        RecyclerView transactionList = detailBinding.transactionList;
        Intrinsics.checkNotNullExpressionValue(transactionList, "binding.transactionList");
        TextView textEmpty = detailBinding.textEmpty;
        Intrinsics.checkNotNullExpressionValue(textEmpty, "binding.textEmpty");
        setupRecyclerView(transactionList, textEmpty, true);
        // Mode 1 feeds the list of the selected date into the adapter and the empty state.
        getViewModel().goalSummary.transactionsOnDate.f(this, new CalendarObserver<>(1, this, detailBinding));
        getViewModel().goalSummary.dateTotals.f(this, new CalendarDataObserver<>(controller));
        detailBinding.actionText.setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View it) {
            showFilterDialog();
          }
        });
        return detailBinding.j_2;
      }
    }
