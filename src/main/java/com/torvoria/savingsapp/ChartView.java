/*
 * Draws one of four chart displays from data prepared by a ChartDataFilter, and shows a callout
 * for the point or slice the user touches. setData must run first: it creates the filter and the
 * empty PieData, LineData and OverviewData holders the filter receives, and registers the view as
 * its own touch listener. setMode switches the display; if the holder's title already matches the
 * key, it reports the held data to the DataListener and redraws, otherwise it runs the filter with
 * that key. A touch-down goes through findPoint for the current mode, buildSlice turns the hit
 * into a SliceInfo with a callout outline and label positions, and onDraw paints the chart and
 * then that callout.
 */
package com.torvoria.savingsapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.List;

/**
 * Implements Filterable so setMode can pass keys to chartFilter, and ChartDataListener so filter
 * results can be forwarded to the outer DataListener.
 */
public class ChartView extends android.support.v7.widget.w implements Filterable, ChartDataFilter.ChartDataListener, View.OnTouchListener {

    /**
     * These seven sizes are static, so every constructor call, through initPaints, rewrites them
     * for all instances, in pixels from that instance's context; touchRadius (48dp) is the largest
     * distance at which a touch still selects a point.
     */
    private static int touchRadius;
    private static int labelPadding;
    private static int labelGap;
    private static int rowSpacing;
    /**
     * pathGap is the leg length of the callout's arrow and the space between arrow and box, while
     * pathOffset is the space between the point and the arrow tip.
     */
    private static int pathGap;
    private static int pathOffset;
    private static int dotRadius;
    private Paint pieStrokePaint;
    private Paint dividerPaint;
    private Paint dotFillPaint;
    private Paint dotStrokePaint;
    private Paint upPaint;
    private Paint downPaint;
    private TextPaint leftLabelPaint;
    private TextPaint centerLabelPaint;
    private Paint overviewFillPaint;
    private Context context;
    /**
     * The callout for the last touch; null means none is drawn, and setMode's cached branch and
     * onDataReady both reset it to null.
     */
    private SliceInfo selectedSlice;
    private DataListener dataListener;
    interface DataListener {
        /**
         * For modes 2 and 3, setMode passes the up or down slice list, and for modes 0 and 1 it
         * passes null; the last argument is the data holder for that mode.
         */
        void onDataReady(int mode, List<ChartDataFilter.ChartItem> chartItems, Object data);
    }

    private Paint sliceStrokePaint;
    private Paint sliceFillPaint;
    private TextPaint selectedLabelPaint;
    /**
     * Created by setData, together with the three holders it receives.
     */
    private ChartDataFilter chartFilter;
    // 0 and 1: point charts, 2 and 3: overview slices
    private int mode = 0;
    private PieData pieData;
    private LineData lineData;
    private OverviewData overviewData;

