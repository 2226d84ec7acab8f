/*
 * Shows a list of Budget values in a RecyclerView, one list_form_budget row per item.
 * BudgetDiffCallback decides which rows changed when a new list is submitted. Every row shares the
 * single BudgetClickListeners given at construction, which onBindViewHolder hands to the row
 * binding along with the budget.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.savingsapp.R;

import app.ui.binding.ItemBindingBase;
import app.finance.model.Budget;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BudgetAdapter extends ListAdapter<Budget, RecyclerView.ViewHolder> {
    /**
     * Checked for null in the constructor and bound to every row, so all budgets report clicks to
     * the same handler.
     */
    public final BudgetClickListeners clickListener;

    public static final class BudgetViewHolder extends RecyclerView.ViewHolder {

        public final ItemBindingBase binding;

        public BudgetViewHolder(ItemBindingBase binding, DefaultConstructorMarker marker) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public BudgetAdapter(BudgetClickListeners clickListener) {
        super(new BudgetDiffCallback());
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Holders of any other type are left untouched, though onCreateViewHolder only ever
        // produces BudgetViewHolder.
        if (holder instanceof BudgetAdapter.BudgetViewHolder) {
            BudgetViewHolder viewHolder = (BudgetViewHolder) holder;
            Budget data = getItem(i);
            Intrinsics.checkNotNullExpressionValue(data, "getItem(position)");
            Budget budget = data;
            BudgetClickListeners budgetClickListeners = this.clickListener;
            Intrinsics.checkNotNullParameter(budget, "data");
            Intrinsics.checkNotNullParameter(budgetClickListeners, "clickListener");
            // The budget goes to the detailViewModel variable and the shared listeners to
            // goalModel.
            viewHolder.binding.setDetailViewModel(budget);
            viewHolder.binding.setGoalModel(budgetClickListeners);
            // Applies the new variables now instead of on the next frame, so a recycled row never
            // shows the previous budget while it is laid out.
            viewHolder.binding.executePendingBindings();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Every position gets the same budget row, since getItemViewType is not overridden and the
        // view type argument is ignored.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int noneId = ItemBindingBase.NONE;
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // attachToRoot is false because RecyclerView adds the row itself, and parent is passed so
        // the layout params resolve against it.
        ItemBindingBase inflate = (ItemBindingBase) DataBindingUtil.inflate(inflater, R.layout.list_form_budget, parent, false, component);
        Intrinsics.checkNotNullExpressionValue(inflate, "ListFormBudgetBinding.in…tInflater, parent, false)");
        return new BudgetViewHolder(inflate, null);
    }
}
