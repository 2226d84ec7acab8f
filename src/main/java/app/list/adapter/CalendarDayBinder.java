package app.list.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.torvoria.savingsapp.R;

import app.chart.util.ThemeColors;

import e.f.a.c.CalendarDay;
import e.f.a.d.DayBinder;
import e.f.a.d.ViewContainer;

import u.b.a.Clock;
import u.b.a.LocalDate;

import java.util.List;

/**
 * Binds each calendar day cell to the controller's events and selection. Holders are the
 * controller's DayViewHolder instances.
 */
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
        holder.day = day2;
        TextView textView = holder.textView;

        textView.setText(String.valueOf(day2.e_4.g_2));
        // A day with no entry in controller.events gets a null list, and every dot below stays
        // hidden.
        List<Integer> types = controller.events.get(day2.e_4);

        if (CalendarController.isSelectableDay(controller, day2)) {
            boolean removable;
            boolean editable;
            boolean previewable;
            boolean recorded;

            // Type codes 0 to 3 each switch on one dot, and a day can show several at once.
            removable = types != null && types.contains(Integer.valueOf(0));
            editable = types != null && types.contains(Integer.valueOf(1));
            previewable = types != null && types.contains(Integer.valueOf(2));
            recorded = types != null && types.contains(Integer.valueOf(3));

            // Both branches set every dot, the background, typeface, colour and alpha, because a
            // reused holder still carries the previous day's state.
            holder.removableDot.setVisibility(removable ? View.VISIBLE : View.GONE);
            holder.editableDot.setVisibility(editable ? View.VISIBLE : View.GONE);
            holder.previewableDot.setVisibility(previewable ? View.VISIBLE : View.GONE);
            holder.recordedDot.setVisibility(recorded ? View.VISIBLE : View.GONE);
            // Passing 0 as the resource clears any outline left from an earlier bind.
            textView.setBackgroundResource(Intrinsics.areEqual(controller.calSelectedDate, day2.e_4) ? R.drawable.bg_circle_outline_color : 0 );
            if (Intrinsics.areEqual(LocalDate.now(Clock.a()), day2.e_4)) {
                // Keeps the current typeface family and only adds bold.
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
            textView.setBackgroundResource(0);
            textView.setTypeface(null, 0);
            Context context = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "textView.context");
            textView.setTextColor(ThemeColors.getThemeColor(context, R.attr.colorOnSurface));
            // Days that fail isSelectableDay are dimmed to 36% opacity and show no dots, even when
            // they have events.
            textView.setAlpha(0.36f);
            holder.removableDot.setVisibility(View.GONE);
            holder.editableDot.setVisibility(View.GONE);
            holder.previewableDot.setVisibility(View.GONE);
            holder.recordedDot.setVisibility(View.GONE);
        }
    }
}
