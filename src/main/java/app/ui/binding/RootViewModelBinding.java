/*
 * Abstract binding that keeps one ConstraintLayout container and requires subclasses to accept a
 * MainViewModel, the type of the public mViewModel field.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.billing.MainViewModel;

public abstract class RootViewModelBinding extends ViewDataBinding {
    public MainViewModel mViewModel;


    public final ConstraintLayout container;

    public RootViewModelBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }

    public abstract void setViewModel(MainViewModel viewModel);


}
