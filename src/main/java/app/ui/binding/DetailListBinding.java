package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.MainViewModel;

/**
 * Base binding for a toolbar-headed list screen. The subclass binds listViewModel.
 */
public abstract class DetailListBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final View dividerView;
    public final TextView titleText;
    public final ToolbarLayout toolbarLayout;
    public final TextView subtitleText;
    public final TextView countText;
    public final TextView actionText;
    public final RecyclerView itemsList;
    public MainViewModel listViewModel;

    public DetailListBinding(final Object context, final View root, final int index,
                             final ImageView imageView, final View view, final ImageView imageView2,
                             final TextView textView, final ToolbarLayout toolbarLayout, final TextView textView2, final TextView textView3,
                             final TextView textView4, final RecyclerView recyclerView) {
        // index is passed straight to ViewDataBinding as the count of observed fields.
        super(context, root, index);
        this.iconView = imageView;
        this.dividerView = view;
        this.titleText = textView;
        this.toolbarLayout = toolbarLayout;
        this.subtitleText = textView2;
        this.countText = textView3;
        this.actionText = textView4;
        this.itemsList = recyclerView;
    }

    public abstract void setListViewModel(final MainViewModel listViewModel);
}
