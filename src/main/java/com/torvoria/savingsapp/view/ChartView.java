/*
 * Draws a line, bar or pie chart from geometry prepared off the main thread, and shows the value
 * under a touch. post remembers the last chart build it is given, so a resize can run that build
 * again. The rebuild is needed because all coordinates are pixels of the size measured at build
 * time. onDraw only paints the prepared paths and labels for the current chartType. The focus
 * bubble is tied to the data object it was touched on, so a rebuild hides a stale one.
 */
package com.torvoria.savingsapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.torvoria.savingsapp.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.chart.util.CurrencyUtils;
import app.chart.util.ThemeColors;
import app.chart2.BarChartRunnable;
import app.chart2.BarDrawingData;
import app.chart2.Coordinate;
import app.chart2.FocusInfo;
import app.chart2.Label;
import app.chart2.LineChartRunnable;
import app.chart2.LineDrawingData;
import app.chart2.PieChartRunnable;
import app.chart2.PieDrawingData;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * Draws the chart that the chart2 runnables build: chartType 0 the line (lineData), 1 the bars
 * (barData), 2 the pie (pieSlices). The runnables build the geometry on scope, off the main
 * thread, through the static helpers below, then invalidate. Touching a point, a bar or a slice
 * shows its value until the next touch.
 */
public class ChartView extends View {
    /**
     * Chooses which of the three data fields onDraw and the touch code read; the other two are
     * ignored, not cleared.
     */
    public int chartType;
    public BarDrawingData barData;
    public LineDrawingData lineData;
    public List<PieDrawingData> pieSlices;
    /** The running geometry build; a new build cancels the last one. */
    public Job touchJob;
    /**
     * Runs on the Default dispatcher, so the builds do not block drawing.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
    /** Set when one slot per day would not fit: the days are then summed into months. */
    public boolean useShortDate;
    /** The value shown for the last touch, or null; shown while the chart it came from is. */
    public FocusInfo focus;
    /**
     * The data object the focus was computed from. onDraw compares it by identity, so a new build,
     * which is a new object, hides an old bubble.
     */
    private Object focusSource;

