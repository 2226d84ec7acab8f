/*
 * Declares the binding for the list_item_category layout. It holds the views of a category row,
 * which are an action button, title, subtitle, date and amount texts, an icon, a nested
 * RecyclerView and a progress bar. It also holds the Category, CategoryClickListener and
 * ChildExpand the row is bound to. inflate() builds the concrete binding through DataBindingUtil,
 * the getters return the m fields as they were last stored, and the setters are left abstract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.finance.model.Category;
import app.list.adapter.CategoryClickListener;
import app.ui.expand.ChildExpand;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.torvoria.savingsapp.R;

public abstract class TransactionListBinding extends ViewDataBinding {
    public static final int VERSION;
    public final ImageButton actionButton;
    public final TextView amountView;
    public final TextView dateView;
    public final ImageView iconView;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView subtitleView;
    public final TextView titleView;
    public CategoryClickListener mPresenter;
    public ChildExpand mTransaction;
    public Category mListItem;

    static {
        VERSION = 0;
    }

    /**
     * Only the listed views are kept in fields. The first three arguments go unchanged to
     * ViewDataBinding.
     */
    public TransactionListBinding(final Object o, final View view, final int n, final ImageView imageView, final ImageButton actionButton, final TextView titleView, final TextView subtitleView, final TextView dateView, final TextView amountView, final ImageView iconView, final RecyclerView recyclerView, final ProgressBar progressBar, final ImageView imageView2) {
        super(o, view, n);
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dateView = dateView;
        this.amountView = amountView;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    public static TransactionListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates list_item_category and returns its binding. attachToRoot decides, as with
        // LayoutInflater, whether the row is added to root straight away.
        return DataBindingUtil.inflate(inflater, R.layout.list_item_category, root, attachToRoot);
    }

    /**
     * Returns whatever mListItem holds, which is null until something stores a value there.
     */
    public Category getListItem() {
        return mListItem;
    }

    public CategoryClickListener getPresenter() {
        return mPresenter;
    }

    public ChildExpand getTransaction() {
        return mTransaction;
    }

    public abstract void setListItem(final Category p0);

    public abstract void setPresenter(final CategoryClickListener p0);

    public abstract void setTransaction(final ChildExpand p0);
}
