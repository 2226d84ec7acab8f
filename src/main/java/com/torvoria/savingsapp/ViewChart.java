/*
 * Draws a savings balance history as a smoothed line with a gradient band under it, end dots, two
 * accented labels and a date-range marker. setData stores the label text and then takes one of two
 * paths. If setDataReady(false) was called before, it computes at once. Otherwise it fades the
 * chart out through the animated "phase" property and recomputes when that fade ends. Computation
 * chains averageBuckets (time-bucket averages), buildPoints (pixel scaling) and buildPaths (every
 * path and label position, then a fade-in or a plain redraw). onDraw only paints the stored state,
 * and setPhase drives fades by setting the alpha of all paints.
 */
package com.torvoria.savingsapp;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.annotation.Keep;
import android.text.TextPaint;
import android.util.AttributeSet;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ViewChart extends android.support.v7.widget.p
{

    private Path dataPath;
    private Path fillPath;
    /**
     * Distance in pixels that the fill's right edge drops below the last point; it is also the
     * divisor that places the fill's bottom-left corner.
     */
    private float fillOffset;
    private Path highlightLinePath;
    private Path baseLinePath;

    private Paint linePaint;
    private Paint fillPaint;
    private Paint dotPaint;
    private Paint gridPaint;
    private Paint labelPaint;
    private Paint markerPaint;
    private Paint labelDotPaint;

    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    private int gradientStartColor;
    private int gradientEndColor;
    /**
     * Coordinates start at -1 as "not built" markers. onDraw tests lastX, rightLabelX and markerX
     * against 0 to skip parts buildPaths has not placed yet, and reset sets them back to -1.
     */
    private float firstX = -1;
    private float firstY = -1;
    private float leftLabelX = -1;
    private float lastX = -1;
    private float lastY = -1;
    private float dotRadius;
    private float labelDotRadius;

    private float rightLabelX = -1;
    private float markerX = -1;
    private float markerY = -1;

    private int markerRightMargin;
    private int markerBottomMargin;

    /**
     * rightLabel, leftLabel and markerLabel are copied from these three only in buildPaths, so
     * text passed to setData shows only after the paths are rebuilt.
     */
    private String startLabel = "";
    private String endLabel = "";
    private String rangeLabel = "";
    private String rightLabel = "";
    private String leftLabel = "";
    private String markerLabel = "";

    private boolean hidden = false;
    /**
     * dataReady false makes the next setData compute without the fade-out; in buildPaths,
     * dataReady and labelsReady together decide between a fade-in and a plain redraw.
     */
    private boolean dataReady = true;
    private boolean labelsReady = true;

    /**
     * Shared with ActivityMain, so the range label uses the same date format.
     */
    public static final DateFormat dateFormat = ActivityMain.dateFormat;

    /**
     * Each constructor creates every path and paint before setDefault, which only configures the
     * existing objects.
     */
    public ViewChart(Context context) {
        super(context);
        dataPath = new Path();
        fillPath = new Path();
        highlightLinePath = new Path();
        baseLinePath = new Path();
        linePaint = new Paint();
        fillPaint = new Paint();
        dotPaint = new Paint();
        gridPaint = new Paint();
        labelPaint = new TextPaint();
        markerPaint = new TextPaint();
        labelDotPaint = new Paint();
        setDefault(context);
    }

    public ViewChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dataPath = new Path();
        fillPath = new Path();
        highlightLinePath = new Path();
        baseLinePath = new Path();
        linePaint = new Paint();
        fillPaint = new Paint();
        dotPaint = new Paint();
        gridPaint = new Paint();
        labelPaint = new TextPaint();
        markerPaint = new TextPaint();
        labelDotPaint = new Paint();
        setDefault(context);
    }

    public ViewChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dataPath = new Path();
        fillPath = new Path();
        highlightLinePath = new Path();
        baseLinePath = new Path();
        linePaint = new Paint();
        fillPaint = new Paint();
        dotPaint = new Paint();
        gridPaint = new Paint();
        labelPaint = new TextPaint();
        markerPaint = new TextPaint();
        labelDotPaint = new Paint();
        setDefault(context);
    }

    /**
     * Reads the theme index from preferences to choose gradient and accent colors, and converts
     * all fixed dp and sp sizes to pixels once. The dashed grid pattern is 6 on and 6 off with
     * phase 1.
     */
    private void setDefault(final Context context) {
        DimensionConverter mDimensionConverter = new DimensionConverter(context);
        ColorThemeHelper mColorThemeHelper = new ColorThemeHelper();
        SharedPreferences prefs = context.getSharedPreferences("torvoria_savingsgoal",0);
        int theme = prefs.getInt("theme", 0);

        gradientStartColor = mColorThemeHelper.getGradientStart(context, theme);
        gradientEndColor = mColorThemeHelper.getGradientEnd(context, theme);
        int labelDotColor = mColorThemeHelper.getAccentColor(context, theme);

        paddingLeft = mDimensionConverter.toPx(28);
        paddingRight = mDimensionConverter.toPx(24);
        paddingTop = mDimensionConverter.toPx(24);
        paddingBottom = mDimensionConverter.toPx(24);
        int lineWidth = mDimensionConverter.toPx(4); //line width
        fillOffset = mDimensionConverter.toPx(80);
        markerRightMargin = mDimensionConverter.toPx(12);
        markerBottomMargin = mDimensionConverter.toPx(12);

        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setAntiAlias(true);

        fillPaint.setAntiAlias(true);

        dotPaint.setColor(Color.WHITE);
        dotPaint.setAntiAlias(true);
        dotRadius = mDimensionConverter.toPx(4);

        gridPaint.setColor(Color.WHITE);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(mDimensionConverter.toPx(1));
        gridPaint.setAntiAlias(true);
        float dash1 = mDimensionConverter.toPx(6);
        float dash2 = mDimensionConverter.toPx(6);
        gridPaint.setPathEffect(new DashPathEffect(new float[] {dash1, dash2}, 1));

        labelPaint.setColor(Color.WHITE);
        float labelSize = mDimensionConverter.toSp(14);
        labelPaint.setTextSize(labelSize);
        labelPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        labelPaint.setAntiAlias(true);

        labelSize = mDimensionConverter.toSp(13);
        markerPaint.setColor(Color.WHITE);
        markerPaint.setTextSize(labelSize);
        markerPaint.setTextAlign(Paint.Align.RIGHT);
        markerPaint.setAntiAlias(true);
        // The marker starts slightly translucent; the first setPhase call overwrites this alpha.
        markerPaint.setAlpha(220);

        labelDotPaint.setColor(labelDotColor);
        labelDotPaint.setAntiAlias(true);
        labelDotPaint.setTextAlign(Paint.Align.RIGHT);
        labelDotRadius = mDimensionConverter.toPx(16);
    }

    /**
     * Paints back to front: fill, line, end dots, accent circles with labels, dashed guides, then
     * the marker, so labels sit on top of the data. Nothing is drawn while hidden.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hidden) {
            canvas.drawPath(fillPath, fillPaint);
            canvas.drawPath(dataPath, linePaint);
            if (lastX >= 0) {
                canvas.drawCircle(lastX, lastY, dotRadius, dotPaint);
                canvas.drawCircle(firstX, firstY, dotRadius, dotPaint);
            }

            if (rightLabelX >= 0) {
                // Holds the full text size despite its name. It offsets the accent circle left of
                // the right-aligned label, and a third of it added to the baseline roughly centres
                // text on the line's y. labelPaint is shared, so its alignment is set before each
                // label.
                float half = labelPaint.getTextSize();
                canvas.drawCircle(rightLabelX - 1.2F * half, lastY, labelDotRadius, labelDotPaint);
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(rightLabel, rightLabelX, lastY + half / 3, labelPaint);
                canvas.drawCircle(leftLabelX + half, firstY, labelDotRadius, labelDotPaint);
                labelPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(leftLabel, leftLabelX, firstY + half / 3, labelPaint);
            }
            canvas.drawPath(highlightLinePath, gridPaint);
            canvas.drawPath(baseLinePath, gridPaint);

            if (markerX >= 0) {
                canvas.drawText(markerLabel, markerX, markerY, markerPaint);
            }
        }
    }

    void setHidden(boolean hide) {
        hidden = hide;
        invalidate();
    }

    /**
     * Drops all paths and returns the markers to -1 without invalidating, so the old chart stays
     * on screen until the view is redrawn.
     */
    void reset() {
        dataPath = new Path();
        fillPath = new Path();
        highlightLinePath = new Path();
        baseLinePath = new Path();
        lastX = -1;
        rightLabelX = -1;
        markerX = -1;
        firstX = -1;
        leftLabelX = -1;
    }

    void setDataReady(boolean ready) {
        dataReady = ready;
    }

    void setLabelsReady(boolean ready) {
        labelsReady = ready;
    }

    /**
     * The added spaces pad the labels from their dots. When dataReady is false the series is
     * processed at once and the flag is then set, so later calls go through the fade-out in
     * animateData.
     */
    void setData(String goalStartString, String goalEndString, Calendar goalStart, Calendar goalEnd, ArrayList<Double> balances, ArrayList<Long> dates) {
        startLabel = goalStartString + " ";
        endLabel = " " + goalEndString;
        String goalStartDate = dateFormat.format(goalStart.getTimeInMillis());
        String goalEndDate = dateFormat.format(goalEnd.getTimeInMillis());
        rangeLabel = goalStartDate + " - " + goalEndDate;
        if (!dataReady) {
            averageBuckets(dates, balances);
            dataReady = true;
        } else animateData(balances, dates);
    }

    /**
     * Fades from full to zero alpha over 500 ms, then rebuilds when the animation ends. The lists
     * are read only then, so callers must not change them in the meantime; null lists leave the
     * chart faded out.
     */
    void animateData(ArrayList<Double> balances, ArrayList<Long> dates) {
        ObjectAnimator drawAnim = ObjectAnimator.ofFloat(this, "phase", 1.0f, 0.0f);
        drawAnim.setDuration(500);
        drawAnim.start();
        drawAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (dates!= null && balances!= null) {
                    averageBuckets(dates, balances);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Expects non-empty lists of equal length with ascending dates. The span from first to last
     * date is cut into buckets one twelfth long, rounded down. Points are summed until one falls
     * past the current bucket's end; that bucket is then averaged and a new one starts at the
     * point's own bucket, so empty buckets are skipped.
     */
    private void averageBuckets(ArrayList<Long> dates, ArrayList<Double> balances) {
        long firstDate = dates.get(0);
        long lastDate = dates.get(dates.size() - 1);
        int numberBuckets = 12;
        long bucketLength = (lastDate - firstDate) / numberBuckets;
        ArrayList<Double> newBalances = new ArrayList<>();
        ArrayList<Long> newDates = new ArrayList<>();
        double balancesSum = 0;
        long datesSum = 0;
        int bucketIncrement = 1;
        int startIndex = 0;
        int size = balances.size();
        long val;
        // The first point equals firstDate, so it always falls in the first bucket and no bucket
        // average divides by zero.
        for (int i=0; i < size; i++) {
            if (dates.get(i) <= bucketIncrement * bucketLength + firstDate) {
                balancesSum += balances.get(i);
                datesSum += dates.get(i);
            } else {
                val = dates.get(i);
                int length = i - startIndex;
                newBalances.add(balancesSum / (double) length);
                newDates.add(datesSum / (long) length);
                // Example: dates 0 to 1200 give bucketLength 100. Points at 0, 50 and 100 average
                // into one entry. A point at 250 gives ceil(2.5) = 3, so its bucket ends at 300.
                bucketIncrement = (int) Math.ceil((double) (val - firstDate) / (double) bucketLength);
                balancesSum = balances.get(i);
                datesSum = dates.get(i);
                startIndex = i;
            }
        }
        // The last open bucket is closed after the loop. Dates are averaged in long arithmetic, so
        // each bucket's mean date is truncated.
        int length = size - startIndex;
        newBalances.add(balancesSum / (double) length);
        newDates.add(datesSum / (long) length);

        buildPoints(newBalances, newDates);
    }

    /**
     * Both extremes start at 0.0, so the vertical scale always includes zero. Example: balances 50
     * to 200 give min 0 and delta 200, which places 100 at half the plot height. A zero range
     * becomes 1 to avoid dividing by zero.
     */
    private void buildPoints(ArrayList<Double> balances, ArrayList<Long> dates) {

        int balanceCount = balances.size();
        Double maxBalance = 0.0;
        Double minBalance = 0.0;
        for (int i = 0; i < balanceCount; i++) {
            Double currBalance = balances.get(i);
            if (currBalance > maxBalance) {
                maxBalance = currBalance;
            }
            if (currBalance < minBalance) {
                minBalance = currBalance;
            }
        }
        Double balanceDelta = maxBalance - minBalance;
        if (balanceDelta == 0.0) balanceDelta = 1.0;

        long minDate = dates.get(0);
        long maxDate = dates.get(balanceCount - 1);
        long dateDelta = maxDate - minDate;
        // With one point or equal dates, the span is measured up to the current time instead, so
        // the points sit at x 0.
        if (dateDelta <= 0) {
            dateDelta = System.currentTimeMillis() - minDate;
        }

        int w = getWidth() - (paddingLeft + paddingRight);
        int h = getHeight() - (paddingBottom + paddingTop);
        float x;
        float y;
        ArrayList<Float> xPoints = new ArrayList<>();
        ArrayList<Float> yPoints = new ArrayList<>();
        for (int i = 0; i < balanceCount; i++) {
            // The date product and division run in long arithmetic, so x is truncated to whole
            // pixels before the cast. y is a double measured up from the bottom, and buildPaths
            // flips it.
            x = (float) ((dates.get(i) - minDate) * w / dateDelta);
            xPoints.add(x);
            y = (float) ((balances.get(i) - minBalance) * h / balanceDelta);
            yPoints.add(y);
        }
        buildPaths(xPoints, yPoints);
    }

    private void buildPaths(ArrayList<Float> xPoints, ArrayList<Float> yPoints) {

        dataPath = new Path();
        fillPath = new Path();
        int pointCount = xPoints.size();
        // The left inset reuses paddingTop and the baseline is the height minus paddingLeft; y
        // values are subtracted from the baseline so larger balances draw higher.
        int paddingX = paddingTop;
        int paddingY = getHeight() - paddingLeft;
        float yDiff;

        // A single point becomes a flat line at half the baseline height, from the left inset to
        // the width minus paddingBottom.
        if (pointCount == 1) {
            float v = paddingY / 2;
            dataPath.moveTo(paddingX, v);
            fillPath.moveTo(paddingX, v);
            firstX = paddingX;
            firstY = paddingY / 2;
            lastX = getWidth() - paddingBottom;
            lastY = paddingY / 2;
            yDiff = paddingY / 2;
            leftLabelX = paddingX;
        } else {
            dataPath.moveTo(paddingX + xPoints.get(0), paddingY - yPoints.get(0));
            fillPath.moveTo(paddingX + xPoints.get(0), paddingY - yPoints.get(0));
            firstX = paddingX + xPoints.get(0);
            firstY = paddingY - yPoints.get(0);

            if (pointCount >= 3) {
                // each segment runs between midpoints, with the point itself as control point
                for (int i = 1; i < pointCount - 1; i++) {
                    float prevX = xPoints.get(i - 1);
                    float currX = xPoints.get(i);
                    float nextX = xPoints.get(i + 1);
                    float midX1 = prevX + (currX - prevX) / 2;
                    float midX2 = currX + (nextX - currX) / 2;
                    float prevY = yPoints.get(i - 1);
                    float currY = yPoints.get(i);
                    float nextY = yPoints.get(i + 1);
                    float midY1 = prevY + (currY - prevY) / 2;
                    float midY2 = currY + (nextY - currY) / 2;
                    dataPath.cubicTo(paddingX + midX1, paddingY - midY1, paddingX + currX, paddingY - currY, paddingX + midX2, paddingY - midY2);
                    fillPath.cubicTo(paddingX + midX1, paddingY - midY1, paddingX + currX, paddingY - currY, paddingX + midX2, paddingY - midY2);
                }
            }
            // With two points the lineTo below draws one straight segment; with three or more it
            // joins the last midpoint to the final point.
            float tempX = xPoints.get(pointCount - 1);
            float tempY = yPoints.get(pointCount - 1);
            lastX = tempX + paddingX;
            lastY = paddingY - tempY;
            // yDiff and this leftLabelX only position the fill's bottom corner below; leftLabelX
            // is reassigned for the label afterwards, so this order matters.
            yDiff = yPoints.get(0) + paddingRight;
            leftLabelX = xPoints.get(0) + paddingX;
        }
        float xDiff = getWidth() - lastX;
        dataPath.lineTo(lastX, lastY);
        fillPath.lineTo(lastX, lastY);
        // From the last point the fill drops fillOffset at the right edge, runs down to the
        // bottom-right corner, then back along the bottom to a point right of the first x by yDiff
        // / fillOffset * xDiff; close joins it to the first point.
        fillPath.lineTo(getWidth(), fillOffset + lastY);
        fillPath.lineTo(getWidth(), getHeight());
        fillPath.lineTo(leftLabelX + yDiff / fillOffset * xDiff, getHeight());
        fillPath.close();
        // Vertical gradient from the end color at the top to the start color at half height; CLAMP
        // keeps the start color below that.
        fillPaint.setShader(new LinearGradient(0f, 0f, 0f, getHeight()/2, gradientEndColor, gradientStartColor, Shader.TileMode.CLAMP));

        highlightLinePath = new Path();
        highlightLinePath.moveTo(lastX, lastY);
        // The right guide runs level from the last point to half the width plus the inset, using
        // integer division; the left guide ends at an eighth of the width plus the inset, which
        // also becomes the left label's x.
        rightLabelX = getWidth() / 2 + paddingX;
        highlightLinePath.lineTo(rightLabelX, lastY);

        baseLinePath = new Path();
        baseLinePath.moveTo(firstX, firstY);
        leftLabelX = getWidth() / 8 + paddingX;
        baseLinePath.lineTo(leftLabelX, firstY);

        // The right-aligned marker text is anchored inside the bottom-right corner by the two
        // margins.
        markerX = getWidth() - markerRightMargin;
        markerY = getHeight() - markerBottomMargin;
        rightLabel = startLabel;
        leftLabel = endLabel;
        markerLabel = rangeLabel;

        // After the fade-out path dataReady is true, so the chart fades in. On the immediate path
        // dataReady is still false, so the view is only redrawn unless labelsReady is set.
        if (dataReady || labelsReady) {
            animateIn();
        } else
            invalidate();

    }

    /**
     * Fades from zero to full alpha over 500 ms through setPhase.
     */
    void animateIn() {
        ObjectAnimator drawAnim = ObjectAnimator.ofFloat(this, "phase", 0.0f, 1.0f);
        drawAnim.setDuration(500);
        drawAnim.start();
    }

    /**
     * Kept because ObjectAnimator finds setPhase by reflection from the name "phase"; if code
     * shrinking removed or renamed it, the fades would do nothing. Alpha scales from 0 to 255, and
     * label dots run 100 lower so they stay fainter.
     */
    @Keep
    public void setPhase(float phase) {
        int alpha = (int) (255*phase);
        linePaint.setAlpha(alpha);
        fillPaint.setAlpha(alpha);
        dotPaint.setAlpha(alpha);
        gridPaint.setAlpha(alpha);
        labelPaint.setAlpha(alpha);
        markerPaint.setAlpha(alpha);
        labelDotPaint.setAlpha(alpha-100);
        invalidate();
    }

}
