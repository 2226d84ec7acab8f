package com.torvoria.savingsapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A GridView whose fling is disabled: a fling that a release starts is stopped at once, so a gesture
 * does not keep scrolling after release.
 */
public class ViewGridNoFling extends GridView {

    private int headerCount;
    private int bodyCount;
    private boolean flingEnabled = false;
    ArrayList<Calendar> dates;

    public ViewGridNoFling(Context context) {
        super(context);
    }

    public ViewGridNoFling(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewGridNoFling(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    void setData(ArrayList<Calendar> dates) {
        this.dates = dates;
        // The first 28 items are counted as header cells and the rest as body; fewer than 28 dates
        // gives a negative body count.
        headerCount = 28;
        bodyCount = dates.size() - headerCount;
        setOnScrollListener(createScrollListener());
    }

    AbsListView.OnScrollListener createScrollListener() {
        return new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        };
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean retValue = false;

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // The parent GridView sees the release, so a tap clicks and the pressed and scroll
                // state reset; the fling it may start there is ended by a scroll of nothing.
                retValue = super.onTouchEvent(ev);
                smoothScrollBy(0, 0);
                break;
            default:
                retValue = super.onTouchEvent(ev);
                break;
        }
        return retValue;
    }

    @Override
    public void fling(int velocityX) {
        // flinging is disabled
    }

}
