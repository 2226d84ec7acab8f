/*
 * Abstract binding for a summary row of four text views fed from a MainViewModel through
 * setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.billing.MainViewModel;

public abstract class SummaryBinding extends ViewDataBinding {
    public final TextView amountView;
    public final TextView labelView;
    public MainViewModel viewModel;
    public final TextView rateView;
    public final TextView totalView;

    public abstract void setViewModel(MainViewModel mainViewModel);

    /**
     * The icon and image views are not stored; subclasses map their view slots onto this argument
     * order.
     */
    public SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView amountView, TextView labelView, ImageView iconView, ImageView imageView, TextView totalView, TextView rateView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountView = amountView;
        this.labelView = labelView;
        this.totalView = totalView;
        this.rateView = rateView;
    }
}
