/*
 * Abstract binding for the chart screen: it exposes the ChartView and five included layout
 * bindings as fields, and holds a MainViewModel that a subclass applies through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.billing.MainViewModel;

import com.torvoria.savingsapp.view.ChartView;

public abstract class ChartBinding extends ViewDataBinding {
    public final SummaryBinding2 filterView;
    public final SummaryBinding3 headerView;
    public final FilterChartBinding legendView;
    public MainViewModel viewModel;
    public final BaseListBinding pieLegend;
    public final SettingsBinding3 switchView;
    public final ChartView chartView;

    public abstract void setViewModel(MainViewModel mainViewModel);

    /**
     * Arguments are stored by type, not by position name: the SummaryBinding2 becomes filterView,
     * the FilterChartBinding becomes legendView and the BaseListBinding becomes pieLegend. The
     * divider image is not kept.
     */
    public ChartBinding(Object _bindingComponent, View _root, int _localFieldCount, SummaryBinding2 summaryBinding2, SummaryBinding3 summaryBinding3, SettingsBinding3 settingsBinding3, ImageView chartTypeDivider, FilterChartBinding filterChartBinding, BaseListBinding summaryView, ChartView chartView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterView = summaryBinding2;
        this.headerView = summaryBinding3;
        this.switchView = settingsBinding3;
        this.legendView = filterChartBinding;
        this.pieLegend = summaryView;
        this.chartView = chartView;
    }
}
