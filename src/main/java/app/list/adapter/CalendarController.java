package app.list.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kizitonwose.calendarview.CalendarView;
import com.torvoria.savingsapp.R;

import app.common.tools.outline.StringFormatter;
import app.support.BindingAdapters;
import kotlin.Unit;
import kotlin.collections.EmptyMap;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Drives a CalendarView. It builds the month-name formatter once and keeps the selected date and
 * the per-date event map. setMonthRange wires the binders, the scroll listener and the
 * next/previous buttons.
 */
public final class CalendarController {
    public final CalendarView calendarView;
    public final TextView monthYearDisplay;
    public final ImageButton calNextButton;
    public final ImageButton calPrevButton;
    public final Function1<u.b.a.f, Unit> onDateSelected;
    public final Function1<e.f.a.c.b, Unit> onRequestEvent;
    /**
     * Stays null until the first selectable day is clicked. The click handler skips refreshing the
     * previous date while it is null.
     */
    public u.b.a.f selectedDate;
    public u.b.a.o_2 firstMonth;
    public u.b.a.o_2 lastMonth;
    public final u.b.a.u.a dateFormatter;
    /**
     * Starts as an empty map, so the first setEvents call has no old dates to refresh.
     */
    public Map<u.b.a.f, ? extends List<Integer>> events;
    public boolean pastDatesDisabled;
    public e.f.a.c.b selectedEvent;

