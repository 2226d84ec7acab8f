/*
 * Draws a divider line along the bottom edge of every child view currently laid out in a
 * RecyclerView, across the full list width. The drawable is loaded once in the constructor and
 * reused for each child by moving its bounds before each draw.
 */
package app.chart.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.savingsapp.R;

import kotlin.jvm.internal.Intrinsics;

public final class BottomDividerDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;

    public BottomDividerDecoration(Context context, int orientation) {
        // A null context loads no drawable, and onDrawOver then draws nothing.
        this.divider = context != null ? ContextCompat.getDrawable(context, R.drawable.ln_list_divider) : null;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");

        if (divider != null) {
            int left = 0;
            int right = parent.getWidth() - 0;
            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                Intrinsics.checkNotNullExpressionValue(child, "child");
                int bottom = child.getBottom();
                // The line sits inside the child: with a bottom of 200 and an intrinsic height of
                // 2, the bounds run from 198 to 200. onDrawOver paints after the children, so the
                // line appears on top of their content.
                divider.setBounds(left,
                        bottom - divider.getIntrinsicHeight(),
                        right, bottom);
                divider.draw(c);
            }
        }
    }
}
