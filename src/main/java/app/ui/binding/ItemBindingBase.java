/*
 * Base binding for a budget list row. It keeps the row's root, its title, amount and date text
 * views and its delete button. It also holds a Budget and its BudgetClickListeners for subclasses
 * to set, and inflates the list_form_budget layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.finance.model.Budget;
import app.list.adapter.BudgetClickListeners;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.torvoria.savingsapp.R;

public abstract class ItemBindingBase extends ViewDataBinding
{
    public static final int NONE = 0;
    public final TextView amountText;
    public final TextView dateText;
    public final ImageButton deleteButton;
    public Budget detailViewModel;
    public BudgetClickListeners goalModel;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    
    /**
     * The two ImageView arguments are accepted but not stored.
     */
    public ItemBindingBase(final Object o, final View view, final int n, final ConstraintLayout rootLayout, final TextView titleText, final TextView amountText, final TextView dateText, final ImageView imageView, final ImageView imageView2, final ImageButton deleteButton) {
        super(o, view, n);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.amountText = amountText;
        this.dateText = dateText;
        this.deleteButton = deleteButton;
    }
    
    /**
     * DataBindingUtil.inflate returns the binding for list_form_budget cast to this type, so that
     * layout's binding class must extend ItemBindingBase. attachToRoot decides whether the row is
     * added to root.
     */
    public static ItemBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_form_budget, root, attachToRoot);
    }

    public abstract void setDetailViewModel(final Budget p0);
    
    public abstract void setGoalModel(final BudgetClickListeners p0);
}
