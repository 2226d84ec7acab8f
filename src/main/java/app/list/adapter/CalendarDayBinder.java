/*
 * Binds each day cell of a calendar view: create makes a DayViewHolder tied to the shared
 * CalendarController, and bind fills that holder for the day being shown. Bind reads the
 * controller's events map, its selectedDate and its selectable-day test, so changes to that state
 * appear only when cells are rebound. Selectable days get event icons, a selection outline and a
 * highlight for today; other days are dimmed and their icons hidden.
 */
package app.list.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.torvoria.savingsapp.R;

import app.chart.util.ThemeColors;

import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;

import org.threeten.bp.Clock;
import org.threeten.bp.LocalDate;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarDayBinder implements DayBinder {

    public final CalendarController controller;

    public CalendarDayBinder(CalendarController controller) {
        this.controller = controller;
    }

    /**
     * Creates a view holder for each day cell view.
     */
    @Override
    public ViewContainer create(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // This is qualified inner-class creation, so the holder is bound to the controller
        // instance that owns it.
        return controller.new DayViewHolder(view);
    }

    /*
     * Called when view holder is reused for another day cell.
     * Responsible for setting text, selected state and events.
     */
    @Override
    public void bind(ViewContainer container, CalendarDay day2) {
        CalendarController.DayViewHolder holder = (CalendarController.DayViewHolder) container;
        Intrinsics.checkNotNullParameter(holder, "container");
        Intrinsics.checkNotNullParameter(day2, "day");
        Intrinsics.checkNotNullParameter(day2, "<set-?>");
        // Stores the day on the holder so that a recycled holder refers to the day it now shows,
        // not an earlier one.
        holder.day = day2;
        TextView textView = holder.dayText;

        textView.setText(String.valueOf(day2.getDate().getDayOfMonth()));
        // This is null when the date has no events. Each check below then yields false, and all
        // four icons are hidden.
        List<Integer> types = controller.events.get(day2.getDate());

        if (CalendarController.isSelectableDay(controller, day2)) {
            boolean removable;
            boolean editable;
            boolean previewable;
            boolean recorded;

            // Each of the four icons reflects one type code, 0 to 3, found anywhere in the day's
            // list. Duplicate codes in the list change nothing.
            removable = types != null && types.contains(Integer.valueOf(0));
            editable = types != null && types.contains(Integer.valueOf(1));
            previewable = types != null && types.contains(Integer.valueOf(2));
            recorded = types != null && types.contains(Integer.valueOf(3));

            holder.inUpIcon.setVisibility(removable ? View.VISIBLE : View.GONE);
            holder.inDownIcon.setVisibility(editable ? View.VISIBLE : View.GONE);
            holder.inTgtIcon.setVisibility(previewable ? View.VISIBLE : View.GONE);
            holder.inRmrIcon.setVisibility(recorded ? View.VISIBLE : View.GONE);
            // A background of 0 clears the outline. This is needed because a recycled cell may
            // still carry the outline from a previously selected day.
            textView.setBackgroundResource(Intrinsics.areEqual(controller.selectedDate, day2.getDate()) ? R.drawable.bg_circle_outline_color : 0 );
            // Today is taken from the system default zone at bind time, so the bold highlight
            // moves only when the cell is rebound after the date changes.
            if (Intrinsics.areEqual(LocalDate.now(Clock.systemDefaultZone()), day2.getDate())) {
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                Context context = textView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "textView.context");
                textView.setTextColor(ThemeColors.getThemeColor(context, R.attr.colorPrimary));
            } else {
                textView.setTypeface(null, Typeface.NORMAL);
                Context context = textView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "textView.context");
                textView.setTextColor(ThemeColors.getThemeColor(context, R.attr.colorOnSurface));
            }
            textView.setAlpha(1.0f);
        } else {
            // Every attribute that the selectable branch sets is reset here too, including alpha,
            // which that branch restores to 1. A recycled cell therefore keeps no leftover
            // outline, bold text, colour or icons.
            textView.setBackgroundResource(0);
            textView.setTypeface(null, 0);
            Context context = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "textView.context");
            textView.setTextColor(ThemeColors.getThemeColor(context, R.attr.colorOnSurface));
            textView.setAlpha(0.36f);
            holder.inUpIcon.setVisibility(View.GONE);
            holder.inDownIcon.setVisibility(View.GONE);
            holder.inTgtIcon.setVisibility(View.GONE);
            holder.inRmrIcon.setVisibility(View.GONE);
        }
    }
}
