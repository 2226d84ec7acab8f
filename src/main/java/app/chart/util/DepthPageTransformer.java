/*
 * ViewPager calls transformPage for each attached page on every scroll step, passing the page's
 * position relative to the current one.
 */
package app.chart.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer of the main tab pager: a page leaving to the left slides away, while a page
 * leaving to the right stays in place, fades out and shrinks, so the next page seems to come from
 * beneath it.
 */
public final class DepthPageTransformer implements ViewPager.PageTransformer {
    /**
     * The smallest scale, reached as a page is about to leave fully to the right.
     */
    public static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        // position is the page's offset from the centre in page widths: 0 shown, -1 left, 1 right.
        if (position < -1f || position > 1f) {
            // Pages more than one width away are hidden.
            page.setAlpha(0f);
        } else if (position <= 0f) {
            // Resets every property, because the same page view may have been faded and scaled
            // while it was on the right.
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            page.setAlpha(1f - position);
            // Counters the pager's own scroll, so the page stays where it is while it fades.
            page.setTranslationX(page.getWidth() * -position);
            // For example, position 0.5 gives scale 0.75 + 0.25 * 0.5 = 0.875 and alpha 0.5.
            float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
