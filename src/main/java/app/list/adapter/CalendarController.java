/*
 * Drives a month calendar view: it sets the view's month range and week start, tracks one selected
 * date and a map of dates to integer lists, and tells the view which dates to redraw when either
 * changes. setMonthRange must run first. It calls setup on the view and installs the day binder,
 * the month header binder, the scroll listener and the two navigation button listeners, each given
 * this controller. Day cells are wrapped by DayViewHolder, whose click handler checks
 * isSelectableDay and then reports the new date through onDateSelected. LegendViewHolder only
 * exposes a layout found in its view.
 */
package app.list.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kizitonwose.calendarview.CalendarView;
import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.ui.ViewContainer;
import com.torvoria.savingsapp.R;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import org.threeten.bp.Clock;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeFormatterBuilder;
import org.threeten.bp.temporal.WeekFields;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import unnamed.CalendarNavigationListener;

public final class CalendarController {
    public final CalendarView calendarView;
    public final TextView monthYearDisplay;
    public final ImageButton calNextButton;
    public final ImageButton calPrevButton;
    public final Function1<LocalDate, Unit> onDateSelected;
    public final Function1<CalendarMonth, Unit> onRequestEvent;
    /**
     * Null until a day is first picked; the click handler reads it to ignore re-picks and to
     * redraw the old date.
     */
    public LocalDate selectedDate;
    public YearMonth firstMonth;
    public YearMonth lastMonth;
    public final DateTimeFormatter dateFormatter;
    /**
     * Replaced whole by setEvents and never changed in place in this class.
     */
    public Map<LocalDate, ? extends List<Integer>> events;
    /**
     * Read by isSelectableDay; only setMonthRange sets it, so it stays false until that call.
     */
    public boolean pastDatesDisabled;
    public CalendarMonth selectedEvent;

    public CalendarController(CalendarView calendar, TextView monthYearDisplay, ImageButton calNext, ImageButton calPrev, Function1<? super LocalDate, Unit> onDateSelected, Function1<? super CalendarMonth, Unit> requestEvent) {
        // Each argument is checked before any field is assigned, so a null argument throws and no
        // controller is returned.
        Intrinsics.checkNotNullParameter(calendar, "calendar");
        Intrinsics.checkNotNullParameter(monthYearDisplay, "monthYearDisplay");
        Intrinsics.checkNotNullParameter(calNext, "calNext");
        Intrinsics.checkNotNullParameter(calPrev, "calPrev");
        Intrinsics.checkNotNullParameter(onDateSelected, "onDateSelected");
        Intrinsics.checkNotNullParameter(requestEvent, "requestEvent");
        this.calendarView = calendar;
        this.monthYearDisplay = monthYearDisplay;
        this.calNextButton = calNext;
        this.calPrevButton = calPrev;
        this.onDateSelected = (Function1<LocalDate, Unit>) onDateSelected;
        this.onRequestEvent = (Function1<CalendarMonth, Unit>) requestEvent;
        // Builds the month name formatter by parsing the pattern "MMMM"
        // The served formatter builder parses the pattern itself: "MMMM" gives the full month
        // name.
        DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder();
        builder.appendPattern("MMMM");
        this.dateFormatter = builder.toFormatter();
        // Starts empty, so the first setEvents call has no old dates to refresh.
        this.events = MapsKt.emptyMap();
    }

    /**
     * A day can be picked only if its owner is THIS_MONTH; days from neighbouring months always
     * return false. When pastDatesDisabled is set, the day is also rejected if its date is before
     * today.
     */
    public static final boolean isSelectableDay(CalendarController calendarController, CalendarDay day) {
        // A null controller throws NullPointerException, and a null day fails at getOwner.
        // Example: with pastDatesDisabled true, yesterday in the shown month returns false, while
        // today returns true because isBefore is strict.
        Objects.requireNonNull(calendarController);
        boolean selectable = false;
        if (day.getOwner() == DayOwner.THIS_MONTH) {
            if (calendarController.pastDatesDisabled) {
                LocalDate date = day.getDate();
                // Today is taken from the system default zone clock, so the cutoff follows the
                // device time zone.
                if (date.isBefore(LocalDate.now(Clock.systemDefaultZone()))) {
                    return selectable;
                }
            }
            selectable = true;
        }
        return selectable;
    }