    public CalendarController(CalendarView calendar, TextView monthYearDisplay, ImageButton calNext, ImageButton calPrev, Function1<? super u.b.a.f, Unit> onDateSelected, Function1<? super e.f.a.c.b, Unit> requestEvent) {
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
        // These casts only narrow the declared parameter type. onDateSelected is invoked with the
        // clicked day's date.
        this.onDateSelected = (Function1<u.b.a.f, Unit>) onDateSelected;
        this.onRequestEvent = (Function1<e.f.a.c.b, Unit>) requestEvent;
        // Builds the month name formatter by parsing the pattern "MMMM"
        u.b.a.u.b builder = new u.b.a.u.b();
        BindingAdapters.requireNonNull("MMMM", "pattern");
        // shortStyle and monthStyle are shared by several letters below. For example, four 'E'
        // letters also use monthStyle, the FULL style.
        u.b.a.u.j shortStyle = u.b.a.u.j.SHORT;
        u.b.a.u.j monthStyle = u.b.a.u.j.FULL;
        // The pattern is the constant "MMMM", so only one path of this general parser runs. Four
        // equal letters give count 4, the 'M' case picks monthStyle, and pos jumps to 3 so the
        // loop ends.
        for (int pos = 0; pos < 4; pos++) {
            char charAt = "MMMM".charAt(pos);
            if (charAt >= 'A' && charAt <= 'Z' || charAt >= 'a' && charAt <= 'z') {
                int end;
                // Measures the run of the same letter. From pos 0 in "MMMM", end stops at 4, so
                // count is 4.
                for (end = pos + 1; end < 4 && "MMMM".charAt(end) == charAt; end++) {}
                int count = end - pos;
                // A 'p' run sets padding for the following field. Its own length becomes the pad
                // width, and the next letter run becomes the field being padded. A 'p' at the end,
                // or before a non-letter, throws.
                if (charAt == 'p') {
                    int nextCount;
                    if (end < 4) {
                        charAt = "MMMM".charAt(end);
                        if (charAt >= 'A' && charAt <= 'Z' || charAt >= 'a' && charAt <= 'z') {
                            int nextEnd;
                            for (nextEnd = end + 1; nextEnd < 4 && "MMMM".charAt(nextEnd) == charAt; nextEnd++) {}
                            nextCount = nextEnd - end;
                            end = nextEnd;
                        } else {
                            nextCount = count;
                            count = 0;
                        }
                    } else {
                        nextCount = count;
                        count = 0;
                    }
                    if (count == 0) {
                        throw new IllegalArgumentException(StringFormatter.concat("Pad letter 'p' must be followed by valid pad pattern: ", "MMMM"));
                    }
                    if (count < 1) {
                        throw new IllegalArgumentException(StringFormatter.concatInt("The pad width must be at least one but was ", count));
                    }
                    u.b.a.u.b active = builder.a_4;
                    active.e_4 = count;
                    active.f_3 = ' ';
                    active.g_2 = -1;
                    count = nextCount;
                }
                u.b.a.w.i field = u.b.a.u.b.i_2.get(charAt);
                if (field != null) {
                    switch (charAt) {
                        case 'Q':
                        case 'M':
                            // The count selects the form. 1 and 2 print numbers, with 2 fixed at
                            // two digits; 3 gives short text, 4 full text and 5 narrow text. Six
                            // or more letters throw.
                            if (count == 1) {
                                builder.j(field);
                            } else if (count == 2) {
                                builder.k(field, 2);
                            } else if (count == 3) {
                                builder.h(field, shortStyle);
                            } else if (count == 4) {
                                builder.h(field, monthStyle);
                            } else if (count == 5) {
                                builder.h(field, u.b.a.u.j.NARROW);
                            } else {
                                throw new IllegalArgumentException(StringFormatter.concatChar("Too many pattern letters: ", charAt));
                            }
                            break;
                        case 'S':
                            builder.b(new u.b.a.u.b.f(u.b.a.w.a.NANO_OF_SECOND, count, count, false));
                            break;
                        case 'a':
                            if (count != 1) {
                                throw new IllegalArgumentException(StringFormatter.concatChar("Too many pattern letters: ", charAt));
                            }
                            builder.h(field, shortStyle);
                            break;
                        case 'h':
                        case 'k':
                        case 'm':
                        case 's':
                        case 'H':
                        case 'K':
                        case 'd':
                            if (count == 1) {
                                builder.j(field);
                            } else if (count != 2) {
                                throw new IllegalArgumentException(StringFormatter.concatChar("Too many pattern letters: ", charAt));
                            } else {
                                builder.k(field, count);
                            }
                            break;
                        case 'q':
                        case 'L':
                            if (count == 1) {
                                builder.j(field);
                            } else if (count == 2) {
                                builder.k(field, 2);
                            } else if (count == 3) {
                                builder.h(field, u.b.a.u.j.SHORT_STANDALONE);
                            } else if (count == 4) {
                                builder.h(field, u.b.a.u.j.FULL_STANDALONE);
                            } else if (count == 5) {
                                builder.h(field, u.b.a.u.j.NARROW_STANDALONE);
                            } else {
                                throw new IllegalArgumentException(StringFormatter.concatChar("Too many pattern letters: ", charAt));
                            }
                            break;
                        case 'u':
                        case 'y':
                            // Two letters build a two-digit value relative to the base date
                            // u.b.a.u.b.l.m. One to three letters use the NORMAL sign style, and
                            // four or more use EXCEEDS_PAD.
                            if (count == 2) {
                                u.b.a.f baseDate = u.b.a.u.b.l.m;
                                BindingAdapters.requireNonNull(field, "field");
                                BindingAdapters.requireNonNull(baseDate, "baseDate");
                                builder.i(new u.b.a.u.b.l(field, 2, 2, 0, baseDate));
                            } else if (count < 4) {
                                builder.l(field, count, 19, u.b.a.u.h.NORMAL);
                            } else {
                                builder.l(field, count, 19, u.b.a.u.h.EXCEEDS_PAD);
                            }
                            break;
                        case 'D':
                            if (count == 1) {
                                builder.j(field);
                            } else {
                                if (count > 3) {
                                    throw new IllegalArgumentException(StringFormatter.concatChar("Too many pattern letters: ", charAt));
                                }
                                builder.k(field, count);
                            }
                            break;
                        case 'G':
                        case 'E':
                            // One to three letters share the short style; 4 gives full and 5 gives
                            // narrow.
                            if (count != 1 && count != 2 && count != 3) {
                                if (count == 4) {
                                    builder.h(field, monthStyle);
                                    break;
                                } else {
                                    if (count != 5) {
                                        throw new IllegalArgumentException(StringFormatter.concatChar("Too many pattern letters: ", charAt));
                                    }
                                    builder.h(field, u.b.a.u.j.NARROW);
                                    break;
                                }
                            }
                            builder.h(field, shortStyle);
                            break;
                        case 'F':
                            if (count != 1) {
                                throw new IllegalArgumentException(StringFormatter.concatChar("Too many pattern letters: ", charAt));
                            }
                            builder.j(field);
                            break;
                        case 'c':
                            if (count == 1) {
                                StringFormatter.appendWeekField('c', count, builder);
                            } else if (count == 2) {
                                // Exactly two 'c' letters are rejected, while two 'e' letters are
                                // allowed.
                                throw new IllegalArgumentException(StringFormatter.concatChar("Invalid number of pattern letters: ", charAt));
                            } else if (count == 3) {
                                builder.h(field, u.b.a.u.j.SHORT_STANDALONE);
                            } else if (count == 4) {
                                builder.h(field, u.b.a.u.j.FULL_STANDALONE);
                            } else if (count == 5) {
                                builder.h(field, u.b.a.u.j.NARROW_STANDALONE);
                            } else {
                                throw new IllegalArgumentException(StringFormatter.concatChar("Too many pattern letters: ", charAt));
                            }
                            break;
                        case 'e':
                            if (count == 1 || count == 2) {
                                StringFormatter.appendWeekField('e', count, builder);
                            } else if (count == 3) {
                                builder.h(field, shortStyle);
                            } else if (count == 4) {
                                builder.h(field, monthStyle);
                            } else if (count == 5) {
                                builder.h(field, u.b.a.u.j.NARROW);
                            } else {
                                throw new IllegalArgumentException(StringFormatter.concatChar("Too many pattern letters: ", charAt));
                            }
                            break;
                        default:
                            if (count == 1) {
                                builder.j(field);
                            } else {
                                builder.k(field, count);
                            }
                    }
                } else {
                    // This branch handles letters with no entry in the field table: zone names,
                    // zone id, offsets and week-based fields.
                    int patternOffset = 0;
                    if (charAt == 'z') {
                        if (count > 4) {
                            throw new IllegalArgumentException(StringFormatter.concatChar("Too many pattern letters: ", charAt));
                        }
                        if (count == 4) {
                            builder.b(new u.b.a.u.b.r_2(monthStyle));
                        } else {
                            builder.b(new u.b.a.u.b.r_2(shortStyle));
                        }
                    } else if (charAt == 'V') {
                        if (count != 2) {
                            throw new IllegalArgumentException(StringFormatter.concatChar("Pattern letter count must be 2: ", charAt));
                        }
                        builder.b(new u.b.a.u.b.q_2(u.b.a.w.j.a_4, "ZoneId()"));
                    } else {
                        String noOffsetText = "+0000";
                        if (charAt == 'Z') {
                            if (count < 4) {
                                builder.f("+HHMM", "+0000");
                            } else if (count == 4) {
                                builder.e(monthStyle);
                            } else {
                                if (count != 5) {
                                    throw new IllegalArgumentException(StringFormatter.concatChar("Too many pattern letters: ", charAt));
                                }
                                builder.f("+HH:MM:ss", "Z");
                            }
                        } else if (charAt == 'O') {
                            if (count == 1) {
                                builder.e(shortStyle);
                            } else {
                                if (count != 4) {
                                    throw new IllegalArgumentException(StringFormatter.concatChar("Pattern letter count must be 1 or 4: ", charAt));
                                }
                                builder.e(monthStyle);
                            }
                        } else if (charAt == 'X') {
                            if (count > 5) {
                                throw new IllegalArgumentException(StringFormatter.concatChar("Too many pattern letters: ", charAt));
                            }
                            String[] stringArray = u.b.a.u.b.j.g;
                            if (count != 1) {
                                patternOffset = 1;
                            }
                            // The table index is count for a single letter and count + 1
                            // otherwise, so "XXX" reads entry 4. Six or more letters throw before
                            // the lookup.
                            builder.f(stringArray[count + patternOffset], "Z");
                        } else if (charAt == 'x') {
                            if (count > 5) {
                                throw new IllegalArgumentException(StringFormatter.concatChar("Too many pattern letters: ", charAt));
                            }
                            // The text for a zero offset follows the letter count. 1 gives "+00",
                            // 3 and 5 give "+00:00", and 2 and 4 keep "+0000".
                            if (count == 1) {
                                noOffsetText = "+00";
                            } else if (count % 2 != 0) {
                                noOffsetText = "+00:00";
                            }
                            String[] stringArray = u.b.a.u.b.j.g;
                            if (count != 1) {
                                patternOffset = 1;
                            }
                            builder.f(stringArray[count + patternOffset], noOffsetText);
                        } else if (charAt == 'W') {
                            if (count > 1) {
                                throw new IllegalArgumentException(StringFormatter.concatChar("Too many pattern letters: ", charAt));
                            }
                            StringFormatter.appendWeekField('W', count, builder);
                        } else if (charAt == 'w') {
                            if (count > 2) {
                                throw new IllegalArgumentException(StringFormatter.concatChar("Too many pattern letters: ", charAt));
                            }
                            StringFormatter.appendWeekField('w', count, builder);
                        } else {
                            if (charAt != 'Y') {
                                throw new IllegalArgumentException(StringFormatter.concatChar("Unknown pattern letter: ", charAt));
                            }
                            StringFormatter.appendWeekField('Y', count, builder);
                        }
                    }
                }
                // The for loop adds one, so the next iteration starts at end, the first character
                // after the run.
                pos = end - 1;
            } else {
                // Quoted literal. A doubled quote inside it stands for one quote, and an empty
                // pair '' appends a single quote. A missing closing quote throws.
                if (charAt == '\'') {
                    pos++;
                    int end;
                    for (end = pos; end < 4; end++) {
                        if ("MMMM".charAt(end) == '\'') {
                            int next = end + 1;
                            if (next >= 4 || "MMMM".charAt(next) != '\'') {
                                break;
                            }
                            end = next;
                        }
                    }
                    if (end >= 4) {
                        throw new IllegalArgumentException(StringFormatter.concat("Pattern ends with an incomplete string literal: ", "MMMM"));
                    }
                    String substring = "MMMM".substring(pos, end);
                    if (substring.length() == 0) {
                        builder.c('\'');
                    } else {
                        builder.d(substring.replace("''", "'"));
                    }
                    // pos lands on the closing quote, and the loop increment steps past it.
                    pos = end;
                    continue;
                }
                // Brackets open and close optional sections. A ] with no open section throws.
                if (charAt == '[') {
                    builder.n();
                } else if (charAt == ']') {
                    if (builder.a_4.b_3 == null) {
                        throw new IllegalArgumentException("Pattern invalid as it contains ] without previous [");
                    }
                    builder.m();
                } else {
                    // These characters are reserved and rejected. Any other non-letter is copied
                    // as literal text.
                    if (charAt == '{' || charAt == '}' || charAt == '#') {
                        throw new IllegalArgumentException("Pattern includes reserved character: '" + charAt + "'");
                    }
                    builder.c(charAt);
                }
            }
        }
        // Built once here and kept for the controller's lifetime.
        this.dateFormatter = builder.o();
        this.events = EmptyMap.INSTANCE;
    }

