/*
 * Lays a RecyclerView out as a grid whose column count follows its measured width, using the
 * columnWidth XML attribute read once at construction as the space each column needs.
 */
package com.torvoria.savingsapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGridRecyclerView extends RecyclerView {
    public GridLayoutManager manager;
    /**
     * Stays -1 without attrs or without the attribute, which leaves the single column set in the
     * constructor.
     */
    public int columnWidth = -1;

    public AutoFitGridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] attrsArray = new int[] {
                android.R.attr.columnWidth
        };

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            this.columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }
        this.manager = new GridLayoutManager(context, 1);
        this.setLayoutManager(this.manager);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (this.columnWidth > 0) {
            // Integer division rounds down, with at least one column: 1000px with 300px columns
            // gives 3, and 200px gives 1.
            int spanCount = Math.max(1, this.getMeasuredWidth() / this.columnWidth);
            this.manager.setSpanCount(spanCount);
        }
    }

}
