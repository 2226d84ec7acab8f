/*
 * Abstract binding for the list_item_tag layout. It holds one title TextView and four variables
 * (category, title, subtitle and filter), whose setters a concrete subclass implements. inflate
 * builds the binding through DataBindingUtil.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.finance.model.Account2;
import app.list.adapter.AccountEntry;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.torvoria.savingsapp.R;

public abstract class CategoryBinding extends ViewDataBinding {
    /**
     * Always zero; it is assigned only in the static block.
     */
    public static final int DEFAULT_VALUE;
    public final TextView titleView;
    public String mTitle;
    public Account2 mCategory;
    public String mSubtitle;
    public AccountEntry mFilter;

    static {
        DEFAULT_VALUE = 0;
    }

    public CategoryBinding(Object o, View view, int n, TextView titleView) {
        super(o, view, n);
        this.titleView = titleView;
    }

    /**
     * Returns the binding DataBindingUtil creates for list_item_tag; attachToRoot decides whether
     * the inflated view is added to root.
     */
    public static CategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_tag, root, attachToRoot);
    }

    public abstract void setCategory(Account2 category);

    public abstract void setTitle(String title);

    public abstract void setFilter(AccountEntry filter);

    public abstract void setSubtitle(String subtitle);
}
