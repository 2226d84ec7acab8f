/*
 * Holds the views of a list screen: a date header, a nested summary binding, an empty-state text,
 * an action text and a RecyclerView of transactions, all as public final fields. A subclass
 * implements setListViewModel to bind a MainViewModel, and listViewModel holds it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.MainViewModel;

public abstract class DetailListBinding extends ViewDataBinding {

    public final ImageView borderLine;
    public final View calendarLay;
    public final TextView selectedDateText;
    public final TextPairBinding summary;
    public final TextView subtitleText;
    public final TextView textEmpty;
    public final TextView actionText;
    public final RecyclerView transactionList;
    public MainViewModel listViewModel;

    public DetailListBinding(final Object context, final View root, final int index,
                             final ImageView imageView, final View view, final ImageView imageView2,
                             final TextView textView, final TextPairBinding toolbarLayout, final TextView textView2, final TextView textView3,
                             final TextView textView4, final RecyclerView recyclerView) {
        super(context, root, index);
        this.borderLine = imageView;
        this.calendarLay = view;
        this.selectedDateText = textView;
        // summary is itself a binding, a TextPairBinding, so its inner views are reached through
        // it and not through this class.
        this.summary = toolbarLayout;
        this.subtitleText = textView2;
        this.textEmpty = textView3;
        this.actionText = textView4;
        this.transactionList = recyclerView;
    }

    public abstract void setListViewModel(final MainViewModel listViewModel);
}
