/*
 * Abstract holder for a filter section layout that embeds a FilterChartBinding inside a container
 * and carries a MainViewModel for a subclass to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.billing.MainViewModel;

public abstract class FilterSectionBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    /**
     * FilterSectionBindingImpl forwards its view model to this binding.
     */
    public final FilterChartBinding filterChart;
    public MainViewModel viewModel;

    public FilterSectionBinding(Object obj, View view, int i, FilterChartBinding filterChartBinding, ConstraintLayout constraintLayout) {
        super(obj, view, i);
        this.filterChart = filterChartBinding;
        this.container = constraintLayout;
    }

    public abstract void setViewModel(MainViewModel mainViewModel);
}