    /**
     * A day can be picked only if its owner is THIS_MONTH; days from neighbouring months always
     * return false. When pastDatesDisabled is set, the day is also rejected if its date's I() test
     * against u.b.a.f.L(u.b.a.a.a()) is true.
     */
    public static final boolean isSelectableDay(CalendarController calendarController, e.f.a.c.a day) {
        Objects.requireNonNull(calendarController);
        boolean selectable = false;
        if (day.f == e.f.a.c.c.THIS_MONTH) {
            if (calendarController.pastDatesDisabled) {
                u.b.a.f date = day.e_4;
                if (date.I(u.b.a.f.L(u.b.a.a.a()))) {
                    return selectable;
                }
            }
            selectable = true;
        }
        return selectable;
    }

    /**
     * Rejects a null map. Each call replaces the whole map instead of merging into it.
     */
    public final void setEvents(Map<u.b.a.f, ? extends List<Integer>> events) {
        Intrinsics.checkNotNullParameter(events, "events");
        Map<u.b.a.f, ? extends List<Integer>> previousEvents = this.events;
        // The field is replaced before the refresh calls, so anything reading events while the
        // days redraw sees the new map. Dates present in both maps are refreshed twice.
        this.events = events;
        // Refresh the days of both the old and the new events
        for (Map.Entry<u.b.a.f, ? extends List<Integer>> entry : previousEvents.entrySet()) {
            u.b.a.f key = entry.getKey();
            CalendarView.y0(this.calendarView, key, null, 2, null);
        }
        for (Map.Entry<u.b.a.f, ? extends List<Integer>> entry : events.entrySet()) {
            u.b.a.f key = entry.getKey();
            CalendarView.y0(this.calendarView, key, null, 2, null);
        }
    }

