/*
 * Draws a dimmed overlay across the whole view, erases a hole over each target view, animates
 * lines from each target out to a text endpoint and can add coloured status rows under the text.
 * setTargets stores the tip key and target bounds. onSizeChanged records the size, positions the
 * view, rebuilds the overlay, empties the per-target lists and calls loadTip, which chooses
 * highlight kinds, strings and line placements for the key and hands them to buildPaths.
 * buildPaths fills the parallel per-target lists and starts an animator that calls setPhase
 * through the "phase" property. setPhase shrinks the highlight, reveals the dashed lines and
 * finally shows the text; onDraw renders that state and reports through TipCallback once text is
 * showing.
 */
package com.torvoria.savingsapp;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Keep;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TooltipsView extends android.support.v7.widget.w {

    private TipCallback   callback;

    // target rectangles
    private List<Rect>    targetRects;
    /**
     * View size in pixels, set in onSizeChanged; createOverlay and the endpoint maths in
     * buildPaths and setPhase need these set first.
     */
    private int           viewWidth, viewHeight;
    /**
     * The target edges are copied from one target rect in loadTip, and only for keys that use a
     * rectangle highlight. setPhase moves the rect edges between the full view and those target
     * edges. circleRadius begins at the screen height and setPhase then shrinks it.
     */
    private float         targetTop,
                          targetRight,
                          targetBottom,
                          targetLeft,
                          rectTop,
                          rectRight,
                          rectBottom,
                          rectLeft,
                          circleRadius;
    /**
     * Picks the branch in loadTip; it must be set through setTargets before onSizeChanged runs,
     * because a switch on a null String throws NullPointerException.
     */
    private String        tipKey;

    // paints and paths
    private List<Paint>   linePaints    = new ArrayList<Paint>();
    /**
     * textPaints, linePaints, paths and the other per-target lists below are parallel and indexed
     * by target position in targetRects. Each is cleared in onSizeChanged and refilled in order by
     * buildPaths.
     */
    private List<TextPaint> textPaints      = new ArrayList<TextPaint>();
    /**
     * Its CLEAR transfer mode erases every pixel it covers, which cuts the highlight holes in the
     * overlay during onDraw.
     */
    private Paint         clearPaint;
    /**
     * Extra arrow parts for line placement 6. These are single fields, so only the last target
     * with that placement keeps its arrow.
     */
    private Path          rightArrowPath,
                          leftShadowPath,
                          rightShadowPath;
    private List<Path>    paths         = new ArrayList<Path>();
    /**
     * textVisible lets onDraw draw tip text. finished lets onDraw get past a target whose
     * highlight kind is 3. setPhase sets both.
     */
    private boolean       textVisible   = false,
                          finished      = false;

    // bitmap overlay
    private Bitmap        overlayBitmap;

    // target coords
    private List<Integer> centerXs      = new ArrayList<Integer>();
    /**
     * centerXs and centerYs hold each target's centre. endXs and endYs hold where its line ends
     * and where its text is anchored.
     */
    private List<Integer> centerYs      = new ArrayList<Integer>();
    private List<Float>   endXs         = new ArrayList<Float>();
    private List<Float>   endYs         = new ArrayList<Float>();

    // text offset
    private List<Float>   textOffsetsX  = new ArrayList<Float>();
    private List<Float>   textOffsetsY  = new ArrayList<Float>();
    /**
     * Full length of each path, used by setPhase as the dash interval so that a line can be hidden
     * completely or revealed in part.
     */
    private List<Float>   pathLengths   = new ArrayList<Float>();
    /**
     * Only the "targetTips" key fills these three lists. drawStatusLabels reads them at the same
     * index j, so they must have equal sizes.
     */
    private List<String>  statusLabels,
                          statusTexts;
    private List<Integer> statusColors;

    // context & dimensions
    private Context       context;
    /**
     * offset is the gap between a target's centre and the start of its line, and the base unit for
     * line length. Some keys replace it with half the target height.
     */
    private int           offset,
                          textSize;

    /**
     * Highlight kind per target, read by onDraw: 0 is a circle, 1 is a rectangle, 2 is a circle
     * with a ring, and -1 matches none of them. This list is separate from the line placements
     * passed to buildPaths.
     */
    private List<Integer> tipTypes      = new ArrayList<Integer>();
    private List<String> tipTexts      = new ArrayList<String>();
    /**
     * hasStatusLabels makes onDraw add the status rows. isRtl mirrors left and right line
     * placements in loadTip.
     */
    private boolean hasStatusLabels = false,
                    isRtl = false;


    public TooltipsView(Context context) {
        super(context);
        this.context = context;
        init();
    }


    /**
     * The dash pattern is one on-interval and one off-interval, each as long as the whole path. A
     * phase equal to the length starts the pattern in the gap, so nothing shows; a phase of 0
     * shows the whole line. For a 300px path, a phase of 0.5 shifts the pattern by 150px, so half
     * of the line is drawn.
     */
    private static PathEffect createDashEffect(float length, float phase, float offset) {
        return new DashPathEffect(new float[]{length, length}, Math.max(phase * length, offset));
    }


    /**
     * Looks up the platform dimension named status_bar_height. If it is not found the id is 0 and
     * the method returns 0.
     */
    private int getStatusBarHeight() {
        int height = 0;
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) height = context.getResources().getDimensionPixelSize(resId);
        return height;
    }


    /**
     * Draws a partially transparent black overlay.
     */
    private void createOverlay() {
        // The bitmap is fixed to the view size when it is created. onSizeChanged builds it again
        // on every size change.
        overlayBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlayBitmap);
        Paint overlayPaint = new Paint();
        // An alpha of 0xa0 (160 of 255) dims the content behind the overlay without hiding it.
        overlayPaint.setColor(Color.argb(0xa0, 0, 0, 0));
        canvas.drawRect(new RectF(0, 0, viewWidth, viewHeight), overlayPaint);
    }


    /**
     * Called once from the constructor. onSizeChanged and loadTip later read the paint, sizes and
     * direction set here.
     */
    private void init() {
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setAntiAlias(true);
        textSize = DimenUtils.spToPx(context, 18);
        offset = DimenUtils.dpToPx(context, 36);
        // isRtl is true only when the value computed for the default locale equals
        // View.LAYOUT_DIRECTION_RTL.
        isRtl = a.b.f.f.b_2.a(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }


    /**
     * Creates a "phase" animation, which is used to animate the path and the circle.
     *
     * @param start Starting phase
     * @param end Ending phase
     * @param duration The duration of the animation in milliseconds
     * @return animator object containing animation params
     */
    ObjectAnimator createPhaseAnimator(float start, float end, int duration) {
        // ObjectAnimator finds setPhase by reflection through the property name "phase". That is
        // why setPhase is public and @Keep; renaming it stops the animation. Every caller in
        // loadTip runs the phase from 1 down to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phase", start, end);
        animator.setDuration(duration);
        return animator;
    }


    /**
     * Creates a paint for text to be displayed next to the endpoint of the flow lines.
     *
     * @param tipType Placement of the tip relative to its target
     */
    TextPaint createTextPaint(int tipType) {
        // text properties
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setAntiAlias(true);

        // text alignment and positioning according to tip location
        switch (tipType) {
            case 0:  // single above
                textPaint.setTextAlign(Paint.Align.CENTER);
                textOffsetsX.add(0f);
                // A negative y raises the baseline above the line end. With textSize at 54px, the
                // text sits 18px above the line end.
                textOffsetsY.add(-textSize / 3f);
                break;
            case 1:  // single below
                textPaint.setTextAlign(Paint.Align.CENTER);
                textOffsetsX.add(0f);
                // Moves the baseline a full text height down, so the glyphs hang below the line
                // end.
                textOffsetsY.add(textSize / 1f);
                break;
            case 2:  // above, then right
                textPaint.setTextAlign(Paint.Align.LEFT);
                textOffsetsX.add(textSize * .5f);
                textOffsetsY.add(textSize / 3f);
                break;
            case 3:  // below, then right
                textPaint.setTextAlign(Paint.Align.LEFT);
                textOffsetsX.add(textSize * .5f);
                textOffsetsY.add(textSize / 3f);
                break;
            case 4:  // above, then left
                textPaint.setTextAlign(Paint.Align.RIGHT);
                textOffsetsX.add(textSize * -.5f);
                textOffsetsY.add(textSize / 3f);
                break;
            case 5:  // below, then left
                textPaint.setTextAlign(Paint.Align.RIGHT);
                textOffsetsX.add(textSize * -.5f);
                textOffsetsY.add(textSize / 3f);
                break;
            case 6:  // arrows above and below the target
                textPaint.setTextAlign(Paint.Align.CENTER);
                textOffsetsX.add(0f);
                // textSize / 3 is integer division. At 54px this gives 108 - 18 = 90px below the
                // centre, which places the text between the upper arrow and the lower shadow arrow
                // built in buildPaths.
                textOffsetsY.add(textSize * 2f - textSize / 3);    // offset for schedule label
                break;
            case 7:  // right
                textPaint.setTextAlign(Paint.Align.LEFT);
                textOffsetsX.add(textSize * .5f);
                textOffsetsY.add(textSize / 3f);
                break;
            case 8:  // left
                textPaint.setTextAlign(Paint.Align.RIGHT);
                textOffsetsX.add(textSize * -.5f);
                textOffsetsY.add(textSize / 3f);
                break;
        }

        return textPaint;
    }


    /**
     * Iterates through the list of views and adds their rects to a list
     *
     * @param targetViews List of target views whose bounds this method will compute
     */
    List<Rect> computeRects(List<View> targetViews, boolean inWindow) {
        // An empty list of views gives an empty list of rects. Each rect keeps the view's size and
        // moves only its origin.
        List<Rect> returnRects = new ArrayList<>();
        // Stays 0 for window coordinates. Screen coordinates include the status bar, so its height
        // is subtracted to match this view, which onSizeChanged moves below the bar.
        int locationY = 0;

        for (View view : targetViews) {
            int[] location = new int[2];
            if (inWindow) {
                view.getLocationInWindow(location);
            } else {
                view.getLocationOnScreen(location);
                locationY = getStatusBarHeight();
            }
            Rect viewRect = new Rect(
                location[0],
                location[1] - locationY,
                location[0] + view.getWidth(),
                location[1] + view.getHeight() - locationY);
            returnRects.add(viewRect);
        }

        return returnRects;
    }


    /**
     * Draws the coloured status labels with their descriptions below the tip text
     *
     * @param canvas Canvas object to be draw to
     * @param i A path index
     */
    void drawStatusLabels(Canvas canvas, int i) {
        Rect textBound = new Rect();
        // The entry at index 1 is used as the width reference for every row, so statusTexts and
        // statusLabels each need at least two entries.
        String longestText = statusTexts.get(1);
        int tipColor = textPaints.get(i).getColor();
        Paint.Align tipAlign = textPaints.get(i).getTextAlign();
        textPaints.get(i).getTextBounds(longestText, 0, longestText.length(), textBound);

        // totalTextWidth is the width of one reference row, its label plus its text. textBound is
        // reused and ends up holding the label bounds.
        float longWidth = textBound.right - textBound.left,
              totalTextWidth = longWidth;
        String longestLabel = statusLabels.get(1);
        textPaints.get(i).getTextBounds(longestLabel, 0, longestLabel.length(), textBound);
        totalTextWidth += textBound.right - textBound.left;
        // Gives the x where the right-aligned label ends and the left-aligned text begins, so each
        // row is centred on endX. For a 200px text and an 80px label: 280 total, start = endX -
        // 140 + 80 = endX - 60, so the label spans endX-140..endX-60 and the text spans
        // endX-60..endX+140.
        float centeredStartX = endXs.get(i) - totalTextWidth / 2f + (textBound.right - textBound.left),
              spaceY = textSize / 3;

        // Row j sits (textSize + spaceY) * (j + 2) below the tip text's anchor, plus textSize / 3.
        // With textSize at 54, row 0 is 18 + 72 * 2 = 162px below endY, and each further row is
        // 72px lower.
        for (int j = 0; j < statusLabels.size(); j++) {
            textPaints.get(i).setColor(statusColors.get(j));
            String statusText = statusTexts.get(j);
            textPaints.get(i).setTextAlign(Paint.Align.LEFT);
            canvas.drawText(statusText, centeredStartX, endYs.get(i) + textSize / 3 + textSize * (j + 2f) + spaceY * (j + 2f), textPaints.get(i));
            String statusLabel = statusLabels.get(j);
            textPaints.get(i).setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(
                statusLabel, centeredStartX, endYs.get(i) + textSize / 3 + textSize * (j + 2f) + spaceY * (j + 2f),
                textPaints.get(i)
            );
        }
        // The tip text shares this paint, so its colour and alignment are put back for the next
        // frame.
        textPaints.get(i).setColor(tipColor);
        textPaints.get(i).setTextAlign(tipAlign);
    }


    /**
     * Generates path from target rects to their respective endpoints
     *
     * @param tipTypes Placement of each tip relative to its target
     * @param pathAnimator PhaseAnimator object to animate target circles and tip lines
     */
    void buildPaths(List<Integer> tipTypes, ObjectAnimator pathAnimator) {
        // The first line placed above a target reaches offset * 2 from its centre. Later lines
        // above reach offset * 3 so they clear the earlier one. The same holds below.
        boolean bottomTipFound = false,
                topTipFound = false;

        // tipTypes must have at least as many entries as targetRects. Every list appended here
        // gets one entry per target, at index i.
        for (int i = 0; i < targetRects.size(); i++) {
            Rect targetRect = targetRects.get(i);
            centerXs.add(targetRect.centerX());
            centerYs.add(targetRect.centerY());
            paths.add(new Path());
            float multiplier = 2f;
            int tipType = tipTypes.get(i);

            // createTextPaint also appends this target's text offsets, which keeps textOffsetsX
            // and textOffsetsY aligned with i.
            textPaints.add(createTextPaint(tipType));
            linePaints.add(createLinePaint());

            // draw path to each endpoint
            switch (tipType) {
                case 0:  // single line above
                    // Example: centre y 500, offset 100. The line runs from y 400 to an end at y
                    // 300, or to y 200 if a top tip already exists.
                    if (topTipFound) multiplier = 3f;
                    endXs.add((float) (centerXs.get(i)));
                    endYs.add(centerYs.get(i) - offset * multiplier);
                    topTipFound = true;
                    paths.get(i).moveTo(centerXs.get(i), centerYs.get(i) - offset);
                    paths.get(i).lineTo(endXs.get(i), endYs.get(i));
                    break;
                case 1:  // single line bottom
                    if (bottomTipFound) multiplier = 3f;
                    endXs.add((float) (centerXs.get(i)));
                    endYs.add(centerYs.get(i) + offset * multiplier);
                    bottomTipFound = true;
                    paths.get(i).moveTo(centerXs.get(i), centerYs.get(i) + offset);
                    paths.get(i).lineTo(endXs.get(i), endYs.get(i));
                    break;
                case 2:  // above, then right
                    if (topTipFound) multiplier = 3f;  // put above previous line
                    // The line turns right and covers a tenth of the space left to the right edge.
                    // With centre x 200 and width 1080, the end is at 200 + 88 = 288.
                    endXs.add(centerXs.get(i) + (viewWidth - centerXs.get(i)) * 0.1f);
                    endYs.add(centerYs.get(i) - offset * multiplier);
                    topTipFound = true;
                    paths.get(i).moveTo(centerXs.get(i), centerYs.get(i) - offset);
                    paths.get(i).lineTo(centerXs.get(i), endYs.get(i));
                    paths.get(i).lineTo(endXs.get(i), endYs.get(i));
                    break;
                case 3:  // below, then right
                    if (bottomTipFound) multiplier = 3f;
                    endXs.add(centerXs.get(i) + (viewWidth - centerXs.get(i)) * 0.1f);
                    endYs.add(centerYs.get(i) + offset * multiplier);
                    bottomTipFound = true;
                    paths.get(i).moveTo(centerXs.get(i), centerYs.get(i) + offset);
                    paths.get(i).lineTo(centerXs.get(i), endYs.get(i));
                    paths.get(i).lineTo(endXs.get(i), endYs.get(i));
                    break;
                case 4:  // above, then left
                    if (topTipFound) multiplier = 3f;
                    // The line turns left and covers a tenth of the distance to the left edge.
                    // With centre x 200 the end is at 180.
                    endXs.add(centerXs.get(i) - centerXs.get(i) * 0.1f);
                    endYs.add(centerYs.get(i) - offset * multiplier);
                    topTipFound = true;
                    paths.get(i).moveTo(centerXs.get(i), centerYs.get(i) - offset);
                    paths.get(i).lineTo(centerXs.get(i), endYs.get(i));
                    paths.get(i).lineTo(endXs.get(i), endYs.get(i));
                    break;
                case 5:  // below, then left
                    if (bottomTipFound) multiplier = 3f;
                    endXs.add(centerXs.get(i) - centerXs.get(i) * 0.1f);
                    endYs.add(centerYs.get(i) + offset * multiplier);
                    bottomTipFound = true;
                    paths.get(i).moveTo(centerXs.get(i), centerYs.get(i) + offset);
                    paths.get(i).lineTo(centerXs.get(i), endYs.get(i));
                    paths.get(i).lineTo(endXs.get(i), endYs.get(i));
                    break;
                case 6:  // arrows above and below the target
                    endXs.add((float)(centerXs.get(i)));
                    endYs.add((float)(centerYs.get(i)));
                    // width() / 6 is integer division, done before the float conversion. A 300px
                    // target gives baseHeight 50, arrowHeight 35, baseWidth 12.5 and shadowOffset
                    // about 4.17. Each path draws one half of an arrow pointing up from the
                    // centre.
                    float baseHeight = targetRect.width() / 6,
                          arrowHeight = baseHeight * 7 / 10,
                          baseWidth = baseHeight / 4,
                          shadowOffset = baseWidth / 3;
                    paths.get(i).moveTo(centerXs.get(i) - shadowOffset, centerYs.get(i));
                    paths.get(i).lineTo(centerXs.get(i) - shadowOffset, endYs.get(i) - arrowHeight);
                    paths.get(i).lineTo(centerXs.get(i) - baseWidth, endYs.get(i) - arrowHeight);
                    paths.get(i).lineTo(centerXs.get(i), endYs.get(i) - baseHeight);
                    rightArrowPath = new Path();
                    rightArrowPath.moveTo(centerXs.get(i) + shadowOffset, centerYs.get(i));
                    rightArrowPath.lineTo(centerXs.get(i) + shadowOffset, endYs.get(i) - arrowHeight);
                    rightArrowPath.lineTo(centerXs.get(i) + baseWidth, endYs.get(i) - arrowHeight);
                    rightArrowPath.lineTo(centerXs.get(i), endYs.get(i) - baseHeight);
                    leftShadowPath = new Path();
                    // The shadow arrows start at textSize / 3 + textSize * 2 below the centre,
                    // below the text offset set in createTextPaint, and point down.
                    leftShadowPath.moveTo(
                            centerXs.get(i) - shadowOffset,
                            centerYs.get(i) + textSize / 3 + textSize * 2
                    );
                    leftShadowPath.lineTo(
                            centerXs.get(i) - shadowOffset,
                            centerYs.get(i) + textSize / 3 + textSize * 2 + arrowHeight
                    );
                    leftShadowPath.lineTo(
                            centerXs.get(i) - baseWidth,
                            centerYs.get(i) + textSize / 3 + textSize * 2 + arrowHeight
                    );
                    leftShadowPath.lineTo(
                            centerXs.get(i),
                            centerYs.get(i) + textSize / 3 + textSize * 2 + baseHeight
                    );
                    rightShadowPath = new Path();
                    rightShadowPath.moveTo(
                            centerXs.get(i) + shadowOffset,
                            centerYs.get(i) + textSize / 3 + textSize * 2
                    );
                    rightShadowPath.lineTo(
                            centerXs.get(i) + shadowOffset,
                            centerYs.get(i) + textSize / 3 + textSize * 2 + arrowHeight
                    );
                    rightShadowPath.lineTo(
                            centerXs.get(i) + baseWidth,
                            centerYs.get(i) + textSize / 3 + textSize * 2 + arrowHeight
                    );
                    rightShadowPath.lineTo(
                            centerXs.get(i),
                            centerYs.get(i) + textSize / 3 + textSize * 2 + baseHeight
                    );
                    break;
                case 7:  // right
                    // Horizontal placements cover a fifth of the remaining distance instead of a
                    // tenth, and start offset away from the centre.
                    endXs.add(centerXs.get(i) + (viewWidth - centerXs.get(i)) * 0.2f);
                    endYs.add((float) (centerYs.get(i)));
                    paths.get(i).moveTo(centerXs.get(i) + offset, centerYs.get(i));
                    paths.get(i).lineTo(endXs.get(i), endYs.get(i));
                    break;
                case 8:  // left
                    endXs.add(centerXs.get(i) - centerXs.get(i) * 0.2f);
                    endYs.add((float) (centerYs.get(i)));
                    paths.get(i).moveTo(centerXs.get(i) - offset, centerYs.get(i));
                    paths.get(i).lineTo(endXs.get(i), endYs.get(i));
                    break;
            }

            // measure the length of each path
            PathMeasure pathMeasure = new PathMeasure(paths.get(i), false);
            pathLengths.add(pathMeasure.getLength());
        }

        // start the path's & circle's animation
        if (pathAnimator != null) pathAnimator.start();
    }


    /**
     * Sets the tip key & target views
     *
     * @param targetViews List of target views whose bounds this method will compute
     * @param key Key of the tip to show
     */
    void setTargets(List<View> targetViews, String key, boolean inWindow) {
        // This must run before the view gets its size, because onSizeChanged calls loadTip, which
        // reads tipKey and targetRects.
        tipKey = key;
        targetRects = computeRects(targetViews, inWindow);
    }


    /**
     * Creates a paint for the connecting path
     *
     * @return A paint for the path
     */
    Paint createLinePaint() {
        // The stroke begins without a path effect. setPhase gives it the dash effect that hides or
        // reveals the line.
        Paint linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setAntiAlias(true);
        return linePaint;
    }


    /**
     * Sets up the highlights, strings and paths for the current tip key
     */
    void loadTip() {
        ObjectAnimator phaseAnimator;
        // This local list holds the line placements for buildPaths. this.tipTypes holds the
        // highlight kinds read by onDraw. Both gain one entry per target, in target order.
        List<Integer> tipTypes = new ArrayList<Integer>();
        switch (tipKey) {
            case "addGoalTips":
                this.tipTypes.add(0);
                tipTexts.add(context.getString(R.string.tooltips_declare_your_goal));
                tipTypes.add(isRtl ? 3 : 5);
                phaseAnimator = createPhaseAnimator(1f, 0f, 1500);
                buildPaths(tipTypes, phaseAnimator);
                break;
            case "goalTips_1":
                // Rectangle-highlight keys take offset and the rect's target edges from the first
                // target. Lines then start at the target's top or bottom edge, and setPhase
                // shrinks the rectangle onto it.
                offset = targetRects.get(0).height() / 2;
                targetTop = targetRects.get(0).top;
                targetRight = targetRects.get(0).right;
                targetBottom = targetRects.get(0).bottom;
                targetLeft = targetRects.get(0).left;
                this.tipTypes.add(1);
                // -1 draws no highlight for these targets, only their lines and text.
                this.tipTypes.add(-1);
                this.tipTypes.add(-1);
                tipTexts.add(context.getString(R.string.tooltips_tap_start_saving));
                tipTexts.add(context.getString(R.string.tooltips_tap_see_detail));
                tipTexts.add(context.getString(R.string.tooltips_tap_show_option));
                tipTypes.add(0);
                // isRtl swaps the right and left turns so the text points toward the reading side.
                tipTypes.add(isRtl ? 5 : 3);
                tipTypes.add(isRtl ? 3 : 5);
                phaseAnimator = createPhaseAnimator(1f, 0f, 1500);
                buildPaths(tipTypes, phaseAnimator);
                break;
            case "goalTips_2":
                offset = targetRects.get(0).height() / 2;
                targetTop = targetRects.get(0).top;
                targetRight = targetRects.get(0).right;
                targetBottom = targetRects.get(0).bottom;
                targetLeft = targetRects.get(0).left;
                this.tipTypes.add(1);
                this.tipTypes.add(0);
                tipTexts.add(context.getString(R.string.tooltips_long_tap_arrange));
                tipTexts.add(context.getString(R.string.tooltips_tap_sort));
                tipTypes.add(1);
                tipTypes.add(7);
                phaseAnimator = createPhaseAnimator(1f, 0f, 1500);
                buildPaths(tipTypes, phaseAnimator);
                break;
            case "goalTips_3":
                this.tipTypes.add(0);
                tipTexts.add(context.getString(R.string.tooltips_tap_filter));
                tipTypes.add(7);
                phaseAnimator = createPhaseAnimator(1f, 0f, 1500);
                buildPaths(tipTypes, phaseAnimator);
                break;
            case "logTips_1":
                offset = targetRects.get(0).height() / 2;
                targetTop = targetRects.get(0).top;
                targetRight = targetRects.get(0).right;
                targetBottom = targetRects.get(0).bottom;
                targetLeft = targetRects.get(0).left;
                this.tipTypes.add(1);
                tipTexts.add(context.getString(R.string.tooltips_tap_show_option));
                tipTypes.add(1);
                phaseAnimator = createPhaseAnimator(1f, 0f, 1500);
                buildPaths(tipTypes, phaseAnimator);
                break;
            case "logTips_2":
                this.tipTypes.add(0);
                tipTexts.add(context.getString(R.string.tooltips_tap_filter));
                tipTypes.add(1);
                phaseAnimator = createPhaseAnimator(1f, 0f, 1500);
                buildPaths(tipTypes, phaseAnimator);
                break;
            case "targetTips":
                offset = targetRects.get(0).height() / 2;
                targetTop = targetRects.get(0).top;
                targetRight = targetRects.get(0).right;
                targetBottom = targetRects.get(0).bottom;
                targetLeft = targetRects.get(0).left;
                statusLabels = new ArrayList<String>();
                statusLabels.add(context.getString(R.string.tooltips_green));
                statusLabels.add(context.getString(R.string.tooltips_orange));
                statusLabels.add(context.getString(R.string.tooltips_red));
                statusTexts = new ArrayList<String>();
                statusTexts.add(" " + context.getString(R.string.tooltips_schedule_today));
                statusTexts.add(" " + context.getString(R.string.tooltips_schedule_passed));
                statusTexts.add(" " + context.getString(R.string.tooltips_due_date_expired));
                statusColors = new ArrayList<Integer>();
                statusColors.add(ContextCompat.getColor(context, R.color.colorUpLight));
                statusColors.add(ContextCompat.getColor(context, R.color.colorMidLight));
                statusColors.add(ContextCompat.getColor(context, R.color.colorDownLight));
                // This is the only key that sets hasStatusLabels, so the coloured rows appear only
                // here.
                hasStatusLabels = true;
                this.tipTypes.add(1);
                tipTexts.add(context.getString(R.string.tooltips_saving_target));
                tipTypes.add(1);
                phaseAnimator = createPhaseAnimator(1f, 0f, 1500);
                buildPaths(tipTypes, phaseAnimator);
                break;
            case "detailTips_fcPic":
                // This key highlights the second target, so targetRects needs at least two
                // entries.
                offset = targetRects.get(1).height() / 2;
                targetTop = targetRects.get(1).top;
                targetRight = targetRects.get(1).right;
                targetBottom = targetRects.get(1).bottom;
                targetLeft = targetRects.get(1).left;
                this.tipTypes.add(2);
                this.tipTypes.add(1);
                tipTexts.add(context.getString(R.string.tooltips_tap_focus));
                tipTexts.add(context.getString(R.string.tooltips_expand_detail));
                tipTypes.add(0);
                tipTypes.add(1);
                phaseAnimator = createPhaseAnimator(1f, 0f, 2500);
                buildPaths(tipTypes, phaseAnimator);
                break;
            default:
                // With no animator, setPhase never runs. The lines keep no dash effect and the
                // text stays hidden.
                phaseAnimator = null;
                buildPaths(tipTypes, phaseAnimator);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (overlayBitmap != null) {
            // The overlay goes down first; the clear shapes below then erase its pixels over each
            // target.
            canvas.drawBitmap(overlayBitmap, 0, 0, null);

            for (int i = 0; i < centerXs.size(); i++) {
                // cover with circle or rectangle
                if (tipTypes.get(i) == 0) {
                    // The radius moves with the animation, from screen size down to offset more
                    // than its value on the previous call.
                    canvas.drawCircle(centerXs.get(i), centerYs.get(i), circleRadius, clearPaint);
                }
                if (tipTypes.get(i) == 1) {
                    canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, clearPaint);
                }
                if (tipTypes.get(i) == 2) {
                    canvas.drawCircle(centerXs.get(i), centerYs.get(i), circleRadius, clearPaint);
                    // clearPaint is shared by all targets. The stroke ring is drawn with it and
                    // then the style goes back to FILL so later fills erase whole shapes.
                    clearPaint.setStyle(Paint.Style.STROKE);
                    clearPaint.setStrokeWidth(2f);
                    canvas.drawCircle(
                        centerXs.get(i), centerYs.get(i), circleRadius + offset / 3,
                        clearPaint
                    );
                    clearPaint.setStyle(Paint.Style.FILL);
                }

                // main lines
                if (tipTypes.get(i) != 2) {
                    canvas.drawPath(paths.get(i), linePaints.get(i));
                }

                // additional lines for pic arrow
                if (tipTypes.get(i) == 3) {
                    canvas.drawPath(rightArrowPath, linePaints.get(i));
                    canvas.drawPath(leftShadowPath, linePaints.get(i));
                    canvas.drawPath(rightShadowPath, linePaints.get(i));
                    // Until setPhase sets finished, returning here skips this target's text and
                    // every later target on this frame.
                    if (!finished) return;
                }

                // Text is anchored at the line end plus the offsets from createTextPaint.
                if (textVisible) {
                    canvas.drawText(
                        tipTexts.get(i), endXs.get(i) + textOffsetsX.get(i),
                        endYs.get(i) + textOffsetsY.get(i),
                        textPaints.get(i)
                    );
                    if (hasStatusLabels) drawStatusLabels(canvas, i);
                    // Runs on every frame while the text is visible, so callback must be set
                    // through setCallback before the animation ends.
                    callback.onTipShown(true);
                }

            }
        }
    }


    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        // The new sizes arrive as plain pixel values here.
        viewWidth  = MeasureSpec.getSize(newWidth);
        viewHeight = MeasureSpec.getSize(newHeight);

        // check if activity is full screen
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels,
            statBarHeight = getStatusBarHeight();

        // move below the status bar if the view fills the whole screen
        setY(viewHeight < screenHeight ? 0 : statBarHeight);

        // make circle big enough to encircle screen
        circleRadius = screenHeight;
        createOverlay();
        // The lists are emptied before loadTip so that buildPaths refills them from index 0.
        // Without this, a second size change would leave stale entries and misalign the indices.
        centerXs.clear(); centerYs.clear(); endXs.clear(); endYs.clear();
        textOffsetsX.clear(); textOffsetsY.clear(); pathLengths.clear(); paths.clear();
        textPaints.clear(); linePaints.clear(); tipTypes.clear(); tipTexts.clear();
        loadTip();
    }


    /**
     * Sets the callback notified when a tip's text is shown
     *
     * @param callback TipCallback to be set
     */
    void setCallback(TipCallback callback) {
        this.callback = callback;
    }


    /**
     * Sets current phase of animation, which indicates the path's length
     *
     * @param phase A float value from 0-1 set by the animator
     */
    @SuppressWarnings("unused")
    @Keep
    public void setPhase(float phase) {
        // The phase moves from 1 to 0. In the first half (phase 1 to 0.5) tempPhase goes from 1 to
        // 0 and the highlight shrinks while lines stay hidden at endPhase 1. In the second half
        // tempPhase is 0 and endPhase goes from 1 to 0, which reveals the lines. For example,
        // phase 0.75 gives tempPhase 0.5, and phase 0.3 gives tempPhase 0 and endPhase 0.6.
        float endPhase = 2 * phase;
        float tempPhase = endPhase - 1f;
        if (tempPhase < 0) tempPhase = 0;

        // circle is big enough to encircle screen, so make it smaller
        circleRadius = tempPhase * circleRadius + offset;
        // Each edge moves from the view edge toward the target edge. With targetTop at 400 and
        // tempPhase 0.5, rectTop is 200; at tempPhase 0 it is 400.
        rectTop = targetTop - tempPhase * targetTop;
        rectLeft = targetLeft - tempPhase * targetLeft;
        rectBottom = targetBottom + tempPhase * (viewHeight - targetBottom);
        rectRight = targetRight + tempPhase * (viewWidth - targetRight);
        if (tempPhase != 0) endPhase = 1.0f;
        // When the first highlight is a ring (kind 2), text appears as soon as shrinking ends,
        // without waiting for the line.
        if (tempPhase == 0 && tipTypes.get(0) == 2) textVisible = true;
        // Only the final phase of 0 reaches here with endPhase 0. It shows the text and lets
        // onDraw get past kind-3 targets.
        if (endPhase == 0) {
            textVisible = true;
            finished = true;
        }

        // linePaints and pathLengths share indexes. Each line is dashed by its own length, so all
        // lines reveal at the same rate in proportion to their length.
        for (int i = 0; i < linePaints.size(); i++) {
            linePaints.get(i).setPathEffect(
                createDashEffect(pathLengths.get(i), endPhase, 0f));
        }
        invalidate();  // update view
    }

    
    /**
     * onDraw calls it with true on every frame that draws tip text.
     */
    interface TipCallback {
        void onTipShown(boolean shown);
    }

}
