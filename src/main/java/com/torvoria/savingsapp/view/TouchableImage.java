package com.torvoria.savingsapp.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.chart2.TouchListener;

/**
 * Image view with pinch zoom, driven by its own matrix, that fills or fits the view depending on
 * the scale type.
 */
public class TouchableImage extends AppCompatImageView {

    /**
     * 2 means a pinch zoom is in progress; other values are set by the touch listener.
     */
    public int touchMode = 0;

    /**
     * While true, the touch listener lets touches pass through without panning or zooming.
     */
    public boolean touchDisabled = false;

    // Remember some things for zooming
    public PointF lastTouch = new PointF();
    public PointF startTouch = new PointF();

    public ScaleGestureDetector scaleDetector;
    public int viewWidth;
    public int viewHeight;
    public int lastHeight;
    public int lastWidth;

    public Matrix matrix;
    public float[] matrixValues;

    public float minZoom = 0;
    public float maxZoom = 3;

    // The zoom multiplier to make the rendered image always fit
    public float zoom = 1;

    // The crop fit width/height. These is different from SCALE_TYPE_FIT_* since we have to take
    // into account the width/height ratio of the input vs the view
    public float fitWidth;
    public float fitHeight;

    public boolean centerCrop = true;
    public boolean allowScale = false;
    public float animate = 0;

    public int defaultHeight = 0;
    public int expandHeight = 0;

    public interface OnAnimationEndListener {
        public abstract void onAnimationEnd();
    }
    public OnAnimationEndListener onAnimationEndListener = null;

    public TouchableImage(Context context, AttributeSet attrs) {
        super(context, attrs);

        super.setClickable(true);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        matrix = new Matrix();
        matrixValues = new float[9];
        setImageMatrix(matrix);
        super.setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new TouchListener(this));
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // zooming
            touchMode = 2;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            float origzoom = zoom;
            // The zoom is kept within minZoom and maxZoom, and the factor is recomputed so the
            // matrix gets the same clamped change; e.g. zoom 2.5 times 1.6 with max 3 gives factor
            // 1.2.
            zoom *= scaleFactor;
            if (zoom > maxZoom) {
                zoom = maxZoom;
                scaleFactor = maxZoom / origzoom;
            } else if (zoom < minZoom) {
                zoom = minZoom;
                scaleFactor = minZoom / origzoom;
            }

            // Scale around the center of the view if the image is smaller than that
            if ((fitWidth * zoom) <= viewWidth || (fitHeight * zoom) <= viewHeight) {
                matrix.postScale(scaleFactor, scaleFactor, viewWidth / 2, viewHeight / 2);
            } else {
                matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            }

