/*
 * Scrolls a calendar one month on each click, reading the first visible month from the
 * CalendarController held in host.
 */
package unnamed;

import android.view.View;

import app.list.adapter.CalendarController;
import com.kizitonwose.calendarview.CalendarView;
import kotlin.jvm.internal.Intrinsics;
import com.kizitonwose.calendarview.model.CalendarMonth;
import org.threeten.bp.YearMonth;

/**
 * kind 1 moves the calendar back one month; kind 0 shows the month after the visible
 * one.
 */
public final class CalendarNavigationListener implements View.OnClickListener {
    /**
     * 0 or 1 select the direction; any other value throws NullPointerException on click.
     */
    public final int kind;
    /**
     * Must be a CalendarController, since each branch casts it.
     */
    public final Object host;

    public CalendarNavigationListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                CalendarMonth visibleMonth = ((CalendarController) this.host).calendarView.findFirstVisibleMonth();
                // When findFirstVisibleMonth returns null, the click does nothing.
                if (visibleMonth != null) {
                    CalendarView calendarView = ((CalendarController) this.host).calendarView;
                    YearMonth month = visibleMonth.getYearMonth();
                    Intrinsics.checkNotNullParameter(month, "$this$previous");
                    // YearMonth handles the year boundary, so month 1 minus one month becomes
                    // month 12 of the year before.
                    YearMonth previousMonth = month.minusMonths(1L);
                    Intrinsics.checkNotNullExpressionValue(previousMonth, "this.minusMonths(1)");
                    // Animated scroll, measured from the first visible month rather than from any
                    // stored month.
                    calendarView.smoothScrollToMonth(previousMonth);
                    return;
                }
                return;
            }
            throw null;
        }
        CalendarMonth visibleMonth2 = ((CalendarController) this.host).calendarView.findFirstVisibleMonth();
        // No visible month means no scroll; plusMonths(1) turns month 12 into month 1 of the next
        // year.
        if (visibleMonth2 != null) {
            ((CalendarController) this.host).calendarView.smoothScrollToMonth(visibleMonth2.getYearMonth().plusMonths(1L));
        }
    }
}