    public ChartView(Context context) {
        // Each constructor calls initPaints so paints and sizes exist before the first draw or
        // touch.
        super(context);
        initPaints(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    // Side of the point the label goes to: 0 above, 1 below, 2 right, 3 left
    private int sideOf(float labelW, float labelH, DataPoint p) {
        float px = p.posX, py = p.posY;
        // Vertical room decides only between above (0) and below (1): below is chosen when an
        // above-callout's top, at py minus labelH, pathGap and pathOffset, would cross y = 0.
        // Horizontal overflow then overrides both, and the right edge is checked first. For
        // example, with width 1000 and labelW 200, px 950 overflows the right edge and yields 3,
        // and px 50 overflows the left edge and yields 2.
        if (py - labelH - pathGap - pathOffset < 0) {
            if (px + labelW / 2 > getWidth()) return 3;
            if (px - labelW / 2 < 0) return 2;
            return 1;
        } else {
            if (px + labelW / 2 > getWidth()) return 3;
            if (px - labelW / 2 < 0) return 2;
            return 0;
        }
    }

    /**
     * Maps a side from sideOf to its outline builder; any other value gives null, which buildSlice
     * treats as no selection.
     */
    private Path pathForSide(float labelW, float labelH, DataPoint p, int side) {
        switch (side) {
            case 0: return buildAbovePath(p, labelW, labelH);
            case 1: return buildBelowPath(p, labelW, labelH);
            case 2: return buildRightPath(p, labelW, labelH);
            case 3: return buildLeftPath(p, labelW, labelH);
            default: return null;
        }
    }

    /**
     * Closed outline: the tip sits pathOffset above the point, two diagonals reach out by pathGap
     * to form the arrow, and the labelW by labelH box sits on top, centred on px. With px 100, py
     * 300, pathGap and pathOffset 8, labelW 120 and labelH 60, the tip is at (100,292) and the box
     * spans x 40..160 and y 224..284.
     */
    private Path buildAbovePath(DataPoint p, float labelW, float labelH) {
        Path path = new Path();
        float px = p.posX;
        float py = p.posY;
        path.moveTo(px, py - pathOffset);
        path.lineTo(px + pathGap, py - pathGap - pathOffset);
        path.lineTo(px + labelW / 2, py - pathGap - pathOffset);
        path.lineTo(px + labelW / 2, py - labelH - pathGap - pathOffset);
        path.lineTo(px - labelW / 2, py - labelH - pathGap - pathOffset);
        path.lineTo(px - labelW / 2, py - pathGap - pathOffset);
        path.lineTo(px - pathGap, py - pathGap - pathOffset);
        path.close();

        return path;
    }

    /**
     * Vertical mirror of buildAbovePath: the tip is pathOffset below the point and the box hangs
     * under the arrow.
     */
    private Path buildBelowPath(DataPoint p, float labelW, float labelH) {
        Path path = new Path();
        float px = p.posX;
        float py = p.posY;
        path.moveTo(px, py + pathOffset);
        path.lineTo(px - pathGap, py + pathGap + pathOffset);
        path.lineTo(px - labelW / 2, py + pathGap + pathOffset);
        path.lineTo(px - labelW / 2, py + labelH + pathGap + pathOffset);
        path.lineTo(px + labelW / 2, py + labelH + pathGap + pathOffset);
        path.lineTo(px + labelW / 2, py + pathGap + pathOffset);
        path.lineTo(px + pathGap, py + pathGap + pathOffset);
        path.close();

        return path;
    }

    /**
     * The tip is pathOffset right of the point, and the box starts pathGap further right, extends
     * labelW and is centred vertically on py.
     */
    private Path buildRightPath(DataPoint p, float labelW, float labelH) {
        Path path = new Path();
        float px = p.posX;
        float py = p.posY;
        path.moveTo(px + pathOffset, py);
        path.lineTo(px + pathOffset + pathGap, py + pathGap);
        path.lineTo(px + pathOffset + pathGap, py + labelH / 2);
        path.lineTo(px + pathOffset + pathGap + labelW, py + labelH / 2);
        path.lineTo(px + pathOffset + pathGap + labelW, py - labelH / 2);
        path.lineTo(px + pathOffset + pathGap, py - labelH / 2);
        path.lineTo(px + pathOffset + pathGap, py - pathGap);
        path.close();

        return path;
    }

    /**
     * Horizontal mirror of buildRightPath, with the box extending leftward from the arrow.
     */
    private Path buildLeftPath(DataPoint p, float labelW, float labelH) {
        Path path = new Path();
        float px = p.posX;
        float py = p.posY;
        path.moveTo(px - pathOffset, py);
        path.lineTo(px - pathOffset - pathGap, py - pathGap);
        path.lineTo(px - pathOffset - pathGap, py - labelH / 2);
        path.lineTo(px - pathOffset - pathGap - labelW, py - labelH / 2);
        path.lineTo(px - pathOffset - pathGap - labelW, py + labelH / 2);
        path.lineTo(px - pathOffset - pathGap, py + labelH / 2);
        path.lineTo(px - pathOffset - pathGap, py + pathGap);
        path.close();

        return path;
    }

    private SliceInfo buildSlice(DataPoint p) {
        // A null point yields a null slice, which clears any shown callout in selectAt.
        if (p == null) return null;
        SliceInfo slice = new SliceInfo();
        slice.anchorX = p.posX;
        slice.anchorY = p.posY;
        slice.leftText = p.leftLabel;
        slice.rightText = p.rightLabel;

        // One Rect is reused, so each width and height is read before the next getTextBounds call
        // overwrites it; both label strings must be non-null because their lengths are read.
        Rect bounds = new Rect();
        selectedLabelPaint.getTextBounds(slice.leftText, 0, slice.leftText.length(), bounds);
        float wLeft = bounds.width(), hLeft = bounds.height();
        selectedLabelPaint.getTextBounds(slice.rightText, 0, slice.rightText.length(), bounds);
        float wRight = bounds.width(), hRight = bounds.height();

        // Box size from the two text lines: with widths 90 and 130, padding 24 gives labelW 154,
        // and heights 20 and 20 with labelGap 16 and rowSpacing 8 give labelH 64.
        float labelW = (wLeft > wRight ? wLeft : wRight) + labelPadding;
        float labelH = hLeft + labelGap + hRight + rowSpacing;
        int side = sideOf(labelW, labelH, p);

        Path path = pathForSide(labelW, labelH, p, side);
        if (path == null) return null;
        slice.path = path;

        layoutLabels(hLeft, hRight, labelW, slice, side);
        return slice;
    }

    /**
     * Computes baselines and horizontal centres for the two lines, which selectedLabelPaint draws
     * centre-aligned. labelGap and rowSpacing are ints, so their halves truncate, for example 17
     * becomes 8.
     */
    private void layoutLabels(float hLeft, float hRight, float labelW, SliceInfo s,
                              int side) {
        switch (side) {
            case 0: {
                s.leftX = s.rightX = s.anchorX;
                // The box's bottom edge is at anchorY minus pathOffset and pathGap. The right
                // line's baseline is labelGap/2 above it, and the left line sits hRight plus
                // rowSpacing higher, so leftText is the top row.
                s.leftY = s.anchorY - pathOffset - pathGap - labelGap / 2 - hRight - rowSpacing;
                s.rightY = s.anchorY - pathOffset - pathGap - labelGap / 2;
                break;
            }
            case 1: {
                s.leftX = s.rightX = s.anchorX;
                // The box's top edge is at anchorY plus pathOffset and pathGap. The left line's
                // baseline is labelGap/2 plus its own height below it, and the right line follows
                // rowSpacing plus hRight lower.
                s.leftY = s.anchorY + pathOffset + pathGap + labelGap / 2 + hLeft;
                s.rightY = s.anchorY + pathOffset + pathGap + labelGap / 2 + hLeft + rowSpacing
                        + hRight;
                break;
            }
            case 2: {
                // For side callouts, x is the box centre and the two baselines straddle anchorY:
                // the left line ends rowSpacing/2 above the point and the right line starts
                // rowSpacing/2 below it.
                s.leftX = s.anchorX + pathOffset + pathGap + labelW / 2;
                s.leftY = s.anchorY - rowSpacing / 2;
                s.rightX = s.anchorX + pathOffset + pathGap + labelW / 2;
                s.rightY = s.anchorY + rowSpacing / 2 + hRight;
                break;
            }
            case 3: {
                s.leftX = s.anchorX - pathOffset - pathGap - labelW / 2;
                s.leftY = s.anchorY - rowSpacing / 2;
                s.rightX = s.anchorX - pathOffset - pathGap - labelW / 2;
                s.rightY = s.anchorY + rowSpacing / 2 + hRight;
                break;
            }
        }
    }

    private void initPaints(Context context) {
        this.context = context;

        int colorAccent = ThemeHelper.resolveColor(context, R.attr.colorPrimary);
        // One 4dp stroke width is shared by the pie arc and the up and down line paints.
        int strokeWidth = DimenUtils.dpToPx(context, 4);

        pieStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pieStrokePaint.setColor(colorAccent);
        pieStrokePaint.setStyle(Paint.Style.STROKE);
        pieStrokePaint.setStrokeWidth(strokeWidth);

        int upC = ThemeHelper.resolveColor(context, R.attr.colorUp);
        upPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        upPaint.setColor(upC);
        upPaint.setStyle(Paint.Style.STROKE);
        upPaint.setStrokeWidth(strokeWidth);

        int downC = ThemeHelper.resolveColor(context, R.attr.colorDown);
        downPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        downPaint.setColor(downC);
        downPaint.setStyle(Paint.Style.STROKE);
        downPaint.setStrokeWidth(strokeWidth);

        int textColor = ThemeHelper.resolveColor(context, R.attr.textColorOnNeutralSecondary);
        int labelSize = DimenUtils.spToPx(context, 12);
        leftLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        leftLabelPaint.setColor(textColor);
        leftLabelPaint.setTextAlign(Paint.Align.LEFT);
        leftLabelPaint.setTextSize(labelSize);

        centerLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        centerLabelPaint.setColor(textColor);
        centerLabelPaint.setTextAlign(Paint.Align.CENTER);
        centerLabelPaint.setTextSize(labelSize);

        int selectedLabelSize = DimenUtils.spToPx(context, 14);
        selectedLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        selectedLabelPaint.setColor(textColor);
        selectedLabelPaint.setTextAlign(Paint.Align.CENTER);
        selectedLabelPaint.setTextSize(selectedLabelSize);

        int foregroundColor = ThemeHelper.resolveColor(context, R.attr.pageForeground);
        // The callout fill and the ring around the selected dot both use the pageForeground
        // colour.
        sliceFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sliceFillPaint.setColor(foregroundColor);
        sliceFillPaint.setStyle(Paint.Style.FILL);

        int dividerColor = ThemeHelper.resolveColor(context, R.attr.dividerColor);
        sliceStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sliceStrokePaint.setColor(dividerColor);
        sliceStrokePaint.setStyle(Paint.Style.STROKE);
        sliceStrokePaint.setStrokeWidth(DimenUtils.dpToPx(context, 1));

        // Left without a colour, because drawOverview sets the colour for each slice before
        // drawing it.
        overviewFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overviewFillPaint.setStyle(Paint.Style.FILL);

        dotFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotFillPaint.setStyle(Paint.Style.FILL);
        dotFillPaint.setColor(colorAccent);

        int cardBg = ThemeHelper.resolveColor(context, R.attr.pageForeground);
        dotStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotStrokePaint.setStyle(Paint.Style.STROKE);
        dotStrokePaint.setColor(cardBg);
        dotStrokePaint.setStrokeWidth(DimenUtils.dpToPx(context, 2));

        dotRadius = DimenUtils.dpToPx(context, 5);

        int dividerStroke = DimenUtils.dpToPx(context, 1);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(dividerStroke);

        touchRadius = DimenUtils.dpToPx(context, 48);
        labelPadding = DimenUtils.dpToPx(context, 24);
        labelGap = DimenUtils.dpToPx(context, 16);
        rowSpacing = DimenUtils.dpToPx(context, 8);
        pathGap = DimenUtils.dpToPx(context, 8);
        pathOffset = DimenUtils.dpToPx(context, 8);
    }

    /**
     * Requires selectedSlice to be non-null, which onDraw checks. The filled dot marks the touched
     * point only in mode 0. The outline is drawn after the fill so the divider-coloured border
     * stays visible.
     */
    private void drawSelection(Canvas canvas) {
        if (mode == 0) {
            canvas.drawCircle(selectedSlice.anchorX, selectedSlice.anchorY,
                    dotRadius, dotFillPaint);
            canvas.drawCircle(selectedSlice.anchorX, selectedSlice.anchorY,
                    dotRadius, dotStrokePaint);
        }
        canvas.drawPath(selectedSlice.path, sliceFillPaint);
        canvas.drawPath(selectedSlice.path, sliceStrokePaint);
        canvas.drawText(selectedSlice.leftText, selectedSlice.leftX, selectedSlice.leftY,
                selectedLabelPaint);
        canvas.drawText(selectedSlice.rightText, selectedSlice.rightX, selectedSlice.rightY,
                selectedLabelPaint);
    }

    private void selectAt(float x, float y, int mode) {
        DataPoint p = findPoint(x, y, mode);
        // A miss yields null, and the invalidate then removes any earlier callout.
        selectedSlice = buildSlice(p);
        invalidate();
    }

    /**
     * Mode 0 measures straight-line distance, while mode 1 compares x only, so any touch in the
     * column of a line point selects it. Modes 2 and 3 hit-test slices by angle. A null list or an
     * unknown mode gives null.
     */
    private DataPoint findPoint(float x, float y, int mode) {
        switch (mode) {
            case 0:
                return pieData.points == null ? null : nearestPoint(x, y, pieData.points);
            case 1:
                return lineData.points == null ? null : nearestPointByX(x, y, lineData.points);
            case 2:
                return overviewData.upSlices == null ? null
                        : hitTestSlice(x, y, overviewData.upSlices);
            case 3:
                return overviewData.downSlices == null ? null
                        : hitTestSlice(x, y, overviewData.downSlices);
        }
        return null;
    }

    /**
     * setMode compares the returned title with the requested key to decide whether the held data
     * can be reused instead of refiltered.
     */
    private String modeKey(int mode) {
        switch (mode) {
            case 0:
                return pieData.title;
            case 1:
                return lineData.title;
            case 2:
            case 3:
                return overviewData.title;
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paints the chart for the current mode first, so the callout drawn afterwards lies on
        // top.
        switch (mode) {
            case 0:
                drawPieChart(canvas);
                break;
            case 1:
                drawLineChart(canvas);
                break;
            case 2:
            case 3:
                drawOverview(canvas);
                break;
        }

        if (selectedSlice != null) {
            drawSelection(canvas);
        }

        super.onDraw(canvas);
    }

    private void drawPieChart(Canvas canvas) {
        // Nothing is drawn until the holder has a title, and once it does, its points and label
        // lists are read.
        if (pieData == null || pieData.title == null) return;
        canvas.drawPath(pieData.outlinePath, dividerPaint);
        for (TextLabel lbl : pieData.topLabels) {
            canvas.drawText(lbl.text, lbl.posX, lbl.posY, leftLabelPaint);
        }
        for (TextLabel lbl : pieData.bottomLabels) {
            canvas.drawText(lbl.text, lbl.posX, lbl.posY, centerLabelPaint);
        }
        // A lone point is drawn as a dot instead of arcPath.
        if (pieData.points.size() == 1) {
            canvas.drawCircle(pieData.points.get(0).posX, pieData.points.get(0).posY,
                    dotRadius, dotFillPaint);
        } else {
            canvas.drawPath(pieData.arcPath, pieStrokePaint);
        }
    }

    private void drawLineChart(Canvas canvas) {
        if (lineData == null || lineData.title == null) return;
        // fillPath is outlined with the divider stroke, since dividerPaint is stroke-style, and
        // the up and down paths use the theme's colorUp and colorDown.
        canvas.drawPath(lineData.fillPath, dividerPaint);
        for (TextLabel lbl : lineData.leftLabels) {
            canvas.drawText(lbl.text, lbl.posX, lbl.posY, leftLabelPaint);
        }
        for (TextLabel lbl : lineData.rightLabels) {
            canvas.drawText(lbl.text, lbl.posX, lbl.posY, centerLabelPaint);
        }
        canvas.drawPath(lineData.upPath, upPaint);
        canvas.drawPath(lineData.downPath, downPaint);
    }

    private void drawOverview(Canvas canvas) {
        if (overviewData == null || overviewData.title == null) return;
        if (mode == 2) {
            if (overviewData.upSlices == null) return;
            // One shared paint is recoloured with each item's colour before its path is filled.
            for (ChartDataFilter.ChartItem item : overviewData.upSlices) {
                overviewFillPaint.setColor(item.color);
                canvas.drawPath(item.path, overviewFillPaint);
            }
        }
        if (mode == 3) {
            if (overviewData.downSlices == null) return;
            for (ChartDataFilter.ChartItem item : overviewData.downSlices) {
                overviewFillPaint.setColor(item.color);
                canvas.drawPath(item.path, overviewFillPaint);
            }
        }
    }

    /**
     * Converts an offset from the centre, in screen coordinates where y grows downward, into
     * degrees clockwise from straight up, in 0..360. For dx 10 and dy -10 (upper right) the result
     * is 45, and for dx 10 and dy 10 (lower right) it is atan(1) plus 90, which is 135.
     */
    double angleOf(float x, float y) {
        if (x >= 0 && y >= 0) {
            return Math.toDegrees(Math.atan(y / x)) + 90;
        } else if (x >= 0 && y <= 0) {
            return Math.toDegrees(Math.atan(Math.abs(x / y)));
        } else if (x <= 0 && y <= 0) {
            return Math.toDegrees(Math.atan(y / x)) + 270;
        } else if (x <= 0 && y >= 0) {
            return Math.toDegrees(Math.atan(Math.abs(x / y))) + 180;
        }
        return 0;
    }

    DataPoint nearestPointByX(float x, float y, List<DataPoint> points) {
        // Keeps the point with the smallest horizontal distance; because the comparison is strict,
        // the earliest point wins a tie. It accepts the point only within touchRadius, and an
        // empty list returns null.
        double bestDistX = Double.MAX_VALUE;
        DataPoint bestPoint = null;
        for (DataPoint p : points) {
            double distX = Math.abs(p.posX - x);
            if (distX < bestDistX) {
                bestDistX = distX;
                bestPoint = p;
            }
        }
        if (bestDistX < touchRadius) return bestPoint;
        return null;
    }

    DataPoint hitTestSlice(float x, float y, List<ChartDataFilter.ChartItem> slices) {
        // The chart circle is centred in the view with a radius of half the height; the halves use
        // integer division before conversion to float. With a 400 by 300 view, a touch at (260,70)
        // gives dx 60 and dy -80, distance 100 (within 150) and angle about 36.87.
        float cx = getWidth() / 2;
        float cy = getHeight() / 2;
        float radius = getHeight() / 2;
        float dx = x - cx;
        float dy = y - cy;
        if (Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2)) > radius) return null;
        double angle = angleOf(dx, dy);
        for (ChartDataFilter.ChartItem slice : slices) {
            // Both ends are inclusive, so an angle on a shared boundary goes to the earlier slice
            // in the list.
            if (slice.startAngle <= angle && slice.endAngle >= angle) {
                // The callout anchors at the slice's stored x and y, not at the touch, and carries
                // the slice's two labels.
                DataPoint p = new DataPoint(slice.x, slice.y, 0, 0);
                p.setLabels(slice.leftLabel, slice.rightLabel);
                return p;
            }
        }
        return null;
    }

    DataPoint nearestPoint(float x, float y, List<DataPoint> points) {
        // Euclidean nearest point with a strict comparison, so the earliest point wins a tie; it
        // returns null if even the best one lies touchRadius or farther away.
        double bestDist = Double.MAX_VALUE;
        DataPoint bestPoint = null;
        for (DataPoint p : points) {
            float px = p.posX, py = p.posY;
            float distX = Math.abs(px - x), distY = Math.abs(py - y);
            double dist = Math.sqrt(Math.pow(distX, 2.d) + Math.pow(distY, 2.d));
            if (dist < bestDist) {
                bestDist = dist;
                bestPoint = p;
            }
        }
        if (bestDist < touchRadius) return bestPoint;
        return null;
    }

    void setMode(int mode, String key) {
        // The mode is stored before the comparison, so onDraw already uses the new mode while the
        // filter is running.
        this.mode = mode;
        String modeKey = modeKey(mode);
        // Matching title: the held data is reported again, the old callout is dropped, and the
        // view redraws without filtering.
        if (modeKey != null && modeKey.equals(key)) {
            if (dataListener != null) {
                if (mode == 2) {
                    dataListener.onDataReady(mode, overviewData.upSlices, overviewData);
                } else if (mode == 3) {
                    dataListener.onDataReady(mode, overviewData.downSlices, overviewData);
                } else if (mode == 0) {
                    dataListener.onDataReady(mode, null, pieData);
                } else if (mode == 1) {
                    dataListener.onDataReady(mode, null, lineData);
                }
            }
            selectedSlice = null;
            invalidate();
        } else {
            // Otherwise the key is handed to the Android Filter; setData registered this view with
            // the filter as its ChartDataListener.
            getFilter().filter(key);
        }
    }

    void setData(List<Category> categories, List<SavingsCategory> savings) {
        // Each call creates new holders with no titles, so the next setMode for any key filters
        // again.
        chartFilter = new ChartDataFilter(this, context, categories, savings);
        pieData = new PieData();
        lineData = new LineData();
        overviewData = new OverviewData();
        // The filter receives the same holder objects the draw methods read.
        chartFilter.setChartData(pieData, lineData, overviewData);
        chartFilter.setChartDataListener(this);
        this.setOnTouchListener(this);
    }

    @Override
    public Filter getFilter() {
        return chartFilter;
    }

    @Override
    public void onDataReady(int mode, List<ChartDataFilter.ChartItem> slices, Object object) {
        if (dataListener != null) {
            dataListener.onDataReady(mode, slices, object);
        }
        // Clears the callout because its geometry belongs to the previous data; this method does
        // not call invalidate itself.
        selectedSlice = null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN selects, and returning true consumes the gesture; every other action
        // returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            selectAt(event.getX(), event.getY(), mode);
            return true;
        }
        return false;
    }

