/*
 * A ViewPager whose swiping can be switched off: while pagingEnabled is false it neither
 * intercepts nor consumes touch events, so touches go to its children or parents and pages change
 * only through calls such as setCurrentItem.
 */
package com.torvoria.savingsapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class FreezablePager extends ViewPager {

    public FreezablePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean pagingEnabled = true;

    public void setPagingEnabled(boolean b) {
        this.pagingEnabled = b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

}
