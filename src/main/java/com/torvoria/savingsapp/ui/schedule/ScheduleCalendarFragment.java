/*
 * Shows a month calendar with the schedules of the selected day listed below it. A
 * CalendarController drives the calendar and its month header. It reports a tapped date by writing
 * it into the view model's selectedDate, and a displayed month by launching RequestEventTask.
 * Results flow back through transactionStore LiveData: selectedDate triggers loadSchedules,
 * details feeds the list adapter and the empty text, eventsByDate marks days on the calendar, and
 * refreshEvent re-requests both. Every observer uses the view lifecycle owner, so each one stops
 * when the view is destroyed.
 */
package com.torvoria.savingsapp.ui.schedule;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.list.adapter.CalendarController;
import app.list.adapter.SubmitCalcDataItemsCoroutine;
import app.list.adapter.TargetAdapter;
import app.ui.binding.ItemDetailBinding;
import app.schedule.ui.ScheduleHostFragment;
import app.viewmodel.schedule.RequestEventTask;
import app.viewmodel.schedule.ScheduleDisplayViewModel;
import com.kizitonwose.calendarview.CalendarView;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.torvoria.savingsapp.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Job;

import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ScheduleCalendarFragment extends ScheduleHostFragment {


    @Override
    public void refreshContent() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_schedule_calendar, container, false);
        final ItemDetailBinding calendarBinding = (ItemDetailBinding) binding;

        // The calendar and its header controls sit inside calendarLay and are found there by id
        // rather than through the binding's own fields.
        View calendarLay = calendarBinding.calendarLay;
        View foundCalendarView = calendarLay.findViewById(R.id.calendarView);
        CalendarView calendarView = (CalendarView) foundCalendarView;
        View monthLay = calendarBinding.calendarLay;

        View foundMonthText = monthLay.findViewById(R.id.monthYearText);

        TextView monthText = (TextView) foundMonthText;
        View nextLay = calendarBinding.calendarLay;

        View foundNext = nextLay.findViewById(R.id.buttonNext);
        ImageButton next = (ImageButton) foundNext;

        View prevLay = calendarBinding.calendarLay;

        View foundPrev = prevLay.findViewById(R.id.buttonPrev);

        ImageButton prev = (ImageButton) foundPrev;

        final class DateSelectedCallback extends Lambda<Unit> implements Function1<LocalDate, Unit> {
            DateSelectedCallback() {
                super(1);
            }

            @Override
            public Unit invoke(LocalDate date) {
                // A tap only updates the view model; the selectedDate observer below does the
                // loading and the text updates.
                ScheduleCalendarFragment.this.getViewModel().transactionStore.selectedDate.setValue(date);
                return Unit.INSTANCE;
            }
        }

        final class MonthChangedCallback extends Lambda<Unit> implements Function1<CalendarMonth, Unit> {
            MonthChangedCallback() {
                super(1);
            }

            @Override
            public Unit invoke(CalendarMonth month) {
                ScheduleDisplayViewModel display = ScheduleCalendarFragment.this.getViewModel().transactionStore;
                // Month events load in a coroutine on the display view model's scope, and the
                // results arrive through eventsByDate.
                BuildersKt.launch(display.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RequestEventTask(display, month, null));
                return Unit.INSTANCE;
            }
        }

        final CalendarController calendarManager = new CalendarController(calendarView, monthText, next, prev, new DateSelectedCallback(), new MonthChangedCallback());

        // The range starts at the current month and ends twelve months later, thirteen months
        // counting both ends.
        YearMonth start = YearMonth.now();
        YearMonth end = start.plusMonths(12);

        calendarManager.setMonthRange(start, end, true);

        // The initial load passes null, the same call the selectedDate observer makes when no date
        // is chosen.
        getViewModel().transactionStore.loadSchedules(null);
        LocalDate selectedCalendarDate = getViewModel().transactionStore.selectedDate.getValue();
        // A date already held by the view model, such as after the view is recreated, is restored
        // into the controller before the observers are attached.
        if (selectedCalendarDate != null) {
            calendarManager.selectedDate = selectedCalendarDate;
        }

        // On a refresh signal, the current month's events are requested again through the
        // controller's own callback, and then the selected day's schedules reload. A step is
        // skipped when its month or date is null.
        getViewModel().transactionStore.refreshEvent.observe(getViewLifecycleOwner(), new Observer<Unit>() {
            @Override
            public void onChanged(Unit refresh) {
                if (refresh != null) {
                    CalendarMonth selectedEvent = calendarManager.selectedEvent;
                    if (selectedEvent != null) {
                        calendarManager.onRequestEvent.invoke(selectedEvent);
                    }
                    LocalDate date = ScheduleCalendarFragment.this.getViewModel().transactionStore.selectedDate.getValue();
                    if (date != null) {
                        ScheduleCalendarFragment.this.getViewModel().transactionStore.loadSchedules(date);
                    }
                }
            }
        });

        getViewModel().transactionStore.selectedDate.observe(getViewLifecycleOwner(), new Observer<LocalDate>() {

            @Override
            public void onChanged(LocalDate date) {

                // Called only for its text side effect: it shows either the select-a-date prompt
                // or the no-schedule message, to match the new date.
                updateEmptyState(ScheduleCalendarFragment.this, calendarBinding.textEmpty);
                // Exactly one of the two branches runs; null clears the date text and reloads
                // without a day.
                if (date == null) {
                    showSelectedDate(ScheduleCalendarFragment.this, null, calendarBinding.selectedDateText);
                    ScheduleCalendarFragment.this.getViewModel().transactionStore.loadSchedules(null);
                }
                if (date != null) {
                    showSelectedDate(ScheduleCalendarFragment.this, date, calendarBinding.selectedDateText);
                    ScheduleCalendarFragment.this.getViewModel().transactionStore.loadSchedules(date);
                }


            }
        });
        RecyclerView scheduleList = calendarBinding.scheduleList;
        setupRecyclerView(scheduleList);
        getViewModel().transactionStore.details.observe(getViewLifecycleOwner(), new Observer<Pair>() {


            @Override
            public void onChanged(Pair pair) {
                if (pair != null) {
                    ScheduleHostFragment host = ScheduleCalendarFragment.this;
                    List accounts = (List) pair.getFirst();
                    List schedules = (List) pair.getSecond();
                    // The first element is read as the accounts list and the second as the
                    // schedules, and both go to the adapter together.
                    TargetAdapter adapter = host.adapter;
                    if (adapter != null) {
                        // Cancel a pending submission before starting a new one
                        Job submitJob = adapter.submitJob;
                        if (submitJob != null) {
                            submitJob.cancel(null);
                        }
                        // The new job is stored so the next emission can cancel it.
                        adapter.submitJob = BuildersKt.launch(adapter.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubmitCalcDataItemsCoroutine(adapter, accounts, schedules));
                    }
                    // Visibility changes only while a date is selected. The text shows only when
                    // both lists are empty: zero accounts and zero schedules show it, while a
                    // single schedule hides it.
                    if (updateEmptyState(ScheduleCalendarFragment.this, calendarBinding.textEmpty)) {
                        if (((Collection) pair.getFirst()).isEmpty() && ((Collection) pair.getSecond()).isEmpty()) {
                            TextView textView = calendarBinding.textEmpty;
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            TextView textView2 = calendarBinding.textEmpty;
                            textView2.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });


        // Day markers on the calendar come from eventsByDate; CalendarMapObserver drops null maps.
        getViewModel().transactionStore.eventsByDate.observe(getViewLifecycleOwner(), new CalendarMapObserver<>(calendarManager));
        return calendarBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Sets the empty-state text and returns whether a date is selected. With no date, it shows the
     * select-a-date prompt and returns false. Otherwise it shows the no-schedule string, or an
     * empty string when the fragment has no context, and returns true.
     */
    public static final boolean updateEmptyState(ScheduleCalendarFragment fragment, TextView textEmpty) {
        boolean showEmptyText;
        String msg = "";
        if (fragment.getViewModel().transactionStore.selectedDate.getValue() == null) {
            textEmpty.setText(fragment.getString(R.string.select_a_date));
            showEmptyText = false;
        } else {
            Context context = fragment.getContext();
            String str;
            if (context == null || (str = context.getString(R.string.no_schedule)) == null) {
                str = msg;
            }
            textEmpty.setText(str);
            showEmptyText = true;
        }
        return showEmptyText;
    }

    /**
     * Writes the date in the default locale's long date format, or clears the text when the date
     * is null.
     */
    public static final void showSelectedDate(final ScheduleCalendarFragment fragment, LocalDate date, TextView selectedDate) {
        if (date == null) {
            selectedDate.setText("");
            return;
        }

        // The LocalDate is copied into a Calendar at the start of that day, and Calendar months
        // are zero-based, so month 3 becomes 2.
        Calendar cal = Calendar.getInstance();

        cal.set(1, date.getYear());
        cal.set(2, date.getMonthValue() - 1);
        cal.set(5, date.getDayOfMonth());
        cal.set(11, 0);
        cal.set(12, 0);
        cal.set(13, 0);
        cal.set(14, 1);
        // Style 1 is DateFormat.LONG, and the Calendar's millisecond time is formatted in the
        // default time zone.
        selectedDate.setText(DateFormat.getDateInstance(1).format(Long.valueOf(cal.getTimeInMillis())));
    }



}
