/*
 * Draws a divider along the top edge of every child view currently laid out in a RecyclerView,
 * indented by the same pixel amount from the list's left and right edges. The drawable is loaded
 * once and repositioned for each child.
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

public final class InsetDividerDecoration extends RecyclerView.ItemDecoration {

    public final int inset;
    public Drawable divider;

    public InsetDividerDecoration(Context context, int inset) {
        this.inset = inset;

        // A null context leaves the divider null, which turns drawing off.
        this.divider = context != null ? ContextCompat.getDrawable(context, R.drawable.ln_list_divider) : null;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");

        if (divider != null) {
            int left = inset;
            // With a list 1080 wide and an inset of 16, the line spans 16 to 1064. A child whose
            // top is 300, with a divider 2 high, gets the vertical range 300 to 302.
            int right = parent.getWidth() - inset;
            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                Intrinsics.checkNotNullExpressionValue(child, "child");
                int top = child.getTop();
                divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
                divider.draw(c);
            }
        }
    }
}
