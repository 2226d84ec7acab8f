/*
 * Base class for the filter container's data binding. It stores the included filter binding and
 * the root ConstraintLayout, and leaves setViewModel to subclasses, which decide how the shared
 * MainViewModel reaches the include.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.billing.MainViewModel;

public abstract class AbstractFilterBinding extends ViewDataBinding {
    public final SettingsBinding4 filterInclude;

    public final ConstraintLayout root;

    public MainViewModel viewModel;

    public AbstractFilterBinding(Object bindingComponent, View root, int localFieldCount, SettingsBinding4 filterInclude, ConstraintLayout root2) {
        super(bindingComponent, root, localFieldCount);
        this.filterInclude = filterInclude;
        this.root = root2;
    }

    public abstract void setViewModel(MainViewModel viewModel);
}
