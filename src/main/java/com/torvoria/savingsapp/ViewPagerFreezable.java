package com.torvoria.savingsapp;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping between pages can be switched off.
 */
public class ViewPagerFreezable extends ViewPager {

    /**
     * Starts unfrozen, so it pages like a normal ViewPager.
     */
    private boolean frozen = false;

    /**
     * Constructor used when user creates view programmatically
     *
     * @param context Activity context
     */
    public ViewPagerFreezable(Context context) {
        super(context);
    }


    /**
     * Constructor used for generating view from layout XML
     *
     * @param context Activity context
     * @param attrs Attributes set in layout
     */
    public ViewPagerFreezable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Intercepts touch events for paging only when not frozen
     *
     * @param event MotionEvent generated from touch
     * @return False if frozen, so the pager never takes over the gesture. If not, the ViewPager's own result
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // if frozen, never intercept, so paging is disabled
        return !frozen && super.onInterceptTouchEvent(event);
    }


    /**
     * Handles touch events for paging only when not frozen
     *
     * @param event MotionEvent generated from touch
     * @return False if frozen, so the pager does not drag. If not, the ViewPager's own result
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !frozen && super.onTouchEvent(event);
    }


    /**
     * Toggles whether horizontal scrolling between viewpager pages are allowed
     *
     * @param isFrozen Indicates whether horizontal paging is disabled
     */
    void setFreeze(boolean isFrozen) {
        // Affects interception and the pager's own dragging. Children still get their touch events while the pager is
        // frozen.
        frozen = isFrozen;
    }

}
