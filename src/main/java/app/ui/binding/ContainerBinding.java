package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.billing.MainViewModel;

/**
 * Base binding that pairs a content frame with an included toolbar binding.
 */
public abstract class ContainerBinding extends ViewDataBinding {
    public final FrameLayout contentFrame;
    public final ConstraintLayout rootLayout;
    public final SortBinding switchLayout;
    public MainViewModel model;

    /**
     * The include comes in as a SortBinding object rather than a view, so its own views are
     * reached through it.
     */
    public ContainerBinding(final Object o, final View view, final int n, final ConstraintLayout rootLayout, final FrameLayout contentFrame, final SortBinding toolbar) {
        super(o, view, n);
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.switchLayout = toolbar;
    }

    public abstract void setModel(final MainViewModel p0);
}
