/*
 * Abstract base that keeps the root ConstraintLayout and the title and subtitle strings, which a
 * subclass stores and binds through setTitle and setSubtitle.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryBinding4 extends ViewDataBinding {
    public final ConstraintLayout layout;
    public String subtitle;
    public String title;

    public SummaryBinding4(Object obj, View view, int localFieldCount, ImageView imageView, ConstraintLayout constraintLayout) {
        super(obj, view, localFieldCount);
        this.layout = constraintLayout;
    }

    public abstract void setSubtitle(String str);

    public abstract void setTitle(String str);
}
