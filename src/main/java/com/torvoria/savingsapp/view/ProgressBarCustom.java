/*
 * Draws a progress bar with its percentage, or an achieved label, at the tip of the filled part.
 * setProgress stores the rounded percentage and label and tints the bar; each onDraw then places
 * the label, reserves a box around it, cuts the drawable's layers at the box edges, and draws the
 * text before the bar. Layer changes apply only when the progress drawable is a LayerDrawable.
 */
package com.torvoria.savingsapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.torvoria.savingsapp.R;

import app.chart.util.ThemeColors;

public class ProgressBarCustom extends ProgressBar {
    
    public Context context;
    public TextPaint textPaint;
    public TextCoordinate textCoordinate;
    /**
     * Measured label bounds, then rewritten to the span the layers must leave free, 5px gap
     * included; top and bottom stay those of the text.
     */
    public Rect textBounds = new Rect();
    public Rect progressBounds = new Rect();
    public Rect remainderBounds = new Rect();
    public int defaultTextColor;

    public String text = "";
    public int progress;
    
    public ProgressBarCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        textCoordinate = new TextCoordinate();
        this.context = context;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        defaultTextColor = ThemeColors.getThemeColor(context, R.attr.colorOnSurfaceSecondary);
        textPaint.setColor(defaultTextColor);
    }
    
    
    private void getTextCoordinate() {
        // The text size equals the view height, so the label scales with the bar.
        float textSize = getHeight();
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // Example, left to right: width 200, progress 50 and a 30px label give progressWidth 100
        // and x 70, so the label ends at the tip and the box is 70 to 105.
        float progressWidth = ((float) progress/100) * getWidth();
        float x = progressWidth - textBounds.width();
        float parentWidth = getWidth();
        float argh = 0;

        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            argh = parentWidth - progressWidth;
        } else {
            argh = x;
        }
        
        float y = Float.parseFloat(String.valueOf(getHeight())) / 2 - textBounds.centerY();

        float max = argh + 5 + textBounds.width();
        float min = max - textBounds.width() - 5;

        // Past the right edge, e.g. progress 100 with a 40px label on width 200, the label moves
        // to 155 and the box becomes 150 to 200.
        if (max > parentWidth) {
            argh = parentWidth - textBounds.width() - 5;
            min = argh - 5;
            max = parentWidth;
        }

        // Before the left edge, e.g. progress 5 with a 30px label (x of -20), the label is pinned
        // at 0 and the box becomes 0 to 35.
        if (min < 0) {
            argh = 0;
            max = 0 + 5 + textBounds.width();
            min = 0;
        }

        textBounds.set((int) min, textBounds.top, (int) max, textBounds.bottom);
        textCoordinate.x = argh;
        textCoordinate.y = y;
    }

    /**
     * Tints layer 1 and hides it until adjustBounds restores its alpha during drawing.
     */
    private void setProgressColor(int color) {
        Drawable drawable = getProgressDrawable();
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            Drawable progressDrawable = layerDrawable.getDrawable(1);
            progressDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            progressDrawable.setAlpha(0);
            setProgressDrawable(layerDrawable);
        }
    }

    /**
     * Needs textBounds from getTextCoordinate. Left to right, layer 1 ends at the box's left edge
     * and layer 0 starts at its right edge, or ends at its left edge once the box reaches the
     * right end; layer 2 is hidden.
     */
    public void adjustBounds() {
        Drawable drawable = getProgressDrawable();
        if (!(drawable instanceof LayerDrawable)) {
            return;
        }
        LayerDrawable d = (LayerDrawable) drawable;
        Drawable progress = d.getDrawable(0);
        Drawable background = d.getDrawable(2);
        background.setAlpha(0);
        Drawable remainder = d.getDrawable(1);
        Rect progressBoundsOld = progress.getBounds();
        Rect remainderBoundsOld = remainder.getBounds();

        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;

        // Right to left, box edges are mirrored as width minus x, and a box pinned at 0 picks the
        // first branch.
        if (rtl) {
            int width = getWidth();
            if (textBounds.left <= 0) {
                progressBounds.set(
                        progressBoundsOld.left,
                        progressBoundsOld.top,
                        width - textBounds.right,
                        progressBoundsOld.bottom
                );
            } else {
                progressBounds.set(
                        width - textBounds.left,
                        progressBoundsOld.top,
                        progressBoundsOld.right,
                        progressBoundsOld.bottom
                );
            }

            remainderBounds.set(
                    remainderBoundsOld.left,
                    remainderBoundsOld.top,
                    width - textBounds.right,
                    remainderBoundsOld.bottom
            );

            remainder.setBounds(remainderBounds);
            progress.setBounds(progressBounds);
        } else {
            int width = getWidth();
            if (textBounds.right >= width) {
                progressBounds.set(
                        progressBoundsOld.left,
                        progressBoundsOld.top,
                        textBounds.left,
                        progressBoundsOld.bottom
                );
            } else {
                progressBounds.set(
                        textBounds.right,
                        progressBoundsOld.top,
                        progressBoundsOld.right,
                        progressBoundsOld.bottom
                );
            }

            remainderBounds.set(
                    remainderBoundsOld.left,
                    remainderBoundsOld.top,
                    textBounds.left,
                    remainderBoundsOld.bottom
            );
            remainder.setBounds(remainderBounds);
            progress.setBounds(progressBounds);
        }
        remainder.setAlpha(255);
    }

    public void setProgress(double endInt, double max, int progressColor, boolean isAchieved) {
        if (isAchieved) {
            progress = 100;
            text = context.getString(R.string.achieved);
        } else {
            // Example: 45 of 60 gives round(75.0) = 75 and the text 75%; values above max give
            // more than 100.
            int progressInt = (int) Math.round(((endInt * 100) / max));
            progress = progressInt;
            text = progressInt + "%";
        }
        // A percentage of 0 or less keeps the label in the theme's secondary color.
        if (progress > 0) {
            textPaint.setColor(progressColor);
        } else {
            textPaint.setColor(defaultTextColor);
        }
        setProgressColor(progressColor);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        synchronized (this) {
            getTextCoordinate();
            adjustBounds();
            canvas.drawText(text, textCoordinate.x, textCoordinate.y, textPaint);
            super.onDraw(canvas);
        }
    }

    public class TextCoordinate {

        public float x;
        public float y;

        private TextCoordinate() {

        }
    }
}