    public final void setEvents(Map<LocalDate, ? extends List<Integer>> events) {
        Intrinsics.checkNotNullParameter(events, "events");
        // The old map is kept so its dates can be refreshed after the swap; a date whose entries
        // were removed would otherwise not be asked to redraw.
        Map<LocalDate, ? extends List<Integer>> previousEvents = this.events;
        this.events = events;
        // Refresh the days of both the old and the new events
        for (Map.Entry<LocalDate, ? extends List<Integer>> entry : previousEvents.entrySet()) {
            LocalDate key = entry.getKey();
            this.calendarView.notifyDateChanged(key);
        }
        // A date present in both maps is notified twice. With an empty new map, only the old dates
        // are refreshed.
        for (Map.Entry<LocalDate, ? extends List<Integer>> entry : events.entrySet()) {
            LocalDate key = entry.getKey();
            this.calendarView.notifyDateChanged(key);
        }
    }

    /**
     * Stores the flag and range first, then sets up the view, scrolls to the current month and
     * attaches the binders and listeners. Calling it again sets all of them anew.
     */
    public final void setMonthRange(YearMonth firstMonth, YearMonth lastMonth, boolean disablePastDates) {
        Intrinsics.checkNotNullParameter(firstMonth, "firstMonth");
        Intrinsics.checkNotNullParameter(lastMonth, "lastMonth");
        this.pastDatesDisabled = disablePastDates;
        this.firstMonth = firstMonth;
        this.lastMonth = lastMonth;
        // The week start is read from the default locale at call time, so a later locale change
        // needs another call.
        WeekFields weekFields = WeekFields.of(Locale.getDefault());
        Intrinsics.checkNotNullExpressionValue(weekFields, "WeekFields.of(Locale.getDefault())");
        DayOfWeek firstDayOfWeek = weekFields.getFirstDayOfWeek();
        DayOfWeek[] daysOfWeek = DayOfWeek.values();
        // Rotate the days so the week starts on the locale's first day
        if (firstDayOfWeek != DayOfWeek.MONDAY) {
            // Example: for SUNDAY, ordinal 6, fromFirstDay holds indices 6..6, which is [SUNDAY],
            // and beforeFirstDay holds indices 0 until 6, which is MONDAY..SATURDAY. Joined, they
            // give SUNDAY..SATURDAY. MONDAY needs no rotation because values() already starts
            // there.
            int ordinal = firstDayOfWeek.ordinal();
            Intrinsics.checkNotNullParameter(daysOfWeek, "$this$indices");
            Intrinsics.checkNotNullParameter(daysOfWeek, "$this$lastIndex");
            int lastIndex = daysOfWeek.length - 1;
            // This is just lastIndex, which is 6 for the seven days.
            int last = new IntRange(0, lastIndex).getLast();
            DayOfWeek[] fromFirstDay = ArraysKt.sliceArray(daysOfWeek, new IntRange(ordinal, last));
            DayOfWeek[] beforeFirstDay = ArraysKt.sliceArray(daysOfWeek, RangesKt.until(0, firstDayOfWeek.ordinal()));
            Intrinsics.checkNotNullParameter(fromFirstDay, "$this$plus");
            Intrinsics.checkNotNullParameter(beforeFirstDay, "elements");
            int length = fromFirstDay.length;
            int extraLength = beforeFirstDay.length;
            // copyOf widens fromFirstDay to the full seven slots, then arraycopy fills the tail
            // with the days that come before the start day.
            Object[] result = Arrays.copyOf(fromFirstDay, length + extraLength);
            System.arraycopy(beforeFirstDay, 0, result, length, extraLength);
            Intrinsics.checkNotNullExpressionValue(result, "result");
            daysOfWeek = (DayOfWeek[]) result;
        }
        CalendarView calendarView1 = calendarView;
        Intrinsics.checkNotNullParameter(daysOfWeek, "$this$first");
        // daysOfWeek[0] is the week's first day passed to setup. This throws only if the enum has no
        // values.
        if (daysOfWeek.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        calendarView1.setup(firstMonth, lastMonth, daysOfWeek[0]);
        CalendarView calendarView2 = calendarView;
        // YearMonth.now() reads the system clock in the default zone.
        YearMonth currentMonth = YearMonth.now();
        Intrinsics.checkNotNullExpressionValue(currentMonth, "YearMonth.now()");
        calendarView2.scrollToMonth(currentMonth);
        calendarView.setDayBinder(new CalendarDayBinder(this));
        // The header binder gets the rotated array, whose first element is the day passed to setup.
        calendarView.setMonthHeaderBinder(new CalendarMonthBinder(this, daysOfWeek));
        calendarView.setMonthScrollListener(new MonthChangeHandler(this));
        // Both buttons use one listener class, built with 0 for the next button and 1 for the
        // previous one, and each holds this controller.
        calNextButton.setOnClickListener(new CalendarNavigationListener(0, this));
        calPrevButton.setOnClickListener(new CalendarNavigationListener(1, this));
    }

    /**
     * Wraps a view that must contain a legendLayout child; if that id is missing, the null check
     * throws.
     */
    public final class LegendViewHolder extends ViewContainer {
        public final LinearLayout legendLayout;

        public LegendViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.legendLayout);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "view.legendLayout");
            this.legendLayout = linearLayout;
        }
    }

    /**
     * Wraps one day cell. The text and the four icons are looked up once here, and day must be
     * assigned from outside before getDay is called.
     */
    public final class DayViewHolder extends ViewContainer {
        public final ImageView inDownIcon;
        public final ImageView inRmrIcon;
        public final ImageView inTgtIcon;
        public final ImageView inUpIcon;
        public final TextView dayText;
        public CalendarDay day;

        public DayViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            TextView textView = (TextView) view.findViewById(R.id.calendarDayText);
            Intrinsics.checkNotNullExpressionValue(textView, "view.calendarDayText");
            this.dayText = textView;
            ImageView imageView = (ImageView) view.findViewById(R.id.inUp);
            Intrinsics.checkNotNullExpressionValue(imageView, "view.inUp");
            this.inUpIcon = imageView;
            ImageView imageView2 = (ImageView) view.findViewById(R.id.inDown);
            Intrinsics.checkNotNullExpressionValue(imageView2, "view.inDown");
            this.inDownIcon = imageView2;
            ImageView imageView3 = (ImageView) view.findViewById(R.id.inTgt);
            Intrinsics.checkNotNullExpressionValue(imageView3, "view.inTgt");
            this.inTgtIcon = imageView3;
            ImageView imageView4 = (ImageView) view.findViewById(R.id.inRmr);
            Intrinsics.checkNotNullExpressionValue(imageView4, "view.inRmr");
            this.inRmrIcon = imageView4;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Nothing happens for days outside the shown month, for past days when they
                    // are disabled, or for a tap on the date already selected. So onDateSelected
                    // fires only on a real change.
                    if (CalendarController.isSelectableDay(CalendarController.this, DayViewHolder.this.getDay()) && !Intrinsics.areEqual(CalendarController.this.selectedDate, DayViewHolder.this.getDay().getDate())) {
                        CalendarController controller = CalendarController.this;
                        LocalDate date = DayViewHolder.this.getDay().getDate();
                        // The old date is kept so its cell can be redrawn without the selection.
                        // It is null on the first pick, so then only the new date is notified.
                        LocalDate previous = controller.selectedDate;
                        controller.selectedDate = date;
                        controller.calendarView.notifyDateChanged(date);
                        if (previous != null) {
                            controller.calendarView.notifyDateChanged(previous);
                        }
                        // The callback runs only after the view has been notified of both dates.
                        controller.onDateSelected.invoke(date);
                    }
                }
            });
        }

        /**
         * Throws UninitializedPropertyAccessException when day was never assigned. The throw null
         * after it is never reached, because that call always throws.
         */
        public final CalendarDay getDay() {
            CalendarDay currentDay = this.day;
            if (currentDay == null) {
                Intrinsics.throwUninitializedPropertyAccessException("day");
                throw null;
            }
            return currentDay;
        }
    }
}
