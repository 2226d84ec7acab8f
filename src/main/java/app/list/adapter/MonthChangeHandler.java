/*
 * Runs each time the calendar shows a new month. It records the month on the shared
 * CalendarController, passes it to the controller's onRequestEvent callback and writes a "month
 * year" title into monthYearDisplay. It then disables and hides the next or previous button when
 * the month matches the controller's lastMonth or firstMonth.
 */
package app.list.adapter;

import com.kizitonwose.calendarview.model.CalendarMonth;

import org.threeten.bp.YearMonth;
import kotlin.jvm.internal.Intrinsics;

public final class MonthChangeHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<CalendarMonth, kotlin.Unit> {

    public final CalendarController controller;

    public MonthChangeHandler(CalendarController controller) {
        // The Lambda base takes the arity, which is 1 here to match Function1.
        super(1);
        this.controller = controller;
    }

    @Override
    public kotlin.Unit invoke(CalendarMonth month) {
        Intrinsics.checkNotNullParameter(month, "month");
        // Set before the callback runs, so code reading selectedEvent during the callback already
        // sees the new month.
        controller.selectedEvent = month;
        controller.onRequestEvent.invoke(month);
        StringBuilder sb = new StringBuilder();
        // The title is the month name from the formatter, then a space, then the year.
        sb.append(controller.dateFormatter.format(month.getYearMonth()));
        sb.append(" ");
        sb.append(month.getYearMonth().getYear());
        String title = sb.toString();
        controller.monthYearDisplay.setText(title);

        // Hide the next button on the last month and the previous button on the first month.
        int year = month.getYear();
        YearMonth lastMonth = controller.lastMonth;
        // A null lastMonth means there is no upper limit, so the next button stays enabled. Alpha
        // 0 hides the button while it keeps its place in the layout.
        if (lastMonth != null && year == lastMonth.getYear() && month.getMonth() == lastMonth.getMonthValue()) {
            controller.calNextButton.setEnabled(false);
            controller.calNextButton.setAlpha(0.0f);
        } else {
            controller.calNextButton.setEnabled(true);
            controller.calNextButton.setAlpha(1.0f);
        }

        int currentYear = month.getYear();
        YearMonth firstMonth = controller.firstMonth;
        if (firstMonth != null && currentYear == firstMonth.getYear() && month.getMonth() == firstMonth.getMonthValue()) {
            controller.calPrevButton.setEnabled(false);
            controller.calPrevButton.setAlpha(0.0f);
        } else {
            controller.calPrevButton.setEnabled(true);
            controller.calPrevButton.setAlpha(1.0f);
        }
        return kotlin.Unit.INSTANCE;
    }
}
