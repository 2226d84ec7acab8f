// Stand-in for ColorSheet's BaselineGridTextView (dev.sasikanth.colorsheet.widgets), which no
// registry serves: a TextView whose line height is a multiple of a 4dp baseline grid.
package dev.sasikanth.colorsheet.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

public class BaselineGridTextView extends AppCompatTextView {
    private final float grid;

    public BaselineGridTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        grid = 4 * context.getResources().getDisplayMetrics().density;
    }

    /** Sets the line height to the hint, rounded up to the grid; 0 keeps the font's own line height. */
    public void setLineHeightHint(int lineHeightHint) {
        if (lineHeightHint > 0) {
            TextViewCompat.setLineHeight(this, (int) (Math.ceil(lineHeightHint / grid) * grid));
        }
    }
}
