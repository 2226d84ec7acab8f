package unnamed;

import android.view.View;

import app.list.adapter.CalendarController;
import com.kizitonwose.calendarview.CalendarView;
import kotlin.jvm.internal.Intrinsics;
import u.b.a.o_2;

/**
 * kind 1 moves the calendar back one month; kind 0 shows the month that e.d.b.c.a.B returns for
 * the visible one.
 */
public final class CalendarNavigationListener implements View.OnClickListener {
    public final int kind;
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
                e.f.a.c.b visibleMonth = ((CalendarController) this.host).calendarView.v0();
                // When v0 returns null, the click does nothing.
                if (visibleMonth != null) {
                    CalendarView calendarView = ((CalendarController) this.host).calendarView;
                    o_2 month = visibleMonth.g;
                    Intrinsics.checkNotNullParameter(month, "$this$previous");
                    // One month back, so a visible January moves to December of the year before.
                    o_2 previousMonth = month.u(1L);
                    Intrinsics.checkNotNullExpressionValue(previousMonth, "this.minusMonths(1)");
                    calendarView.B0(previousMonth);
                    return;
                }
                return;
            }
            // Kinds other than 0 and 1 throw a NullPointerException.
            throw null;
        }
        e.f.a.c.b visibleMonth2 = ((CalendarController) this.host).calendarView.v0();
        if (visibleMonth2 != null) {
            ((CalendarController) this.host).calendarView.B0(e.d.b.c.a.B(visibleMonth2.g));
        }
    }
}
