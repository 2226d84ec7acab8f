/*
 * Shows transactions on a month calendar. The fragment builds a CalendarController over the
 * calendar layout and keeps it in step with the view model's date range, selected date, filtered
 * transactions and per-date totals. Below the calendar it lists the chosen day's transactions with
 * an empty-state message. Picking a date writes selectedDate in the view model; the selectedDate
 * observer then updates the title and asks for that day's transactions, which arrive through
 * transactionsOnDate. The filter dialog and the list setup are inherited from
 * TransactionListFragment.
 */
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
import app.list.adapter.CalendarController;
import app.ui.binding.DetailListBinding;
import app.finance.model.Transaction;
import app.viewmodel.transaction.RequestEventCoroutine;
import app.viewmodel.transaction.TransactionDisplay;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.kizitonwose.calendarview.model.CalendarMonth;

import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reuses the base fragment's view model, adapter and helpers. It replaces the base onCreateView
 * without calling super, so none of the base view setup runs here.
 */
public final class TransactionCalendarFragment extends TransactionListFragment {

  /**
   * A null date clears the title. Any other date is formatted in the long date style of the
   * default locale.
   */
  public static final void showSelectedDate(TransactionCalendarFragment fragment, LocalDate date, TextView textTitle) {
    Objects.requireNonNull(fragment);
    if (date == null) {
      textTitle.setText("");
    } else {
      Intrinsics.checkNotNullParameter(date, "date");
      Calendar cal = Calendar.getInstance();
      cal.set(1, date.getYear());
      // Calendar months are zero-based, so the LocalDate month is shifted down by one: March,
      // value 3, becomes 2.
      cal.set(2, date.getMonthValue() - 1);
      cal.set(5, date.getDayOfMonth());
      Intrinsics.checkNotNullExpressionValue(cal, "cal");
      Intrinsics.checkNotNullParameter(cal, "calendar");
      // Calendar.getInstance starts at the current time, so the time fields are overwritten with
      // fixed values.
      cal.set(11, 0);
      cal.set(12, 0);
      cal.set(13, 0);
      cal.set(14, 1);

      DateFormat dateFormat = DateFormat.getDateInstance(1);
      String formatDate = dateFormat.format(Long.valueOf(cal.getTimeInMillis()));
      textTitle.setText(formatDate);
    }
  }
  /**
   * With no selected date, the empty text asks the user to pick one. With a date, it shows
   * no_record, or an empty string when the fragment has no context. The summary view is shown only
   * when the list has items; a null list, as passed by the selectedDate observer, hides it.
   */
  public static final void updateEmptyState(TransactionCalendarFragment fragment, List<Transaction> list,
      DetailListBinding binding) {
    if (fragment.getViewModel().goalSummary.selectedDate.getValue() == null) {
      TextView textEmpty = binding.textEmpty;
      Intrinsics.checkNotNullExpressionValue(textEmpty, "binding.textEmpty");
      textEmpty.setText(fragment.getString(R.string.select_a_date));
    } else {
      TextView textEmpty = binding.textEmpty;
      Intrinsics.checkNotNullExpressionValue(textEmpty, "binding.textEmpty");
      Context context = fragment.getContext();
      String noRecord;
      if (context == null || (noRecord = context.getString(R.string.no_record)) == null) {
        noRecord = "";
      }
      textEmpty.setText(noRecord);
    }
    if (list == null || list.isEmpty()) {
    ViewDataBinding viewDataBinding = binding.summary;
      Intrinsics.checkNotNullExpressionValue(viewDataBinding, "binding.summary");
      View view = viewDataBinding.getRoot();
      Intrinsics.checkNotNullExpressionValue(view, "binding.summary.root");
      view.setVisibility(View.GONE);
      ImageView borderLine = binding.borderLine;
      Intrinsics.checkNotNullExpressionValue(borderLine, "binding.borderLine");
      borderLine.setVisibility(View.GONE);
    } else {
      ViewDataBinding viewDataBinding = binding.summary;
      Intrinsics.checkNotNullExpressionValue(viewDataBinding, "binding.summary");
      View view = viewDataBinding.getRoot();
      Intrinsics.checkNotNullExpressionValue(view, "binding.summary.root");
      view.setVisibility(View.VISIBLE);
      ImageView borderLine = binding.borderLine;
      Intrinsics.checkNotNullExpressionValue(borderLine, "binding.borderLine");
      borderLine.setVisibility(View.GONE);
    }
  }

  /**
   * Left empty, so the hook inherited from onDestroyView does nothing for this screen.
   */
  @Override
  public void onDataReady() {

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // Data binding inflates the calendar layout. The calendar's own views are then found by id,
    // because they sit inside calendarLay.
    ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transaction_calendar, container, false);
    Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil.inflate(\u2026ontainer, false\n        )");
    DetailListBinding detailBinding = (DetailListBinding) binding;
    detailBinding.setListViewModel(getViewModel());
    detailBinding.setLifecycleOwner(this);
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
    // Only records the picked date in the view model. The rest of the reaction happens in the
    // selectedDate observer further down.
    final class DateSelectedListener extends Lambda<Unit> implements Function1<LocalDate, Unit> {
      DateSelectedListener() {
        super(1);
      }

