/*
 * Item decoration for vertical lists. getItemOffsets gives each row half the vertical padding
 * above and half below. onDraw paints the divider in the gap under each visible row. With a null
 * context no drawable is loaded, so the rows are still spaced but no line is drawn.
 */
package app.chart.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.savingsapp.R;

/**
 * Spaces the rows of a list by the vertical padding and draws the list divider between them, inset
 * by the horizontal padding; with drawLast the last row gets one below it too.
 */
public final class ListDivider extends RecyclerView.ItemDecoration {
    public final int horizontalPadding;
    public final int verticalPadding;
    public final boolean drawLast;
    public final Drawable divider;

    public ListDivider(Context context, int horizontalPadding, int verticalPadding, boolean drawLast) {
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.drawLast = drawLast;
        this.divider = context != null ? ContextCompat.getDrawable(context, R.drawable.ln_list_divider) : null;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The halves use integer division, so a padding of 15 gives 7 above and 7 below, 14 in
        // all.
        outRect.set(0, verticalPadding / 2, 0, verticalPadding / 2);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int count = parent.getChildCount();
        int itemCount = state.getItemCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            // Compares the adapter position with the state's item count, not the child index, so
            // the list's true last row is found even when only part of the list is on screen.
            if (!drawLast && parent.getChildAdapterPosition(child) == itemCount - 1) {
                continue;
            }
            // The line starts in the middle of the gap below the row, at the drawable's intrinsic
            // height, and spans the width minus the horizontal padding on each side.
            int top = child.getBottom() + verticalPadding / 2;
            divider.setBounds(horizontalPadding, top, parent.getWidth() - horizontalPadding, top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }
}
