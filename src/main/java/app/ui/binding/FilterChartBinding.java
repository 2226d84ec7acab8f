/*
 * Abstract view holder for the filter chart layout, keeping its two spinners, its container and
 * the MainViewModel that a concrete subclass sets through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.billing.MainViewModel;

public abstract class FilterChartBinding extends ViewDataBinding {
    public final Spinner spinnerFirst;
    public final Spinner spinnerSecond;
    public final ConstraintLayout container;
    public MainViewModel viewModel;

    public abstract void setViewModel(MainViewModel mainViewModel);

    /**
     * The two image views and the text view are accepted to match the layout's mapped views but
     * are not kept in fields.
     */
    public FilterChartBinding(Object obj, View view, int i, ImageView imageView, ImageView imageView2, Spinner spinnerFirst, TextView textView, Spinner spinnerSecond, ConstraintLayout constraintLayout) {
        super(obj, view, i);
        this.spinnerFirst = spinnerFirst;
        this.spinnerSecond = spinnerSecond;
        this.container = constraintLayout;
    }
}
