/*
 * Dims the whole view with a translucent overlay, clears circles or a rectangle over chosen target
 * views, and animates white guide lines and arrows toward bold explanation texts. Callers pass the
 * targets and a tip key through setTargetViews and a listener through setCallback. The first
 * onSizeChanged then builds the overlay bitmap and runs prepareTip, which picks shapes, texts,
 * text positions and an animator for the key and hands them to layoutTips. layoutTips fills
 * parallel per-tip lists that stay index-aligned with targetRects. The animator drives setPhase
 * from 1 to 0, and onDraw composites everything from that shared state.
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
import android.support.v4.text.TextUtilsCompat;
import android.text.TextPaint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// 視覚的ガイドを作成するView

@SuppressWarnings("ConstantConditions")
public class ViewToolTips extends android.support.v7.widget.p {

    private Context context;

    /**
     * Starts at 36dp. Rectangle keys replace it with half the first target's height, so center ±
     * arrowSize falls on that target's top or bottom edge. The chart and photo keys cut it to a
     * third. It is both the final circle radius and the gap between a target's centre and the
     * start of its line.
     */
    private int arrowSize;
    private int textSize;

    private int viewWidth;  // Viewのサイズ
    private int viewHeight; // Viewのサイズ

    // 0: 円, 1: 矩形, 2: 二重円, 3: 上下の矢印, -1: 切り抜きなし
    private List<Integer> tipTypes = new ArrayList<>();

    /**
     * These lists, together with tipTypes, tipTexts and the lists below up to pathLengths, hold
     * one entry per tip. layoutTips appends them in targetRects order, and onDraw and setPhase
     * read them by the same index, so they must all grow together.
     */
    private List<Paint> linePaints = new ArrayList<>();  // 線やアローの色
    private List<TextPaint> textPaints = new ArrayList<>();  // 文字の色、位置など
    /**
     * The CLEAR transfer mode makes whatever this paint covers transparent instead of painted.
     * onDraw switches it to STROKE for the double ring and then back to FILL.
     */
    private Paint clearPaint; // overlay bitmapを消去する用

    /**
     * The right half of the upward arrow and both halves of the downward arrow for a position-6
     * tip; the left upward half lives in linePaths. Only one set exists, so a later position-6 tip
     * would replace it.
     */
    private Path arrowPart1; // 上下の矢印で用いる
    private Path arrowPart2; // 上下の矢印で用いる
    private Path arrowPart3; // 上下の矢印で用いる

    private List<Path> linePaths = new ArrayList<>();

    private List<String> tipTexts = new ArrayList<>();

    private Bitmap overlayBitmap;

    /**
     * Starts at the screen height from onSizeChanged. Each setPhase call derives the new radius
     * from the previous one, and it settles at arrowSize once radiusPhase reaches 0.
     */
    private float circleRadius;

    /**
     * Bounds of the first target, set only by rectangle keys; for other keys they stay 0.
     */
    private float anchorTop;
    private float anchorRight;
    private float anchorBottom;
    private float anchorLeft;

    /**
     * Current rectangle cut-out, interpolated by setPhase from the whole view down to the anchor
     * bounds.
     */
    private float rectTop;
    private float rectRight;
    private float rectBottom;
    private float rectLeft;

    private boolean textVisible = false;  // setPhaseで描いているので Canvas上で持っておく
    /**
     * Set when the animator reaches phase 0. Until then onDraw stops at a position-6 arrow tip
     * without drawing its text or any later tip.
     */
    private boolean finished = false;

    private List<Integer> centerXs = new ArrayList<>();  // 対象Viewの中央の位置
    private List<Integer> centerYs = new ArrayList<>();  // 対象Viewの中央の位置

    private List<Float> endXs = new ArrayList<>();  // Pathの終点
    private List<Float> endYs = new ArrayList<>();  // Pathの終点

    private List<Float> textOffsetY = new ArrayList<>();
    private List<Float> textOffsetX = new ArrayList<>();

    private List<Float> pathLengths = new ArrayList<>();  // Animation用

    /**
     * Produced by getViewRects, one per tip. Their count drives layoutTips, so prepareTip must add
     * as many types, texts and positions for the key.
     */
    private List<Rect> targetRects;  // オーバーレイすべきViewの位置

    private String tipKey;

    interface ToolTipCallback { // テキストが表示されたことを呼び出し元に知らせる
        void onToolTipShown(boolean shown);
    }

    /**
     * Receives true on every frame that draws a visible text, once per tip, not just the first
     * time. It must be set before text first appears.
     */
    private ToolTipCallback callback;

    // ステータス一覧を表示する場合
    private boolean showStatusList = false;  // ステータス一覧を描画するかどうか
    /**
     * Filled only by the targetTips key. drawStatusLabels measures entry 1 of the label and
     * description lists to size the rows.
     */
    private List<String> statusLabels;  // ステータスのラベルリスト（緑・橙・赤）
    private List<String> statusDescriptions; // ステータスの説明リスト（「今日予定」など）
    private List<Integer> statusColors; // ステータスの色リスト

    /**
     * True when the default locale lays out right to left (getLayoutDirectionFromLocale returns 1
     * for RTL). prepareTip then swaps the left and right text positions for some keys.
     */
    private boolean isRtl = false;

    public ViewToolTips(Context context) {
        super(context);

        this.context = context;
        initialize();
    }

    /**
     * Sizes are converted here once for the device; prepareTip later overwrites or divides
     * arrowSize for many keys.
     */
    private void initialize() {

        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setAntiAlias(true);

        DimensionConverter dc = new DimensionConverter(context);
        textSize = dc.spToPx(18);
        arrowSize = dc.dpToPx(36);
        int locale = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        isRtl = locale == 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until the first onSizeChanged has built the overlay bitmap.
        if (overlayBitmap != null) {
            // The dimmed bitmap goes down first, so the cut-outs, lines and text that follow are
            // drawn over it.
            canvas.drawBitmap(overlayBitmap, 0, 0,  null);

            // Reveal originally covered controls
            for (int i = 0; i < centerXs.size(); i++) {
                // 円で切り抜く場合
                if (tipTypes.get(i) == 0) {
                    // The radius follows setPhase and ends at arrowSize, where the circle tips'
                    // lines begin.
                    canvas.drawCircle(centerXs.get(i), centerYs.get(i), circleRadius, clearPaint);
                }

                // 矩形で切り抜く場合
                if (tipTypes.get(i) == 1) {
                    // Every rectangle tip uses the single animated rect, which ends on the first
                    // target's bounds.
                    canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, clearPaint);
                }

                // 二重円(chart toolTips)の場合
                if (tipTypes.get(i) == 2) {
                    canvas.drawCircle(centerXs.get(i), centerYs.get(i), circleRadius, clearPaint);
                    // The ring is a 2px stroke placed arrowSize/3 outside the hole (integer
                    // division, e.g. 36 gives 12). The style goes back to FILL afterwards so the
                    // next cleared circle is filled again.
                    clearPaint.setStyle(Paint.Style.STROKE);
                    clearPaint.setStrokeWidth(2f);
                    canvas.drawCircle(centerXs.get(i), centerYs.get(i), circleRadius + (arrowSize/3), clearPaint);
                    clearPaint.setStyle(Paint.Style.FILL);
                }

                // Draw the extension line and arrow
                if (tipTypes.get(i) != 2) {  // 二重円の場合は線を描かない
                    // Each line uses its own paint, whose dash effect from setPhase decides how
                    // much of the path shows. Double-ring tips skip this, although layoutTips
                    // still built a path for them.
                    canvas.drawPath(linePaths.get(i), linePaints.get(i));
                }

                // 上下の矢印の場合は残りのArrowをAnimation付きで描く
                if (tipTypes.get(i) == 3) {
                    // The three parts use the same paint as the left upward half. Being mirror
                    // copies of that half, they have its length, so the dash set from that half's
                    // pathLengths entry reveals all four in step.
                    canvas.drawPath(arrowPart1, linePaints.get(i));
                    canvas.drawPath(arrowPart2, linePaints.get(i));
                    canvas.drawPath(arrowPart3, linePaints.get(i));
                    // Returning here, rather than continuing, skips this tip's text and every
                    // later tip until setPhase sets finished at phase 0.
                    if(!finished) return;
                }

                // Draw the explanation text
                if (textVisible) {
                    // The text sits at the line end plus the offsets that createTextPaint chose
                    // for its position.
                    canvas.drawText(
                            tipTexts.get(i),
                            endXs.get(i) + textOffsetX.get(i),
                            endYs.get(i) + textOffsetY.get(i),
                            textPaints.get(i));

                    if (showStatusList) {
                        // The status rows are drawn under every visible text while showStatusList
                        // is set. Only the targetTips key sets it, and that key has a single tip.
                        drawStatusLabels(canvas, i);  // ステータスラベル部分を描く
                    }

                    // Runs once per tip on each frame in which text is visible.
                    callback.onToolTipShown(true); // textが表示されたことを呼び出し元に知らせる
                }
            }
        }
    }

    /**
     * Draws one row per status label below text i, in that status's colour: the label
     * right-aligned and its description left-aligned against a shared split x. Entry 1 of each
     * list is the reference row, and the split is placed so that this row is centred on the line
     * end. Example: a 200px description and a 60px label give longWidth 260 and offsetX -130 + 60
     * = -70. The label then spans endX-130 to endX-70, and the description spans endX-70 to
     * endX+130.
     */
    void drawStatusLabels(Canvas canvas, int i) {

        // ステータスラベル部分を描くメソッド

        Rect textBound = new Rect();
        String dummyText = statusDescriptions.get(1);
        textPaints.get(i).getTextBounds(dummyText, 0, dummyText.length(), textBound);
        float descriptionWidth = (float)(textBound.right - textBound.left); // statusDescriptions[1] の幅
        dummyText = statusLabels.get(1);
        textPaints.get(i).getTextBounds(dummyText, 0, dummyText.length(), textBound);
        float labelWidth = (float)(textBound.right - textBound.left); // statusLabels[1] の幅
        float longWidth = descriptionWidth + labelWidth;
        // textBound still holds the label's bounds here, so the added width is labelWidth.
        float offsetX = -longWidth/2 + (textBound.right - textBound.left);  // center of the box = end X

        // textSize / 3 is integer division before the float conversion; with textSize 54 the
        // padding is 18.
        float linePadding = textSize / 3;

        int mainColor = textPaints.get(i).getColor();
        Paint.Align mainAlign = textPaints.get(i).getTextAlign();

        for (int j = 0; j<statusLabels.size(); j++){
            textPaints.get(i).setColor(statusColors.get(j));  // set color
            String dp = statusDescriptions.get(j);
            // These alignments change the shared TextPaint of tip i, and its colour too. Both
            // are put back after the loop, before the main text of i is drawn on the next frame.
            textPaints.get(i).setTextAlign(Paint.Align.LEFT);  // 左揃えに動的に変更
            // Row j's baseline is endY + textSize/3 + (j + 2) × (textSize + linePadding). With
            // textSize 54 and padding 18, rows fall at endY + 162, 234 and 306.
            canvas.drawText(
                    dp,
                    endXs.get(i) + offsetX,
                    endYs.get(i) + (textSize / 3) + (textSize * (j+2)) + (linePadding * (j+2)),
                    textPaints.get(i));  // descriptionを描く

            String lbl = statusLabels.get(j);  // set content
            textPaints.get(i).setTextAlign(Paint.Align.RIGHT);  // 右揃えに動的に変更
            canvas.drawText(
                    lbl,
                    endXs.get(i) + offsetX,
                    endYs.get(i) + (textSize / 3) + (textSize * (j+2)) + (linePadding * (j+2)),
                    textPaints.get(i));  // labelを描く
        }
        textPaints.get(i).setColor(mainColor);
        textPaints.get(i).setTextAlign(mainAlign);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // MeasureSpec.getSize keeps only the size bits, which for ordinary pixel sizes leaves w
        // and h unchanged.
        viewWidth = MeasureSpec.getSize(w);
        viewHeight = MeasureSpec.getSize(h);

        final int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

        // Set the offset of overlay control
        int offsetY = (viewHeight < screenHeight) ? 0 : getStatusBarHeight();
        // A view at least as tall as the screen is moved down by the status bar height; a shorter
        // view stays at 0.
        setY(offsetY);

        circleRadius = screenHeight;

        // setTargetViews must have run before the first size change, because prepareTip reads
        // tipKey and targetRects. viewWidth and viewHeight must also be above zero for
        // Bitmap.createBitmap.
        if (overlayBitmap == null) {
            createOverlayBitmap();
            // prepareTip appends to all the per-tip lists, so it runs only at the first size.
            prepareTip();
        }
    }

    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the platform's status_bar_height dimension by name. If it is not found, the id
        // is 0 and the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    private void createOverlayBitmap() {
        // The fill is black at alpha 160 of 255, which dims what lies behind by about 63 percent.
        overlayBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlayBitmap);
        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.argb(160, 0, 0, 0));
        canvas.drawRect(new RectF(0, 0, viewWidth, viewHeight), bgPaint);
    }

    /**
     * Positions and sizes are read immediately, so the views need to be laid out already, or they
     * measure as zero.
     */
    void setTargetViews(List<View> views, String key, boolean containsAppBar) {
        // 対象View・キーセット
        tipKey = key;
        targetRects = getViewRects(views, containsAppBar);
    }

    /**
     * Each key appends one tip type, one text and one position per target view it expects, in
     * targetRects order, and creates a 1-to-0 animator. Position codes are 0 top, 1 bottom, 2
     * right upper, 3 right lower, 4 left upper, 5 left lower and 6 vertical arrows. The number of
     * entries a key adds must match the number of views passed to setTargetViews.
     */
    void prepareTip() {

        // 管理用整数を作成
        List<Integer> positions = new ArrayList<>();
        // アニメーションを作成
        ObjectAnimator enlarge = null;

        // Switch per tipKey
        switch (tipKey) {

            case "addGoalTips":  // 目標追加ボタンを紹介
                tipTypes.add(0);
                tipTexts.add(context.getString(R.string.tooltips_declare_your_goal));
                if(isRtl) {
                    // Right-to-left layouts put the text at RIGHT_LOWER instead of LEFT_LOWER.
                    positions.add(3);
                } else {
                    positions.add(5);
                }
                enlarge = createAnimator(1.0F,0.0F,1500);
                break;

            case "goalTips_1": // タップすると実行できることを紹介。
                // Half the target's height makes center ± arrowSize hit its top and bottom edges,
                // so lines start at the border of the final rectangle.
                arrowSize = (targetRects.get(0)).height()/2;
                anchorTop = (targetRects.get(0)).top;
                anchorRight = (targetRects.get(0)).right;
                anchorBottom = (targetRects.get(0)).bottom;
                anchorLeft = (targetRects.get(0)).left;
                tipTypes.add(1);
                // Tips of type -1 clear nothing but still get a line and text pointing at their
                // target.
                tipTypes.add(-1);
                tipTypes.add(-1);
                tipTexts.add(context.getString(R.string.tooltips_tap_start_saving));
                tipTexts.add(context.getString(R.string.tooltips_tap_see_detail));
                tipTexts.add(context.getString(R.string.tooltips_tap_show_option));
                if(isRtl) {
                    positions.add(0);
                    positions.add(5);
                    positions.add(3);
                } else {
                    positions.add(0);
                    positions.add(3);
                    positions.add(5);
                }
                enlarge = createAnimator(1.0F,0.0F,1500);
                break;

            case "goalTips_2": // 長押しでの並べ替えとソートを紹介
                arrowSize = (targetRects.get(0)).height()/2;
                anchorTop = (targetRects.get(0)).top;
                anchorRight = (targetRects.get(0)).right;
                anchorBottom = (targetRects.get(0)).bottom;
                anchorLeft = (targetRects.get(0)).left;
                tipTypes.add(1);
                tipTypes.add(0);
                tipTexts.add(context.getString(R.string.tooltips_long_tap_arrange));
                tipTexts.add(context.getString(R.string.tooltips_tap_sort));
                positions.add(1);
                positions.add(2);
                enlarge = createAnimator(1.0F,0.0F,1500);
                break;

            case "logTips_1":  // タップでノートが見られることを紹介
                arrowSize = (targetRects.get(0)).height()/2;
                anchorTop = (targetRects.get(0)).top;
                anchorRight = (targetRects.get(0)).right;
                anchorBottom = (targetRects.get(0)).bottom;
                anchorLeft = (targetRects.get(0)).left;
                tipTypes.add(1);
                tipTexts.add(context.getString(R.string.tooltips_tap_see_note));
                positions.add(1);
                enlarge = createAnimator(1.0F,0.0F,1500);
                break;

            case "logTips_2":  // フィルタボタンの紹介。
                tipTypes.add(0);
                tipTexts.add(context.getString(R.string.tooltips_tap_filter));
                positions.add(0);
                enlarge = createAnimator(1.0F,0.0F,1500);
                break;

            case "achievementTips_1":  // 達成ページ1 タップで詳細・長押しでその他のオプションを紹介。
                // Only arrowSize comes from the first target here. With circle cut-outs, the final
                // hole's radius is half that target's height.
                arrowSize = (targetRects.get(0)).height()/2;
                tipTypes.add(0);
                tipTypes.add(-1);
                tipTexts.add(context.getString(R.string.tooltips_tap_see_detail));
                tipTexts.add(context.getString(R.string.tooltips_long_tap_more_option));
                if(isRtl) {
                    positions.add(4);
                    positions.add(5);
                } else {
                    positions.add(2);
                    positions.add(3);
                }
                enlarge = createAnimator(1.0F,0.0F,1500);
                break;

            case "achievementTips_2":  // 達成ページ2 Sortフィルタを紹介。
                tipTypes.add(0);
                tipTexts.add(context.getString(R.string.tooltips_tap_sort));
                positions.add(4);
                enlarge = createAnimator(1.0F,0.0F,1500);
                break;

            case "chartTooltips":  // チャートがタップできることを紹介
                // Integer division, e.g. 108 becomes 36, giving a smaller hole and shorter lines.
                arrowSize /= 3;
                tipTypes.add(2);
                tipTexts.add(context.getString(R.string.tooltips_tap_chart));
                positions.add(0);
                enlarge = createAnimator(1.0F,0.0F,1500);
                break;

            case "detailTips_fcPic":  // 写真のタップと縦スワイプを紹介
                arrowSize /= 3;
                tipTypes.add(2);
                // The double ring comes first because setPhase shows text early only when tip 0 is
                // a double ring.
                tipTypes.add(3);
                tipTexts.add(context.getString(R.string.tooltips_tap_focus));
                tipTexts.add(context.getString(R.string.tooltips_swipe_vertically));
                positions.add(0);
                positions.add(6);
                enlarge = createAnimator(1.0F,0.0F,2500);
                break;

            case "targetTips":  // 目標詳細の説明を表示

                arrowSize = (targetRects.get(0)).height()/2;
                anchorTop = (targetRects.get(0)).top;
                anchorRight = (targetRects.get(0)).right;
                anchorBottom = (targetRects.get(0)).bottom;
                anchorLeft = (targetRects.get(0)).left;
                // ステータスの説明項目を作成（説明文の下にステータス一覧を置く）
                // ステータスのラベル設定
                statusLabels = new ArrayList<>();
                statusLabels.add(context.getString(R.string.tooltips_green));
                statusLabels.add(context.getString(R.string.tooltips_orange));
                statusLabels.add(context.getString(R.string.tooltips_red));

                // ステータスの説明設定
                statusDescriptions = new ArrayList<>();
                // The leading space separates each description from its right-aligned label at the
                // shared split x.
                statusDescriptions.add(" " + context.getString(R.string.tooltips_schedule_today));
                statusDescriptions.add(" " + context.getString(R.string.tooltips_schedule_passed));
                statusDescriptions.add(" " + context.getString(R.string.tooltips_due_date_expired));

                // ステータスの色設定
                statusColors = new ArrayList<>();
                statusColors.add(ContextCompat.getColor(context, R.color.colorPrimary));
                statusColors.add(ContextCompat.getColor(context, R.color.colorComp1));
                statusColors.add(ContextCompat.getColor(context, R.color.colorComp2));

                showStatusList = true;  // showStatusListをtrueに設定

                tipTypes.add(1); // 対象部分を矩形で切り抜く
                tipTexts.add(context.getString(R.string.tooltips_saving_target));
                positions.add(1);
                enlarge = createAnimator(1.0F,0.0F,1500);
                break;

            case "calendarTips_1":  // フィルタボタンの紹介。
                tipTypes.add(0);
                tipTexts.add(context.getString(R.string.tooltips_tap_filter));
                positions.add(5);
                enlarge = createAnimator(1.0F,0.0F,1500);
                break;

            case "noteTips_1":  // タップでノートを編集できることを紹介
                arrowSize = (targetRects.get(0)).height()/2;
                anchorTop = (targetRects.get(0)).top;
                anchorRight = (targetRects.get(0)).right;
                anchorBottom = (targetRects.get(0)).bottom;
                anchorLeft = (targetRects.get(0)).left;
                tipTypes.add(1);
                tipTexts.add(context.getString(R.string.tooltips_tap_edit_note));
                positions.add(0);
                enlarge = createAnimator(1.0F,0.0F,1500);
                break;
        }

        // Layoutの準備をする
        layoutTips(positions, enlarge);
    }

    /**
     * For each target it appends the centre, a Path, a text paint with its offsets, a line paint,
     * the line end and the path length, so all per-tip lists share indices. Upward and downward
     * lines are tracked separately. After one line has gone in a direction, later lines in that
     * direction reach 3 × arrowSize instead of 2 ×.
     */
    void layoutTips(List<Integer> positions, ObjectAnimator enlarge) {

        // 管理値を定義（layout時用）
        boolean isTopForbidden = false;
        boolean isBtmForbidden = false;

        // Set location of the drawing
        for (int i = 0; i < targetRects.size(); i++) {
            Rect rect = targetRects.get(i);
            centerXs.add(rect.centerX());
            centerYs.add(rect.centerY());

            // 線と終点を定める
            linePaths.add(new Path());
            float magnif = 2;  // 倍率
            int pos = positions.get(i);

            // Drawing text
            textPaints.add(createTextPaint(pos));

            // Drawing lines
            linePaints.add(createLinePaint());

            switch (pos) {
                case 0: // TOP
                    magnif = isTopForbidden ? 3f : 2f;
                    endXs.add((float) centerXs.get(i));
                    // Example: centre y 500 and arrowSize 90 give a first upward end at 500 - 180
                    // = 320 and a second at 500 - 270 = 230. The line itself always starts at 500
                    // - 90 = 410.
                    endYs.add(centerYs.get(i) - magnif * arrowSize);
                    linePaths.get(i).moveTo(centerXs.get(i), centerYs.get(i) - arrowSize);
                    linePaths.get(i).lineTo(endXs.get(i), endYs.get(i));
                    isTopForbidden = true;  // 次の上向きの線は長くする
                    break;
                case 1: // BOTTOM
                    magnif = isBtmForbidden ? 3f : 2f;
                    endXs.add((float) centerXs.get(i));
                    endYs.add(centerYs.get(i) + magnif * arrowSize);
                    // Draw the extension line and arrow
                    linePaths.get(i).moveTo(centerXs.get(i), centerYs.get(i) + arrowSize);
                    linePaths.get(i).lineTo(endXs.get(i), endYs.get(i));
                    isBtmForbidden = true;  // 次の下向きの線は長くする
                    break;
                case 2: // RIGHT_UPPER
                    magnif = isTopForbidden ? 3f : 2f;
                    // The end moves a tenth of the way toward the right edge: centre x 980 in a
                    // 1080-wide view gives 990. The path runs vertically to the end y, then
                    // across.
                    endXs.add(centerXs.get(i) + (viewWidth - centerXs.get(i)) * 0.1f);
                    endYs.add(centerYs.get(i) - magnif * arrowSize);
                    // Draw the extension line and arrow
                    linePaths.get(i).moveTo(centerXs.get(i), centerYs.get(i) - arrowSize);
                    linePaths.get(i).lineTo(centerXs.get(i), endYs.get(i));
                    linePaths.get(i).lineTo(endXs.get(i), endYs.get(i));
                    isTopForbidden = true;  // 次の上向きの線は長くする
                    break;
                case 3: // RIGHT_LOWER
                    magnif = isBtmForbidden ? 3f : 2f;
                    endXs.add(centerXs.get(i) + (viewWidth - centerXs.get(i)) * 0.1f);
                    endYs.add(centerYs.get(i) + magnif * arrowSize);
                    // Draw the extension line and arrow
                    linePaths.get(i).moveTo(centerXs.get(i), centerYs.get(i) + arrowSize);
                    linePaths.get(i).lineTo(centerXs.get(i), endYs.get(i));
                    linePaths.get(i).lineTo(endXs.get(i), endYs.get(i));
                    isBtmForbidden = true;  // 次の下向きの線は長くする
                    break;
                case 4: // LEFT_UPPER
                    magnif = isTopForbidden ? 3f : 2f;
                    // The left variants move a tenth of the way toward x 0, that is 0.9 × centre
                    // x, so 100 becomes 90.
                    endXs.add(centerXs.get(i) - centerXs.get(i) * 0.1f);
                    endYs.add(centerYs.get(i) - magnif * arrowSize);
                    // Draw the extension line and arrow
                    linePaths.get(i).moveTo(centerXs.get(i), centerYs.get(i) - arrowSize);
                    linePaths.get(i).lineTo(centerXs.get(i), endYs.get(i));
                    linePaths.get(i).lineTo(endXs.get(i), endYs.get(i));
                    isTopForbidden = true;  // 次の上向きの線は長くする
                    break;
                case 5: // LEFT_LOWER
                    magnif = isBtmForbidden ? 3f : 2f;
                    endXs.add(centerXs.get(i) - centerXs.get(i) * 0.1f);
                    endYs.add(centerYs.get(i) + magnif * arrowSize);
                    // Draw the extension line and arrow
                    linePaths.get(i).moveTo(centerXs.get(i), centerYs.get(i) + arrowSize);
                    linePaths.get(i).lineTo(centerXs.get(i), endYs.get(i));
                    linePaths.get(i).lineTo(endXs.get(i), endYs.get(i));
                    isBtmForbidden = true;  // 次の下向きの線は長くする
                    break;

                case 6:  // 上下の矢印（縦スワイプ用）
                    // The end point is the centre itself. The text is placed below it, and the
                    // down arrow below the text.
                    endXs.add((float) centerXs.get(i));
                    endYs.add((float) centerYs.get(i));

                    // rect.width()/6 is integer division. For width 600: daySize 100, hc 70, wd
                    // 25, wc about 8.3, and the up arrow's tip lies 100 above the centre.
                    float daySize = rect.width()/6;  // 対象の幅の1/6

                    // hc: 矢じりの付け根までの高さ
                    float hc = 7*daySize/10;

                    // wd: arrowの幅
                    float wd = daySize/4;

                    // wc: lineの幅（1/2になる）
                    float wc = wd/3;

                    // 上矢印の左半分
                    linePaths.get(i).moveTo(centerXs.get(i) - wc, centerYs.get(i)); // 始点
                    linePaths.get(i).lineTo(centerXs.get(i) - wc, endYs.get(i) - hc);  // 上
                    linePaths.get(i).lineTo(centerXs.get(i) - wd, endYs.get(i) - hc); // 左
                    linePaths.get(i).lineTo(centerXs.get(i), endYs.get(i) - daySize);  // 頂点

                    arrowPart1 = new Path();
                    // 上矢印の右半分
                    arrowPart1.moveTo(centerXs.get(i) + wc, centerYs.get(i)); // 始点
                    arrowPart1.lineTo(centerXs.get(i) + wc, endYs.get(i) - hc);  // 上
                    arrowPart1.lineTo(centerXs.get(i) + wd, endYs.get(i) - hc); // 右
                    arrowPart1.lineTo(centerXs.get(i), endYs.get(i) - daySize);  // 頂点

                    arrowPart2 = new Path();

                    // With textSize 54 this is the centre + 18 + 108 = 126, below the text
                    // baseline that createTextPaint puts at the centre + 90.
                    int bottomY = centerYs.get(i) + (textSize / 3) + (textSize * 2);
                    // 下矢印の左半分
                    arrowPart2.moveTo(centerXs.get(i) - wc, bottomY); // 始点
                    arrowPart2.lineTo(centerXs.get(i) - wc, bottomY + hc);  // 下
                    arrowPart2.lineTo(centerXs.get(i) - wd, bottomY + hc); // 左
                    arrowPart2.lineTo(centerXs.get(i), bottomY + daySize);  // 頂点

                    arrowPart3 = new Path();
                    // 下矢印の右半分
                    arrowPart3.moveTo(centerXs.get(i) + wc, bottomY); // 始点
                    arrowPart3.lineTo(centerXs.get(i) + wc, bottomY + hc);  // 下
                    arrowPart3.lineTo(centerXs.get(i) + wd, bottomY + hc); // 右
                    arrowPart3.lineTo(centerXs.get(i), bottomY + daySize);  // 頂点

                    break;
            }

            // 測定：パス測定（Animation用）
            PathMeasure pathMeasure = new PathMeasure(linePaths.get(i), false);
            // Each path here is one contour started by a single moveTo, so this length covers the
            // whole line that the dash effect reveals.
            pathLengths.add(pathMeasure.getLength());
        }

        if(enlarge != null) {
            // The animator starts only after every list is filled, since its first setPhase reads
            // tipTypes, linePaints and pathLengths.
            enlarge.start();
        }
    }

    // テキスト用のPaintを作る（View中での位置によって場合分け）
    TextPaint createTextPaint(int position) {
        // Besides building the paint, this appends one x and one y offset for positions 0 to 6, so
        // it must be called once per tip, in tip order. Side texts sit half a text size away from
        // the line end and a third of a text size lower. With textSize 54, the side offsets are
        // ±27 and 18.
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setAntiAlias(true);

        switch (position) {
            case 0: // TOP
                textPaint.setTextAlign(Paint.Align.CENTER);
                textOffsetX.add(0f);
                // The cast binds before the division, so this is the float value -textSize/3, e.g.
                // -18 for 54.
                textOffsetY.add((float) -textSize / 3);
                break;
            case 1: // BOTTOM
                textPaint.setTextAlign(Paint.Align.CENTER);
                textOffsetX.add(0f);
                textOffsetY.add((float) textSize / 1);
                break;
            case 2: // RIGHT_UPPER
                textPaint.setTextAlign(Paint.Align.LEFT);
                textOffsetX.add((float) textSize * 0.5f);
                textOffsetY.add((float) textSize/3);
                break;
            case 3: // RIGHT_LOWER
                textPaint.setTextAlign(Paint.Align.LEFT);
                textOffsetX.add((float) textSize * 0.5f);
                textOffsetY.add((float) textSize/3);
                break;
            case 4: // LEFT_UPPER
                textPaint.setTextAlign(Paint.Align.RIGHT);
                textOffsetX.add((float) -textSize * 0.5f);
                textOffsetY.add((float) textSize/3);
                break;
            case 5: // LEFT_LOWER
                textPaint.setTextAlign(Paint.Align.RIGHT);
                textOffsetX.add((float) -textSize * 0.5f);
                textOffsetY.add((float) textSize/3);
                break;
            case 6: // 上下の矢印
                // 矢印の間。固定値。
                textPaint.setTextAlign(Paint.Align.CENTER);
                textOffsetX.add(0f);
                textOffsetY.add((float) (textSize * 2) - (textSize/3));
                break;
        }
        return textPaint;
    }

    // 線用のペイントを作る
    Paint createLinePaint(){
        // A fresh paint per tip lets setPhase give each line its own dash effect, sized to that
        // tip's path length.
        Paint linePaint = new Paint();
        linePaint.setColor(0xFFFFFFFF);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1f);
        linePaint.setAntiAlias(true);
        return linePaint;
    }
    

    // 位置を紐づけ
    List<Rect> getViewRects(List<View> targetViews, boolean containsAppBar) {
        // Window coordinates are used unchanged when containsAppBar is set. Otherwise screen
        // coordinates are shifted up by the status bar height: a screen top of 300 with a 72px bar
        // gives 228.
        List<Rect> rects = new ArrayList<>();

        int offset = 0; // スクリーン上の位置を使う場合、ステータスバーの高さをoffsetとする。

        for (View view : targetViews) {
            int[] location = new int[2];
            if(containsAppBar) { // AppBar部分も含んでいる場合、Viewの位置の取得方法を変更
                view.getLocationInWindow(location);
            } else {
                view.getLocationOnScreen(location);
                offset = getStatusBarHeight();
            }

            int left = location[0];
            int top = location[1] - offset;
            int right = location[0] + view.getWidth();
            int bottom = location[1] + view.getHeight() - offset;
            rects.add(new Rect(left, top, right, bottom));
        }
        return rects;
    }

    // アニメーションを作成するメソッド。Animator.startでスタ－ト。
    ObjectAnimator createAnimator(float from, float to, int duration) {
        // The "phase" property name makes the animator call setPhase with values going from 'from'
        // to 'to' over 'duration' milliseconds. Every caller here passes 1 to 0.
        ObjectAnimator enlarge = ObjectAnimator.ofFloat(this,"phase",from,to);
        enlarge.setDuration(duration);
        return enlarge;
    }

    // Called by ObjectAnimator through the "phase" property, so it is annotated with @Keep
    @Keep
    public void setPhase(float phase) {

        // radiusPhase maps phase 1 to 0.5 onto 1 to 0 and stays 0 below that, so the cut-outs
        // reach their final size halfway through. Example: phase 0.75 gives 0.5, and phase 0.3
        // gives 0.
        float radiusPhase = phase*2 - 1;
        if (radiusPhase < 0) {radiusPhase = 0;}
        // The new radius builds on the previous one. At radiusPhase 1 the current radius is added
        // to arrowSize, and at radiusPhase 0 the radius becomes exactly arrowSize.
        circleRadius = arrowSize + radiusPhase * circleRadius;

        // The rectangle goes from the whole view at radiusPhase 1 to the anchor bounds at 0. With
        // anchorTop 400 and radiusPhase 0.5, rectTop is 200.
        rectTop = anchorTop - radiusPhase * anchorTop;
        rectLeft = anchorLeft - radiusPhase * anchorLeft;
        rectBottom = anchorBottom + radiusPhase * (viewHeight - anchorBottom);
        rectRight = anchorRight + radiusPhase * (viewWidth - anchorRight);

        // linePhase stays 1, which keeps the lines hidden, while the cut-outs shrink. It then runs
        // from 1 to 0 as phase goes from 0.5 to 0. At phase 0.5 itself, radiusPhase is 0 but
        // phase*2 is also 1.
        float linePhase = radiusPhase == 0 ? phase*2 : 1;

        // Text will be shown right after circle is shown for the fab.
        if (radiusPhase == 0 && tipTypes.get(0) == 2) {
            // Double-ring screens show their text as soon as the ring reaches its final size,
            // while the lines are still drawing in.
            textVisible = true;
        }
        // Text will be shown after animation ended.
        if (linePhase == 0) {
            // linePhase is exactly 0 only when the animator delivers phase 0, its end value.
            textVisible = true;
            finished = true;
        }

        // Start the animation of lines
        for (int i = 0; i < linePaints.size(); i++) {
            // Each dash is sized from its own path's length, so every line finishes drawing at the
            // same moment whatever its length.
            linePaints.get(i).setPathEffect(createDashEffect(pathLengths.get(i), linePhase, 0.0F));
        }
        invalidate();
    }

    private static PathEffect createDashEffect(float length, float phase, float offset) {
        float lengthAdj = length;
        // The intervals {length, length} are shifted by phase × length. At 1 the path lies in the
        // gap and is hidden, and at 0 it is fully drawn. Example: length 100 and phase 0.25 show
        // the first 75px.
        return new DashPathEffect(new float[]{lengthAdj, lengthAdj}, Math.max(phase * length, offset));
    }

    void setCallback(ToolTipCallback callback) {
        this.callback = callback;
    }

}
