/*
 * Draws a progress bar whose percentage label sits at the end of the filled part. updateProgress
 * turns progress and goal into a whole percent, sets the text color and tints layer 1 of the
 * progress LayerDrawable; onDraw then measures and places the text, re-bounds layers 0 and 1
 * around the text box for the current direction, and draws the text before ProgressBar draws the
 * layers. Layout happens only when the progress drawable is a LayerDrawable with at least three
 * layers. The Rect fields are reused and overwritten on every draw.
 */
package com.torvoria.savingsapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressBarCustom extends ProgressBar {

    //Used to hold custom layout details
    private class TextPosition {
        Rect bounds;
        float x;
        float y;
    }

    /**
     * Whole percent from percentOf, not clamped, so it can exceed 100 or go negative; it drives
     * both the label text and the label's x position.
     */
    private int percent;
    private int defaultColor;
    private String percentText;
    private Rect textBounds = new Rect();
    private Rect leftBounds = new Rect();
    private Rect rightBounds = new Rect();
    private TextPaint textPaint;
    private TextPosition textPosition = new TextPosition();

    public ProgressBarCustom(Context context) {
        super(context);
        percentText = "";
        initPaint(context);
    }

    public ProgressBarCustom(Context context, AttributeSet attrs){
        super(context, attrs);
        percentText = "";
        initPaint(context);
    }

    public ProgressBarCustom(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        percentText = "";
        initPaint(context);
    }

    void initPaint(Context context) {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Neutral color from the theme, used for the text whenever the percent is 0 or below.
        defaultColor = ThemeHelper.getAttributeColor(context, R.attr.textColorOnNeutralSecondary);
        textPaint.setColor(defaultColor);
    }

    //Updates progress text, text color, total progress and remaining progress
    void updateProgress(double progress, double goal, int color) {
        // Example: progress 37.5 of goal 150 gives 3750 / 150 = 25, so the label reads 25%.
        percent = percentOf(progress, goal);
        percentText = String.valueOf(percent) + "%";

        if (percent > 0) {
            textPaint.setColor(color);
        } else {
            textPaint.setColor(defaultColor);
        }

        setProgressColor(color);
    }

    //Updates layers
    void updateLayers() {
        Drawable drawable = getProgressDrawable();
        if (drawable != null && drawable instanceof LayerDrawable) {

            LayerDrawable layerDrawable = ((LayerDrawable) drawable);
            // Layer 0 gets the bounds on one side of the text box and layer 1 the other; layer 2
            // is made fully transparent and not restored here, so only layers 0 and 1 show.
            Drawable progress = layerDrawable.getDrawable(0);

            Drawable temp = layerDrawable.getDrawable(2);
            temp.setAlpha(0);

            // temp now refers to layer 1, which stays hidden while it is re-bounded and is shown
            // again at full alpha below.
            temp = layerDrawable.getDrawable(1);

            Rect progressBounds = progress.getBounds();
            Rect remainingBounds = temp.getBounds();

            if (isRtl()) {
                layoutRtl(progress, temp, progressBounds, remainingBounds);
            } else {
                layoutLtr(progress, temp, progressBounds, remainingBounds);
            }

            temp.setAlpha(255);
        }
    }

    //Sets the color of the progress layers
    private void setProgressColor(int color) {
        Drawable drawable = getProgressDrawable();
        if (drawable != null && drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = ((LayerDrawable) drawable);
            Drawable temp = layerDrawable.getDrawable(1);
            // SRC_IN replaces the layer's colors with the given color while keeping its shape;
            // alpha 0 keeps it hidden until updateLayers re-bounds it and restores 255.
            temp.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            temp.setAlpha(0);
            setProgressDrawable(layerDrawable);
        }
    }

    //Get position of text based on progress bar position
    private void getTextCoordinate() {
        float height = getHeight();
        // Text size is set to the view height so the label fills the bar's height.
        textPaint.setTextSize(height);
        textPaint.getTextBounds(percentText, 0, percentText.length(), textBounds);

        float progress = (percent / 100f) * getWidth();
        float containerWidth = getWidth();

        // The label ends where the fill ends; example with width 400, label 30 wide, 50 percent:
        // fill edge 200, x 170, box 170 to 205.
        float x = progress - textBounds.width();

        if (isRtl()) {
            // In RTL the fill grows from the right, so x is the fill's inner edge measured from
            // the left and the label extends from there.
            x = containerWidth - progress;
        }

        // Baseline that centers the glyphs vertically: half the height minus the bounds' center,
        // which is negative because bounds are measured from the baseline.
        float y = (getHeight() / 2 - textBounds.centerY());

        //5 is to add padding
        float right = x + textBounds.width() + 5;
        float left = right - textBounds.width() - 5;

        // At 100 percent with width 400 and label 30, right would be 405, so the box is pulled in
        // to x 365, left 360, right 400.
        if (right > containerWidth) {
            x = containerWidth - textBounds.width() - 5;
            left = x - 5;
            right = containerWidth;
        }
        // At 0 percent x starts at -30, so the box is pinned to the left edge: x 0, right 35.
        if (left < 0) {
            left = 0;
            x = 0;
            right = left + textBounds.width() + 5;
        }

        // Only the horizontal extent is replaced; top and bottom keep the measured glyph bounds,
        // and both layout methods read this padded box.
        textBounds.set((int) left, textBounds.top, (int) right, textBounds.bottom);

        textPosition.bounds = textBounds;
        textPosition.x = x;
        textPosition.y = y;
    }

    //draw layers
    @Override
    protected void onDraw(Canvas canvas){
        synchronized (this){
            // Text placement must run before updateLayers because the layouts read textBounds; the
            // layers leave a gap at the text box, so text drawn before super.onDraw stays visible.
            getTextCoordinate();
            updateLayers();
            canvas.drawText(percentText, textPosition.x, textPosition.y, textPaint);
            super.onDraw(canvas);
        }
    }

    //What percent of the goal has been reached
    static int percentOf(double progress, double goal) {
        // A goal of 0 divides to NaN for progress 0, giving 0, or to infinity for positive
        // progress, where the rounded long cast to int gives -1.
        return (int) Math.round(progress * 100 / goal);
    }

    private void layoutLtr(Drawable progress, Drawable temp, Rect progressBounds, Rect remainingBounds) {
        int right;
        int containerWidth = getWidth();
        Rect full = getProgressDrawable().getBounds();

        // Near 100 percent the box touches the right edge and layer 0 spans from the start to the
        // box; otherwise it spans from the box to the end. Layer 1 always runs from the start to
        // the box, so at 50 percent on width 400 layer 1 covers 0 to 170 and layer 0 covers 205 to
        // 400.
        if (textBounds.right >= containerWidth) {
            leftBounds.set(full.left, progressBounds.top, textBounds.left, progressBounds.bottom);
        } else {
            right = textBounds.right;
            leftBounds.set(right, progressBounds.top, full.right, progressBounds.bottom);
        }

        rightBounds.set(
                full.left,
                remainingBounds.top,
                textBounds.left,
                remainingBounds.bottom);
        temp.setBounds(rightBounds);
        progress.setBounds(leftBounds);
    }

    private void layoutRtl(Drawable progress, Drawable temp, Rect progressBounds, Rect remainingBounds) {
        int containerWidth = getWidth();
        Rect full = getProgressDrawable().getBounds();

        // Text box edges are mirrored as the width minus each edge, with the left-edge case
        // choosing which span layer 0 takes.
        if (textBounds.left <= 0) {
            leftBounds.set(full.left, progressBounds.top, containerWidth - textBounds.right, progressBounds.bottom);
        } else {
            leftBounds.set(containerWidth - textBounds.left, progressBounds.top, full.right, progressBounds.bottom);
        }

        rightBounds.set(full.left, remainingBounds.top, containerWidth - textBounds.right, remainingBounds.bottom);
        temp.setBounds(rightBounds);
        progress.setBounds(leftBounds);
    }

    //Check if language direction is RTL
    private boolean isRtl() {
        // getLayoutDirection exists only from API 17, so older platforms are always treated as
        // left to right.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getLayoutDirection() == LAYOUT_DIRECTION_RTL);
    }
}
