package app.list.adapter;

import e.f.a.c.CalendarMonth;

import u.b.a.YearMonth;

/**
 * Runs on each month change. It requests that month's events, sets the title and toggles the
 * navigation buttons.
 */
public final class MonthChangeHandler extends r.p.c.Lambda implements r.p.b.Function1<CalendarMonth, r.Unit> {

    public final CalendarController controller;

    public MonthChangeHandler(CalendarController controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public r.Unit invoke(CalendarMonth month) {
        Intrinsics.checkNotNullParameter(month, "month");
        controller.selectedEvent = month;
        controller.onRequestEvent.invoke(month);
        StringBuilder sb = new StringBuilder();
        // The title is the formatter output for month.g, then a space, then month.g.e_4.
        sb.append(controller.dateFormatter.a(month.g));
        sb.append(" ");
        sb.append(month.g.e_4);
        String title = sb.toString();
        controller.monthYearDisplay.setText(title);

        // Hide the next button on the last month and the previous button on the first month.
        int year = month.e_4;
        // When lastMonth or firstMonth is not set, the matching button stays enabled.
        YearMonth lastMonth = controller.lastMonth;
        if (lastMonth != null && year == lastMonth.e_4 && month.f_3 == lastMonth.f_3) {
            controller.calNextButton.setEnabled(false);
            // Alpha 0 hides the button but keeps its layout space, and disabling it blocks taps on
            // the invisible view.
            controller.calNextButton.setAlpha(0.0f);
        } else {
            controller.calNextButton.setEnabled(true);
            controller.calNextButton.setAlpha(1.0f);
        }

        int currentYear = month.e_4;
        YearMonth firstMonth = controller.firstMonth;
        if (firstMonth != null && currentYear == firstMonth.e_4 && month.f_3 == firstMonth.f_3) {
            controller.calPrevButton.setEnabled(false);
            controller.calPrevButton.setAlpha(0.0f);
        } else {
            controller.calPrevButton.setEnabled(true);
            controller.calPrevButton.setAlpha(1.0f);
        }
        return r.Unit.a;
    }
}
