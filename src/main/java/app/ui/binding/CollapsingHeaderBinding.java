/*
 * Abstract binding for a screen with a collapsing app bar above a RecyclerView. It keeps the
 * included summary binding, three text views and the list as fields, and a subclass applies a
 * MainViewModel through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.MainViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class CollapsingHeaderBinding extends ViewDataBinding {
    public final SummaryBinding4 appBarContent;
    public final TextView footerView;
    public final RecyclerView listView;
    public final TextView subtitleView;
    public final TextView titleView;
    public MainViewModel viewModel;

    public abstract void setViewModel(MainViewModel mainViewModel);

    /**
     * The app bar, the collapsing toolbar, the coordinator layout and the header image arguments
     * are not stored, so this class gives no field access to them.
     */
    public CollapsingHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, CollapsingToolbarLayout toolbarLayout, CoordinatorLayout root, ImageView headerImage, SummaryBinding4 summaryBinding4, TextView titleView, TextView subtitleView, TextView footerView, RecyclerView listView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarContent = summaryBinding4;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.listView = listView;
    }
}
