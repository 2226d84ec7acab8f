/*
 * Fills the weekday legend in a calendar month header. create makes a LegendViewHolder tied to the
 * CalendarController. bind labels each child TextView of the legend layout with the short
 * localized name of the matching weekDays entry, then applies the theme's on-surface colour and
 * the header text size. The i-th child takes weekDays[i], so weekDays must have at least as many
 * entries as the layout has children, and its order sets the column order.
 */
package app.list.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvoria.savingsapp.R;

import app.chart.util.ThemeColors;

import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.format.DateTimeFormatterBuilder;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.ChronoField;

import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import androidx.core.view.ViewGroupKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarMonthBinder implements MonthHeaderFooterBinder {

    public final CalendarController controller;

    /**
     * Read by position to label the legend columns. For example, an array that starts with MONDAY
     * puts Monday's short name in the first column.
     */
    public final DayOfWeek[] weekDays;

    public CalendarMonthBinder(CalendarController controller, DayOfWeek[] weekDays) {
        this.controller = controller;
        this.weekDays = weekDays;
    }

    @Override
    public ViewContainer create(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return this.controller.new LegendViewHolder(view);
    }

    @Override
    public void bind(ViewContainer container, CalendarMonth month) {
        CalendarController.LegendViewHolder holder = (CalendarController.LegendViewHolder)container;
        Intrinsics.checkNotNullParameter(holder, "container");
        Intrinsics.checkNotNullParameter(month, "month");
        // The weekday legend is filled only once; the tag marks it as done.
        if (holder.legendLayout.getTag() == null) {
            // The tag stores the first month bound, but only whether it is non-null is ever
            // checked. Later months therefore leave the labels unchanged, even if the default
            // locale changes.
            holder.legendLayout.setTag(month.getYearMonth());
            LinearLayout legendLayout = holder.legendLayout;
            Intrinsics.checkNotNullParameter(legendLayout, "$this$children");
            Intrinsics.checkNotNullParameter(legendLayout, "$this$iterator");
            Iterator<View> children = ViewGroupKt.iterator(legendLayout);
            int index = 0;

            while (children.hasNext()) {
                View item = children.next();
                Intrinsics.checkNotNullParameter(item, "it");
                TextView tv = (TextView)item;
                int nextIndex = index + 1;
                // Guards against the index counter wrapping past Integer.MAX_VALUE; it cannot
                // trigger for any realistic child count.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                DayOfWeek dayOfWeek = this.weekDays[index];
                TextStyle textStyle = TextStyle.SHORT;
                Locale locale = Locale.getDefault();
                Objects.requireNonNull(dayOfWeek);
                // This formatter has only the day-of-week text field, in SHORT style, and is built
                // for the default locale on each pass. It turns the DayOfWeek into its abbreviated
                // name.
                DateTimeFormatterBuilder formatter = new DateTimeFormatterBuilder();
                formatter.appendText(ChronoField.DAY_OF_WEEK, textStyle);
                tv.setText(formatter.toFormatter(locale).format(dayOfWeek));
                Context context = tv.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "tv.context");
                tv.setTextColor(ThemeColors.getThemeColor(context, R.attr.colorOnSurface));
                Context tvContext = tv.getContext();
                Intrinsics.checkNotNullExpressionValue(tvContext, "tv.context");
                Resources res = tvContext.getResources();
                float textSize = res.getDimension(R.dimen.textHeadSize);
                // The dimension is already in pixels, so COMPLEX_UNIT_PX stops setTextSize from
                // scaling it a second time as sp.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                index = nextIndex;
            }
        }

    }
}
