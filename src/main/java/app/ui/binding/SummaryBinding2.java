/*
 * Abstract base for a summary layout. It keeps the title, subtitle, container and one more text
 * view from the subclass constructor, plus the summaryModel variable that a subclass's
 * setSummaryModel writes and its executeBindings reads.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.billing.MainViewModel;

public abstract class SummaryBinding2 extends ViewDataBinding {
    public SummaryBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        , TextView subtitleView
        , ConstraintLayout container
        , TextView valueView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.container = container;
        // The fourth constructor argument, valueView, is stored under the name filterButton.
        this.filterButton = valueView;
    }
    public final TextView titleView;
    public final TextView subtitleView;
    public final ConstraintLayout container;
    public final TextView filterButton;
    public MainViewModel summaryModel;
    public abstract void setSummaryModel(MainViewModel SummaryModel);
}