    /**
     * Holds a single listener, so each call replaces the previous one, and null stops forwarding.
     */
    void setOnPrepareData(DataListener onPrepareData) {
        this.dataListener = onPrepareData;
    }

    /**
     * A screen position plus the two lines that buildSlice shows in the callout.
     */
    static class DataPoint {
        float posX, posY;
        String leftLabel, rightLabel;
        double weight;
        long stamp;

        DataPoint(float posX, float posY, long stamp, double weight) {
            this.posX = posX;
            this.posY = posY;
            this.stamp = stamp;
            this.weight = weight;
        }

        void setLabels(String leftLabel, String rightLabel) {
            this.leftLabel = leftLabel;
            this.rightLabel = rightLabel;
        }
    }

    /**
     * Text drawn with its baseline at posX and posY, aligned by the paint that draws it.
     */
    static class TextLabel {
        float posX, posY;
        String text;

        TextLabel(float posX, float posY, String text) {
            this.posX = posX;
            this.posY = posY;
            this.text = text;
        }
    }

    /**
     * Holder for the line chart; a non-null title is what lets drawLineChart draw and lets modeKey
     * report a match.
     */
    static class LineData {
        List<DataPoint> points;
        Path upPath, downPath, fillPath;
        List<TextLabel> leftLabels, rightLabels;
        double minValue, maxValue;
        String title;