      @Override
      public Unit invoke(LocalDate date) {
        LocalDate it = date;
        getViewModel().goalSummary.selectedDate.setValue(it);
        return Unit.INSTANCE;
      }
    }
    // Recomputes the month data off the main flow by launching RequestEventCoroutine, but only once
    // filtered transactions exist.
    final class MonthChangedListener extends Lambda<Unit> implements Function1<CalendarMonth, Unit> {
      MonthChangedListener() {
        super(1);
      }

      @Override
      public Unit invoke(CalendarMonth monthSelection) {
        CalendarMonth month = monthSelection;
        Intrinsics.checkNotNullParameter(month, "month");
        TransactionDisplay display = getViewModel().goalSummary;
        Objects.requireNonNull(display);
        Intrinsics.checkNotNullParameter(month, "month");
        List<Transaction> transactions = display.filteredTransactions.getValue();
        if (transactions != null) {
          BuildersKt.launch(display.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
              new RequestEventCoroutine(transactions, display, month, null));
        }
        return Unit.INSTANCE;
      }
    }
    // The controller takes the calendar view, the month label, both navigation buttons and both
    // callbacks. The observers set up below share it.
    CalendarController controller = new CalendarController(calendarView, monthYearText,
        nextButton, buttonPrev, new DateSelectedListener(), new MonthChangedListener());
    YearMonth firstDayOfCurrentMonth = YearMonth.now();
    Intrinsics.checkNotNullExpressionValue(firstDayOfCurrentMonth, "YearMonth.now()");
    YearMonth currentMonth = YearMonth.now();
    Intrinsics.checkNotNullExpressionValue(currentMonth, "YearMonth.now()");
    // Both bounds are the current month, so the calendar starts on a single month until
    // dateRangeLive supplies a range.
    controller.setMonthRange(firstDayOfCurrentMonth, currentMonth, false);
    // A date the view model already holds is put on the controller before any observer is
    // attached.
    LocalDate it = getViewModel().goalSummary.selectedDate.getValue();
    if (it != null) {
      Intrinsics.checkNotNullExpressionValue(it, "it");
      Intrinsics.checkNotNullParameter(it, "date");
      controller.selectedDate = it;
    }
    // New filtered transactions make CalendarObserver mode 0 reload the selected month and the
    // selected day's list.
    getViewModel().goalSummary.filteredTransactions.observe(this, new CalendarObserver<>(0, this, controller));
    // Each non-null range updates the controller's bounds and the calendar view, then decides
    // which month to show.
    getViewModel().goalSummary.dateRangeLive.observe(this, new Observer() {
      @Override
      public void onChanged(Object t) {
        Pair range = (Pair) t;
        if (range != null) {
          YearMonth firstMonth = (YearMonth) range.getFirst();
          YearMonth lastMonth = (YearMonth) range.getSecond();
          Objects.requireNonNull(controller);
          Intrinsics.checkNotNullParameter(firstMonth, "firstMonth");
          Intrinsics.checkNotNullParameter(lastMonth, "lastMonth");
          controller.firstMonth = firstMonth;
          controller.lastMonth = lastMonth;
          // Example with a range of January to March. A selected date in May is cleared and the
          // view ends on March. A date in February stays selected, and February is shown.
          controller.calendarView.updateMonthRange(firstMonth, lastMonth);
          LocalDate selected = controller.selectedDate;
          if (selected != null) {
            controller.calendarView.scrollToMonth(YearMonth.from(selected));
            // A selected date outside the new month range is cleared
            if (YearMonth.from(selected).compareTo(firstMonth) < 0
                || YearMonth.from(selected).compareTo(lastMonth) > 0) {
              LocalDate previous = controller.selectedDate;
              if (previous != null) {
                controller.selectedDate = null;
                // Passing null to the date callback and redrawing the old cell keep the
                // controller's listener and the calendar in step with the cleared selection.
                controller.onDateSelected.invoke(null);
                controller.calendarView.notifyDateChanged(previous);
              }
            }
          }
          if (controller.selectedDate == null) {
            controller.calendarView.scrollToMonth(lastMonth);
          }
          // Called with null on every range change, whether or not a date is still selected.
          getViewModel().goalSummary.setTransactionOnDate(null);
        }
      }
    });
        // Each change first resets the empty-state views with a null list, which hides the summary
        // until a day list arrives through CalendarObserver mode 1. Then the title and the day
        // query follow the date, including null.
        getViewModel().goalSummary.selectedDate.observe(this, new Observer<LocalDate>() {
          @Override
          public void onChanged(LocalDate date) {
            LocalDate it = date;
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
        // Passing true also creates the shared adapter that CalendarObserver mode 1 fills with the
        // selected day's transactions.
        setupRecyclerView(transactionList, textEmpty, true);
        getViewModel().goalSummary.transactionsOnDate.observe(this, new CalendarObserver<>(1, this, detailBinding));
        // Per-date totals reach the controller as its event map through CalendarDataObserver.
        getViewModel().goalSummary.dateTotals.observe(this, new CalendarDataObserver<>(controller));
        // Tapping the action text opens the inherited filter dialog.
        detailBinding.actionText.setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View it) {
            showFilterDialog();
          }
        });
        return detailBinding.getRoot();
      }
    }
