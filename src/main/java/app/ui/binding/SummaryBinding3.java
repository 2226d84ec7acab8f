/*
 * Holds the views of a summary row, which are a title, a date and an amount text inside a root
 * ConstraintLayout, together with the MainViewModel it shows. Binding the model through setModel()
 * is left to a concrete subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.billing.MainViewModel;

public abstract class SummaryBinding3 extends ViewDataBinding {
    public final TextView amountView;
    public final TextView dateView;
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public MainViewModel model;

    /**
     * nameText, dateText and amountText are stored as titleView, dateView and amountView, in that
     * order, and the three arguments before them go unchanged to ViewDataBinding.
     */
    public SummaryBinding3(final Object o, final View view, final int n, final TextView nameText, final TextView dateText, final TextView amountText, final ConstraintLayout rootLayout) {
        super(o, view, n);
        this.titleView = nameText;
        this.dateView = dateText;
        this.amountView = amountText;
        this.rootLayout = rootLayout;
    }

    public abstract void setModel(final MainViewModel p0);
}