    /**
     * Converted from dp once in the constructor: 16 dp around the plot, a 24 dp strip for the date
     * labels under it, and 6 dp as the narrowest slot per entry.
     */
    private final float padding;
    private final float labelArea;
    private final float minSlotWidth;
    private final Paint upPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint downPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint focusTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = dp(16);
        labelArea = dp(24);
        minSlotWidth = dp(6);
        upPaint.setColor(ThemeColors.getThemeColor(context, R.attr.colorUp));
        downPaint.setColor(ThemeColors.getThemeColor(context, R.attr.colorDown));
        int primary = ThemeColors.getThemeColor(context, R.attr.colorPrimary);
        linePaint.setColor(primary);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(2));
        int secondary = ThemeColors.getThemeColor(context, R.attr.colorOnSurfaceSecondary);
        gridPaint.setColor(secondary);
        gridPaint.setStyle(Paint.Style.STROKE);
        // Half a dp, for hairline grid lines.
        gridPaint.setStrokeWidth(dp(1) / 2);
        labelPaint.setColor(secondary);
        // Sized in sp, so the labels follow the user's font scale.
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        focusPaint.setColor(primary);
        // White text on the bubble, which is filled with the primary colour.
        focusTextPaint.setColor(0xFFFFFFFF);
        focusTextPaint.setTextAlign(Paint.Align.CENTER);
        focusTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
    }

    /** The last chart build posted (a chart2 runnable), run again when the view's size changes. */
    private Runnable chartBuild;

    @Override
    public boolean post(Runnable action) {
        // Only chart builds are kept; other posted actions pass straight through.
        if (action instanceof PieChartRunnable || action instanceof BarChartRunnable || action instanceof LineChartRunnable) {
            chartBuild = action;
        }
        return super.post(action);
    }

    /** The chart is built for the view's size, so a new size (the legend opened or closed) builds it again. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (chartBuild != null) {
            // Posted to run after the new size is in place, because the build reads
            // getMeasuredWidth and getMeasuredHeight.
            super.post(chartBuild);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Whether one slot per entry would be narrower than the thinnest bar that still reads. */
    public static boolean isOverflowing(ChartView view, LongSparseArray<Object> data) {
        // Example: 100 entries need 600 dp of slots, but a 360 dp wide view with 32 dp of padding
        // leaves only 328 dp, so it overflows.
        return data.size() * view.minSlotWidth > view.getMeasuredWidth() - 2 * view.padding;
    }

    /**
     * The days summed into months, each keyed by its first day. With sum false a month holds the
     * mean of its days, so the line keeps the scale of a daily value.
     */
    public static LongSparseArray<Object> aggregateByMonth(ChartView view, LongSparseArray<Object> data, boolean sum) {
        LongSparseArray<Object> months = new LongSparseArray<>();
        LongSparseArray<Integer> days = new LongSparseArray<>();
        // Only the day is reset, so the days of a month share one key only when their keys have
        // the same time of day.
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < data.size(); i++) {
            calendar.setTimeInMillis(data.keyAt(i));
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            long key = calendar.getTimeInMillis();
            // Values may be any Number; the running total is kept as a double.
            double total = ((Number) months.get(key, 0.0)).doubleValue();
            months.put(key, total + ((Number) data.valueAt(i)).doubleValue());
            // months and days hold the same keys, sorted the same way, so index i refers to the
            // same month in both.
            days.put(key, days.get(key, 0) + 1);
        }
        if (!sum) {
            for (int i = 0; i < months.size(); i++) {
                // Example: a month with days 10, 20 and 30 sums to 60, and with sum false it
                // becomes 20.
                months.setValueAt(i, ((Number) months.valueAt(i)).doubleValue() / days.valueAt(i));
            }
        }
        return months;
    }

    /** Bars of each entry: a bar at or above the one before goes to pathUp, a lower one to pathDown. */
    public static BarDrawingData buildBarChart(ChartView view, LongSparseArray<Object> data) {
        Path pathUp = new Path();
        Path pathDown = new Path();
        List<Coordinate> coordinates = new ArrayList<>();
        Path gridPath = new Path();
        List<Label> vtLabels = new ArrayList<>();
        RectF plot = view.plotArea();
        double top = view.buildGrid(data, plot, gridPath, vtLabels);
        // Each entry gets an equal slot. The max with 1 avoids dividing by zero when there is no
        // data, which then yields empty paths.
        float slot = plot.width() / Math.max(data.size(), 1);
        double previous = 0;
        for (int i = 0; i < data.size(); i++) {
            double value = ((Number) data.valueAt(i)).doubleValue();
            // The bar's centre sits mid-slot, and bars take 70% of the slot width, leaving a gap
            // between neighbours.
            float x = plot.left + slot * (i + 0.5f);
            // Scaled against the grid's round top rather than the largest value, so bars line up
            // with the labelled lines. Example: value 150 with top 200 on a 400 px plot sits 300
            // px up.
            float y = (float) (plot.bottom - value / top * plot.height());
            RectF bar = new RectF(x - slot * 0.35f, y, x + slot * 0.35f, plot.bottom);
            (value >= previous ? pathUp : pathDown).addRect(bar, Path.Direction.CW);
            coordinates.add(new Coordinate(x, y, value, data.keyAt(i)));
            previous = value;
        }
        return new BarDrawingData(pathUp, pathDown, coordinates, gridPath, vtLabels, view.dateLabels(coordinates, slot));
    }

    /** A line through the entries, one point per slot. */
    public static LineDrawingData buildLineChart(ChartView view, LongSparseArray<Object> data) {
        Path path = new Path();
        List<Coordinate> coordinates = new ArrayList<>();
        Path gridPath = new Path();
        List<Label> vtLabels = new ArrayList<>();
        RectF plot = view.plotArea();
        double top = view.buildGrid(data, plot, gridPath, vtLabels);
        float slot = plot.width() / Math.max(data.size(), 1);
        for (int i = 0; i < data.size(); i++) {
            double value = ((Number) data.valueAt(i)).doubleValue();
            float x = plot.left + slot * (i + 0.5f);
            float y = (float) (plot.bottom - value / top * plot.height());
            // The first point starts the path, and the rest join it in key order.
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            coordinates.add(new Coordinate(x, y, value, data.keyAt(i)));
        }
        return new LineDrawingData(path, coordinates, gridPath, vtLabels, view.dateLabels(coordinates, slot));
    }

    private RectF plotArea() {
        // The date labels get their own strip below the plot.
        return new RectF(padding, padding, getMeasuredWidth() - padding, getMeasuredHeight() - padding - labelArea);
    }

    /** Four grid lines from zero to a round top value, each labelled above its left end; returns the top. */
    private double buildGrid(LongSparseArray<Object> data, RectF plot, Path gridPath, List<Label> vtLabels) {
        // Starting at 0 means no data or all-negative data gives a step of 1, a magnitude of 1 and
        // a top of 4.
        double max = 0;
        for (int i = 0; i < data.size(); i++) {
            max = Math.max(max, ((Number) data.valueAt(i)).doubleValue());
        }
        double step = max > 0 ? max / 4 : 1;
        // Rounds a quarter of the maximum up to one leading digit: a maximum of 530 gives 132.5,
        // magnitude 100, step 200 and top 800.
        double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
        step = Math.ceil(step / magnitude) * magnitude;
        NumberFormat format = NumberFormat.getNumberInstance();
        for (int i = 0; i <= 4; i++) {
            // Line i sits i quarters up the plot, from 0 at the bottom to step times 4 at the top.
            float y = (float) (plot.bottom - i / 4.0 * plot.height());
            gridPath.moveTo(plot.left, y);
            gridPath.lineTo(plot.right, y);
            vtLabels.add(new Label(plot.left, y - dp(2), format.format(step * i), Paint.Align.LEFT));
        }
        return step * 4;
    }

    /** Date labels under the slots, every so many slots so that they do not overlap. */
    private List<Label> dateLabels(List<Coordinate> coordinates, float slot) {
        List<Label> labels = new ArrayList<>();
        // Vertically centred in the label strip: the baseline sits half the text size below the
        // strip's middle.
        float y = getMeasuredHeight() - padding - labelArea / 2 + labelPaint.getTextSize() / 2;
        // Today's date in the current format serves as a typical label width, plus 8 dp of gap.
        float width = labelPaint.measureText(formatDate(System.currentTimeMillis())) + dp(8);
        // Example: a 60 px label over 25 px slots puts a label on every third slot.
        int every = Math.max(1, (int) Math.ceil(width / slot));
        for (int i = 0; i < coordinates.size(); i += every) {
            Coordinate c = coordinates.get(i);
            labels.add(new Label(c.x, y, formatDate(c.time), Paint.Align.CENTER));
        }
        return labels;
    }

    private String formatDate(long time) {
        // These are skeletons, not patterns, so the locale decides order and punctuation; month
        // and year are shown when the days were summed into months.
        String skeleton = useShortDate ? "MMMyy" : "dMMM";
        String pattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    private String formatValue(double value) {
        Context context = getContext();
        // Read on every call, so a changed currency shows on the next touch.
        String currency = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_currency_key), "");
        return CurrencyUtils.createNumberFormat(currency).format(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each branch also needs its data, so a chart type whose build has not finished draws
        // nothing.
        if (chartType == 0 && lineData != null) {
            drawAxes(canvas, lineData.gridPath, lineData.vtLabels, lineData.hzLabels);
            canvas.drawPath(lineData.path, linePaint);
            for (Coordinate c : lineData.coordinates) {
                canvas.drawCircle(c.x, c.y, dp(3), focusPaint);
            }
        } else if (chartType == 1 && barData != null) {
            drawAxes(canvas, barData.gridPath, barData.vtLabels, barData.hzLabels);
            // Up bars first, then down bars; they never overlap, because each slot holds one bar.
            canvas.drawPath(barData.pathUp, upPaint);
            canvas.drawPath(barData.pathDown, downPaint);
        } else if (chartType == 2 && pieSlices != null) {
            for (PieDrawingData slice : pieSlices) {
                slicePaint.setColor(slice.color);
                canvas.drawPath(slice.path, slicePaint);
            }
            // Tags are drawn after all the slices, so no slice paints over a tag.
            labelPaint.setTextAlign(Paint.Align.CENTER);
            for (PieDrawingData slice : pieSlices) {
                canvas.drawText(slice.tag, slice.center.getFirst(), slice.center.getSecond(), labelPaint);
            }
        }
        FocusInfo focus = this.focus;
        // Identity check: a touch on an older build, or on another chart type, is not shown.
        if (focus != null && focusSource == currentData()) {
            drawFocus(canvas, focus);
        }
    }

    private void drawAxes(Canvas canvas, Path gridPath, List<Label> vtLabels, List<Label> hzLabels) {
        canvas.drawPath(gridPath, gridPaint);
        for (Label label : vtLabels) {
            labelPaint.setTextAlign(label.textAlignment);
            canvas.drawText(label.text, label.x, label.y, labelPaint);
        }
        for (Label label : hzLabels) {
            labelPaint.setTextAlign(label.textAlignment);
            canvas.drawText(label.text, label.x, label.y, labelPaint);
        }
    }

    /** A bubble with the text above the point (below it near the top), kept inside the view. */
    private void drawFocus(Canvas canvas, FocusInfo focus) {
        float textWidth = focusTextPaint.measureText(focus.text);
        float height = focusTextPaint.getTextSize() + dp(12);
        float width = textWidth + dp(16);
        // Example: a bubble 100 px wide at x 20 would start at -30, so left becomes 0; at the
        // right edge it is shifted in the same way.
        float left = Math.max(0, Math.min(focus.x - width / 2, getWidth() - width));
        float top = focus.y - dp(8) - height;
        // Moves below the point when there is no room above it.
        if (top < 0) {
            top = focus.y + dp(8);
        }
        canvas.drawCircle(focus.x, focus.y, dp(5), focusPaint);
        canvas.drawRoundRect(new RectF(left, top, left + width, top + height), dp(4), dp(4), focusPaint);
        canvas.drawText(focus.text, left + width / 2, top + dp(6) + focusTextPaint.getTextSize() * 0.85f, focusTextPaint);
    }

    private Object currentData() {
        // For a pie this is the list itself, so a new list from a rebuild ends an old focus.
        return chartType == 0 ? lineData : chartType == 1 ? barData : pieSlices;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // The pager around the chart tab must not take the finger away while it slides along.
            getParent().requestDisallowInterceptTouchEvent(true);
            // Recomputed on every down and move, so sliding the finger moves the bubble along.
            focusSource = currentData();
            focus = focusAt(event.getX(), event.getY());
            invalidate();
        } else if (action == MotionEvent.ACTION_UP) {
            // Reported as a click for accessibility services; the focus stays until the next
            // touch.
            performClick();
        }
        // Always consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The point or bar nearest to x, or the slice under (x, y); null when nothing is there. */
    private FocusInfo focusAt(float x, float y) {
        if (chartType == 2) {
            List<PieDrawingData> slices = pieSlices;
            if (slices == null) {
                return null;
            }
            float dx = x - getWidth() / 2f;
            float dy = y - getHeight() / 2f;
            // The pie is taken as centred in the view, with the shorter side as its diameter; a
            // touch outside that circle hits nothing.
            if (Math.hypot(dx, dy) > Math.min(getWidth(), getHeight()) / 2f) {
                return null;
            }
            // Measured from the top and clockwise, as the slices' angles are.
            double angle = Math.toDegrees(Math.atan2(dx, -dy));
            // atan2 gives -180 to 180, and negative angles move into 180 to 360. Example: a touch
            // straight left of centre gives -90, stored as 270.
            if (angle < 0) {
                angle += 360;
            }
            for (PieDrawingData slice : slices) {
                // Both bounds are inclusive, so a touch exactly on a boundary goes to the earlier
                // slice in the list.
                if (angle >= slice.angle1 && angle <= slice.angle2) {
                    return new FocusInfo(slice.center.getFirst(), slice.center.getSecond(),
                            slice.tag + ": " + formatValue(slice.value) + " (" + slice.valuePercent + "%)");
                }
            }
            return null;
        }
        // Line and bar charts share this lookup; only x counts, so a touch anywhere in a point's
        // column selects it.
        List<Coordinate> coordinates = chartType == 1 ? (barData != null ? barData.coordinates : null)
                : (lineData != null ? lineData.coordinates : null);
        if (coordinates == null || coordinates.isEmpty()) {
            return null;
        }
        Coordinate nearest = coordinates.get(0);
        for (Coordinate c : coordinates) {
            // Only a strictly closer point replaces the current one, so on a tie the earlier point
            // is kept.
            if (Math.abs(c.x - x) < Math.abs(nearest.x - x)) {
                nearest = c;
            }
        }
        return new FocusInfo(nearest.x, nearest.y, formatDate(nearest.time) + ": " + formatValue(nearest.value));
    }
}