    /**
     * Stores the range and the past-date flag, then configures the view. Each call attaches new
     * binders and listeners, replacing any set earlier.
     */
    public final void setMonthRange(u.b.a.o_2 firstMonth, u.b.a.o_2 lastMonth, boolean disablePastDates) {
        Intrinsics.checkNotNullParameter(firstMonth, "firstMonth");
        Intrinsics.checkNotNullParameter(lastMonth, "lastMonth");
        this.pastDatesDisabled = disablePastDates;
        this.firstMonth = firstMonth;
        this.lastMonth = lastMonth;
        // The first day of the week comes from the default locale at the time of this call. A
        // later locale change needs another call.
        u.b.a.w.o_2 weekFields = u.b.a.w.o_2.a(Locale.getDefault());
        Intrinsics.checkNotNullExpressionValue(weekFields, "WeekFields.of(Locale.getDefault())");
        u.b.a.c firstDayOfWeek = weekFields.e_4;
        u.b.a.c[] daysOfWeek = u.b.a.c.values();
        // Rotate the days so the week starts on the locale's first day
        if (firstDayOfWeek != u.b.a.c.MONDAY) {
            // Rotation works like this: with n values and first-day ordinal k, the result is
            // values[k..n-1] followed by values[0..k-1]. For n = 7 and k = 6, the order is 6, 0,
            // 1, 2, 3, 4, 5.
            int ordinal = firstDayOfWeek.ordinal();
            Intrinsics.checkNotNullParameter(daysOfWeek, "$this$indices");
            Intrinsics.checkNotNullParameter(daysOfWeek, "$this$lastIndex");
            int lastIndex = daysOfWeek.length - 1;
            int last = new IntRange(0, lastIndex).getLast();
            u.b.a.c[] fromFirstDay = BindingAdapters.sliceArray(daysOfWeek, new IntRange(ordinal, last));
            u.b.a.c[] beforeFirstDay = BindingAdapters.sliceArray(daysOfWeek, BindingAdapters.until(0, firstDayOfWeek.ordinal()));
            Intrinsics.checkNotNullParameter(fromFirstDay, "$this$plus");
            Intrinsics.checkNotNullParameter(beforeFirstDay, "elements");
            int length = fromFirstDay.length;
            int extraLength = beforeFirstDay.length;
            // copyOf pads the array with nulls to the combined length, and arraycopy then fills
            // those slots with the days before the first one.
            Object[] result = Arrays.copyOf(fromFirstDay, length + extraLength);
            System.arraycopy(beforeFirstDay, 0, result, length, extraLength);
            Intrinsics.checkNotNullExpressionValue(result, "result");
            daysOfWeek = (u.b.a.c[]) result;
        }
        CalendarView calendarView1 = calendarView;
        Intrinsics.checkNotNullParameter(daysOfWeek, "$this$first");
        // daysOfWeek[0] is the week's first day passed to A0. This throws only if the enum has no
        // values.
        if (daysOfWeek.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        calendarView1.A0(firstMonth, lastMonth, daysOfWeek[0]);
        CalendarView calendarView2 = calendarView;
        u.b.a.o_2 currentMonth = u.b.a.o_2.v();
        Intrinsics.checkNotNullExpressionValue(currentMonth, "YearMonth.now()");
        calendarView2.z0(currentMonth);
        calendarView.setDayBinder(new CalendarDayBinder(this));
        // The header binder gets the rotated array, whose first element is the day passed to A0.
        calendarView.setMonthHeaderBinder(new CalendarMonthBinder(this, daysOfWeek));
        calendarView.setMonthScrollListener(new MonthChangeHandler(this));
        // The int argument tells the shared listener class which button it serves: 0 for next, 1
        // for previous.
        calNextButton.setOnClickListener(new CalendarNavigationListener(0, this));
        calPrevButton.setOnClickListener(new CalendarNavigationListener(1, this));
    }

    public final class LegendViewHolder extends e.f.a.d.i {
        public final LinearLayout legendLayout;

        public LegendViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // The null check below throws if the inflated layout lacks R.id.legendLayout.
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.legendLayout);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "view.legendLayout");
            this.legendLayout = linearLayout;
        }
    }

    /**
     * Holds the views of one calendar cell. day must be assigned before a click arrives; getDay
     * throws UninitializedPropertyAccessException while it is unset.
     */
    public final class DayViewHolder extends e.f.a.d.i {
        public final ImageView inDownIcon;
        public final ImageView inRmrIcon;
        public final ImageView inTgtIcon;
        public final ImageView inUpIcon;
        public final TextView dayText;
        public e.f.a.c.a day;

        public DayViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // Each lookup is null-checked, so a layout missing any of these ids fails at
            // construction rather than at bind time.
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
                    // Clicks on unselectable days, or on the already selected date, do nothing. As
                    // a result, onDateSelected fires only on a change.
                    if (CalendarController.isSelectableDay(CalendarController.this, DayViewHolder.this.getDay()) && !Intrinsics.areEqual(CalendarController.this.selectedDate, DayViewHolder.this.getDay().e_4)) {
                        CalendarController controller = CalendarController.this;
                        u.b.a.f date = DayViewHolder.this.getDay().e_4;
                        u.b.a.f previous = controller.selectedDate;
                        // The field is updated before either refresh, so the redraws see the new
                        // selection. The new date is redrawn first, then the previous one if there
                        // was one.
                        controller.selectedDate = date;
                        CalendarView.y0(controller.calendarView, date, null, 2, null);
                        if (previous != null) {
                            CalendarView.y0(controller.calendarView, previous, null, 2, null);
                        }
                        // The callback runs after the calendar state has already been updated.
                        controller.onDateSelected.invoke(date);
                    }
                }
            });
        }

        public final e.f.a.c.a getDay() {
            e.f.a.c.a currentDay = this.day;
            if (currentDay == null) {
                Intrinsics.throwUninitializedPropertyAccessException("day");
                throw null;
            }
            return currentDay;
        }
    }
}