        LineData() {
            // no-op
        }

        LineData(List<DataPoint> points, Path upPath, Path downPath, Path fillPath,
                 List<TextLabel> leftLabels, List<TextLabel> rightLabels) {
            this.points = points;
            this.upPath = upPath;
            this.downPath = downPath;
            this.fillPath = fillPath;
            this.leftLabels = leftLabels;
            this.rightLabels = rightLabels;
        }

        void setRange(double mounLow, double minHigh) {
            this.minValue = mounLow;
            this.maxValue = minHigh;
        }

        void setTitle(String title) {
            this.title = title;
        }

        void setData(List<DataPoint> points, Path upPath, Path downPath, Path fillPath,
                     List<TextLabel> leftLabels, List<TextLabel> rightLabels) {
            this.points = points;
            this.upPath = upPath;
            this.downPath = downPath;
            this.fillPath = fillPath;
            this.leftLabels = leftLabels;
            this.rightLabels = rightLabels;
        }
    }

    /**
     * Holder for modes 2 and 3: upSlices feeds mode 2 and downSlices feeds mode 3, and both must
     * carry angles, paths, colours and labels for drawing and hit-testing.
     */
    static class OverviewData {
        List<ChartDataFilter.ChartItem> upSlices, downSlices;
        double totalValue;
        double peakValue;
        String title;