            clampTranslation();
            return true;
        }
    }

    /**
     * If the fit rectangle is smaller than the view's width/height, then keep the result inside this
     * view. If the fit results are bigger, then clamp the fit rectangle so that it covers the view's
     * width/height.
     */
    public void clampTranslation() {
        this.matrix.getValues(this.matrixValues);

        float transX = this.matrixValues[Matrix.MTRANS_X];
        float transY = this.matrixValues[Matrix.MTRANS_Y];

        float newTransX = computeOffset(transX, this.viewWidth, this.fitWidth * this.zoom);
        float newTransY = computeOffset(transY, this.viewHeight, this.fitHeight * this.zoom);

        // Zero means the image is already within bounds, so the matrix is left untouched.
        if (newTransX != 0 || newTransY != 0) {
            this.matrix.postTranslate(newTransX, newTransY);
        }
    }

    /**
     * Calculate the translation needed to either keep fitSize inside viewSize if fitSize <= viewSize,
     * or clamp the position such that it always fills viewSize.
     */
    public float computeOffset(float currentTranslation, float viewSize, float fitSize) {
        float min, max;
        if (fitSize <= viewSize) {
            // Keep inside the view
            min = 0;
            max = viewSize - fitSize;
        } else {
            // Clamp
            min = viewSize - fitSize;
            max = 0;
        }

        // E.g. view 100, image 150: the allowed range is -50 to 0, so a translation of -70 returns
        // 20.
        if (currentTranslation < min) {
            return -currentTranslation + min;
        } else if (currentTranslation > max) {
            return -currentTranslation + max;
        } else {
            return 0;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Rescale the image when the view size changes
        if ((this.lastWidth != this.viewWidth || this.lastHeight != this.viewHeight) && this.viewWidth != 0 && this.viewHeight != 0) {
            this.lastWidth = this.viewWidth;
            this.lastHeight = this.viewHeight;

            // Reset our matrix.
            this.zoom = 1;
            Drawable drawable = getDrawable();
            // An empty or sizeless drawable leaves the matrix as it is; zoom has already been
            // reset to 1.
            if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
                return;     // nothing to do
            }
            int bmWidth = drawable.getIntrinsicWidth();
            int bmHeight = drawable.getIntrinsicHeight();

            float xRatio = this.viewWidth / (float) bmWidth;
            float yRatio = this.viewHeight / (float) bmHeight;

            // Scale to fill
            float scale = Math.max(xRatio, yRatio);
            // The ratio of scales. If 1 then the view aspect ratio and the image's are the same.
            float scaleDiffRatio = scale/Math.min(xRatio, yRatio);

            // Check if animated
            if (allowScale) {
                // animate moves the scale from fill at 0 toward fit at 1; the result never drops
                // below the fit scale.
                scale = Math.max(xRatio, yRatio) * (1 - (1 - Math.min(xRatio, yRatio) / Math.max(xRatio, yRatio)) * animate);
                if (scale < Math.min(xRatio, yRatio))
                    scale = Math.min(xRatio, yRatio);
            }

            // Without center crop the image fits inside the view, and animate moves it toward the
            // fill scale without exceeding it.
            if (!this.centerCrop) {
                scale = Math.min(xRatio, yRatio);

                if (allowScale) {
                    float diffScale = scale * (1 - ((1 - scaleDiffRatio) * animate));
                    if (diffScale > Math.max(xRatio, yRatio))
                        scale = Math.max(xRatio, yRatio);
                    else
                        scale = diffScale;
                }
            }

            this.matrix.setScale(scale, scale);

            // Center the image.
            float redundantYSpace = (this.viewHeight - (scale * bmHeight));
            float redundantXSpace = (this.viewWidth - (scale * bmWidth));
            redundantYSpace /= 2;
            redundantXSpace /= 2;

            this.matrix.postTranslate(redundantXSpace, redundantYSpace);

            // Compute viewable size at zoom = 1
            this.fitWidth = this.viewWidth - (redundantXSpace*2);
            this.fitHeight = this.viewHeight - (redundantYSpace*2);

            // Compute min zoom
            this.minZoom = Math.min(this.viewWidth/ this.fitWidth, this.viewHeight/ this.fitHeight)/2;
            this.setImageMatrix(this.matrix);
            clampTranslation();
        }
    }

    @Override
    public void setScaleType(ScaleType type) {
        // The matrix type is always kept; the requested type only chooses between center crop and
        // fit.
        super.setScaleType(ScaleType.MATRIX);
        this.centerCrop = (type == ScaleType.CENTER_CROP);
        this.requestLayout();
    }

    public void setMaxZoom(float max) {
        this.maxZoom = max;
    }

    public void setAllowScale(boolean scale) {
        this.allowScale = scale;
    }

    public void setAnimate(float animate) {
        this.animate = animate;
    }

    public void setDefaultHeight(int height) {
        // Only the first positive value is kept; later calls are ignored.
        if (this.defaultHeight <= 0)
            this.defaultHeight = height;
    }

    public void setExpandHeight(int height) {
        if (this.expandHeight <= 0)
            this.expandHeight = height;
    }

    public void setOnAnimationEnd(OnAnimationEndListener toHide) {
        this.onAnimationEndListener = toHide;
    }



}
