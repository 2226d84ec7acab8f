// Stand-in for kizitonwose CalendarView (com.kizitonwose.calendarview.CalendarView), which no
// registry serves: a month calendar showing one month at a time, a header from
// cv_monthHeaderResource over six weeks of day cells from cv_dayViewResource, each cell made and
// filled by the app's DayBinder. The next/previous month is reached by scrollToMonth.
package com.kizitonwose.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;
import com.torvoria.savingsapp.R;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CalendarView extends LinearLayout {
    private final int dayViewResource;
    private final int monthHeaderResource;

    private DayBinder<ViewContainer> dayBinder;
    private MonthHeaderFooterBinder<ViewContainer> monthHeaderBinder;
    private Function1<CalendarMonth, Unit> monthScrollListener;

    private YearMonth startMonth;
    private YearMonth endMonth;
    private DayOfWeek firstDayOfWeek;
    /** The month on screen; null until setup. */
    private CalendarMonth month;
    /** The month last reported to the scroll listener. */
    private YearMonth reportedMonth;

    private View headerView;
    private ViewContainer headerContainer;
    /** Day cells row by row, with the container and the day each one shows. */
    private View[] dayViews;
    private ViewContainer[] dayContainers;
    private CalendarDay[] shownDays;

    private final Runnable reportMonth = new Runnable() {
        @Override
        public void run() {
            if (monthScrollListener != null && month != null && !month.getYearMonth().equals(reportedMonth)) {
                reportedMonth = month.getYearMonth();
                monthScrollListener.invoke(month);
            }
        }
    };

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        // A missing cv_dayViewResource leaves 0 and the calendar shows no day cells; the library's
        // view throws when that attribute is absent. No attributes but these two are read here.
        dayViewResource = a.getResourceId(R.styleable.CalendarView_cv_dayViewResource, 0);
        monthHeaderResource = a.getResourceId(R.styleable.CalendarView_cv_monthHeaderResource, 0);
        a.recycle();
    }

    @SuppressWarnings("unchecked")
    public void setDayBinder(DayBinder<?> binder) {
        dayBinder = (DayBinder<ViewContainer>) binder;
        // Cells are made again, so each one gets a container from the new binder.
        dayViews = null;
        render();
    }

    @SuppressWarnings("unchecked")
    public void setMonthHeaderBinder(MonthHeaderFooterBinder<?> binder) {
        monthHeaderBinder = (MonthHeaderFooterBinder<ViewContainer>) binder;
        headerContainer = null;
        render();
    }

    /** Called with the month shown, once the view has shown it and each time it shows another. */
    public void setMonthScrollListener(Function1<CalendarMonth, Unit> listener) {
        monthScrollListener = listener;
    }

    /** Sets the months the calendar may show and shows the first of them. */
    public void setup(YearMonth startMonth, YearMonth endMonth, DayOfWeek firstDayOfWeek) {
        this.startMonth = startMonth;
        this.endMonth = endMonth;
        this.firstDayOfWeek = firstDayOfWeek;
        reportedMonth = null;
        show(startMonth);
    }

    /** Changes the months the calendar may show, keeping the month on screen when it is still in range. */
    public void updateMonthRange(YearMonth startMonth, YearMonth endMonth) {
        this.startMonth = startMonth;
        this.endMonth = endMonth;
        reportedMonth = null;
        YearMonth current = month == null ? startMonth : month.getYearMonth();
        show(current.isBefore(startMonth) ? startMonth : current.isAfter(endMonth) ? endMonth : current);
    }

    /** Shows the month if it lies in the range given to setup; other months are ignored. */
    public void scrollToMonth(YearMonth month) {
        if (startMonth == null || month.isBefore(startMonth) || month.isAfter(endMonth)) {
            return;
        }
        show(month);
    }

    /** As scrollToMonth: the months are not laid side by side, so there is nothing to slide. */
    public void smoothScrollToMonth(YearMonth month) {
        scrollToMonth(month);
    }

    /** The month on screen, or null before setup. */
    public CalendarMonth findFirstVisibleMonth() {
        return month;
    }

    public void notifyDateChanged(LocalDate date) {
        notifyDateChanged(date, DayOwner.THIS_MONTH);
    }

    /** Binds again the cell showing the date as a day of the given owner, if it is on screen. */
    public void notifyDateChanged(LocalDate date, DayOwner owner) {
        if (dayViews == null || shownDays == null) {
            return;
        }
        for (int i = 0; i < shownDays.length; i++) {
            CalendarDay day = shownDays[i];
            if (day != null && day.getOwner() == owner && day.getDate().equals(date)) {
                dayBinder.bind(dayContainers[i], day);
            }
        }
    }

    private void show(YearMonth yearMonth) {
        month = new CalendarMonth(yearMonth, firstDayOfWeek);
        render();
        // Reported after the current call returns, so a listener set just after this call hears it.
        removeCallbacks(reportMonth);
        post(reportMonth);
    }

    /** Makes the header and the cells if needed, then fills them with the month. */
    private void render() {
        if (month == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (headerView == null && monthHeaderResource != 0) {
            headerView = inflater.inflate(monthHeaderResource, this, false);
            addView(headerView, 0);
        }
        if (headerView != null && monthHeaderBinder != null) {
            if (headerContainer == null) {
                headerContainer = monthHeaderBinder.create(headerView);
            }
            monthHeaderBinder.bind(headerContainer, month);
        }
        if (dayBinder == null || dayViewResource == 0) {
            return;
        }
        List<List<CalendarDay>> weeks = month.getWeekDays();
        if (dayViews == null) {
            removeViews(headerView == null ? 0 : 1, getChildCount() - (headerView == null ? 0 : 1));
            dayViews = new View[weeks.size() * 7];
            dayContainers = new ViewContainer[dayViews.length];
            for (int week = 0; week < weeks.size(); week++) {
                LinearLayout row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                for (int i = 0; i < 7; i++) {
                    View cell = inflater.inflate(dayViewResource, row, false);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cell.getLayoutParams();
                    params.width = 0;
                    params.weight = 1f;
                    row.addView(cell, params);
                    dayViews[week * 7 + i] = cell;
                    dayContainers[week * 7 + i] = dayBinder.create(cell);
                }
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        shownDays = new CalendarDay[dayViews.length];
        for (int week = 0; week < weeks.size(); week++) {
            for (int i = 0; i < 7; i++) {
                CalendarDay day = weeks.get(week).get(i);
                shownDays[week * 7 + i] = day;
                dayBinder.bind(dayContainers[week * 7 + i], day);
            }
        }
    }
}
