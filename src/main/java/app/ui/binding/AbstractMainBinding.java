/*
 * Base class for the main screen's data binding. It exposes the account list, the floating action
 * button, the container, an included toolbar binding, and the title and subtitle text views as
 * final fields. It also holds the MainViewModel that a concrete binding applies to them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.billing.MainViewModel;

public abstract class AbstractMainBinding extends ViewDataBinding {

    public final ConstraintLayout constRoot;

    public final FloatingActionButton fab;

    public final RecyclerView accountList;

    public final SettingsBinding2 toolbarInclude;

    public final TextView subtitleText;

    public final TextView titleText;

    public MainViewModel viewModel;

    /**
     * The views arrive already located by the concrete binding. localFieldCount tells
     * ViewDataBinding how many observable fields the subclass registers and goes straight to
     * super.
     */
    public AbstractMainBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView list, AppBarLayout appbarLayout, FloatingActionButton fab, CollapsingToolbarLayout toolBarLayout, ConstraintLayout container, CoordinatorLayout mainContent, ImageView heartBeat, ImageView heartFloatEmphasis, SettingsBinding2 toolbarInclude, TextView titleText, TextView titleDescription, TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.accountList = list;
        this.fab = fab;
        this.constRoot = container;
        this.toolbarInclude = toolbarInclude;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(MainViewModel viewModel);
}