        OverviewData() {
            // no-op
        }

        OverviewData(List<ChartDataFilter.ChartItem> upSlices, List<ChartDataFilter.ChartItem>
                downSlices) {
            this.upSlices = upSlices;
            this.downSlices = downSlices;
        }

        void setTotals(double totalValue, double peakValue) {
            this.totalValue = totalValue;
            this.peakValue = peakValue;
        }

        void setTitle(String title) {
            this.title = title;
        }

        void setSlices(List<ChartDataFilter.ChartItem> upSlices, List<ChartDataFilter
                .ChartItem> downSlices) {
            this.upSlices = upSlices;
            this.downSlices = downSlices;
        }
    }

    /**
     * Holder for mode 0; once the title is set, drawPieChart expects points, both paths and both
     * label lists to be present.
     */
    static class PieData {
        List<DataPoint> points;
        Path arcPath;
        Path outlinePath;
        List<TextLabel> topLabels, bottomLabels;
        double total;
        String title;

        PieData() {
            // no-op
        }

        PieData(List<DataPoint> points, Path arcPath, Path outlinePath, List<TextLabel> topLabels,
                List<TextLabel> bottomLabels) {
            this.points = points;
            this.arcPath = arcPath;
            this.outlinePath = outlinePath;
            this.topLabels = topLabels;
            this.bottomLabels = bottomLabels;
        }

        void setTotal(double total) {
            this.total = total;
        }

        void setTitle(String title) {
            this.title = title;
        }

        void setData(List<DataPoint> points, Path arcPath, Path outlinePath, List<TextLabel>
                topLabels, List<TextLabel> bottomLabels) {
            this.points = points;
            this.arcPath = arcPath;
            this.outlinePath = outlinePath;
            this.topLabels = topLabels;
            this.bottomLabels = bottomLabels;
        }
    }

    /**
     * A computed callout: the anchor is the touched point, the left and right coordinates are the
     * baselines and centres of the two text lines, and the path is the outline around them.
     */
    private class SliceInfo {
        float anchorX, anchorY;
        float leftX, rightX;
        float leftY, rightY;
        String leftText, rightText;
        Path path;
    }
}
