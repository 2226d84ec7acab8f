/*
 * Binds one budget list row. A Budget fills the title, amount and repeat text views, and a
 * BudgetClickListeners holder receives clicks on the row and on the delete button. Each setter
 * stores its variable, sets a dirty bit and requests a rebind. executeBindings later reads and
 * clears those bits under the lock and updates only the views the bits cover. The amount is
 * formatted with the currency code saved in the default shared preferences, or as a plain number
 * when none is saved.
 */
package app.ui.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.preference.PreferenceManager;

import app.support.BindingAdapters;
import app.finance.model.Budget;
import app.list.adapter.BudgetClickListeners;
import app.ui.listeners.ItemClickListener;

import com.torvoria.savingsapp.R;

import java.text.NumberFormat;
import java.util.Locale;

public class BudgetItemBindingImpl extends ItemBindingBase implements ItemClickListener.ItemClickCallback {
    /**
     * Maps the two image views, which carry no bindings, to slots 5 and 6 of the mapped array so
     * the constructor can cast them.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public final View.OnClickListener secondClickListener;
    public final View.OnClickListener firstClickListener;
    /**
     * Bit 1 marks the click holder, bit 2 the budget and bit 4 the one-time listener setup.
     * Starting at all bits set, the value is narrowed to 4 by the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.imageView4, 5);
        VIEW_IDS.put(R.id.imageView5, 6);
    }

    public BudgetItemBindingImpl(DataBindingComponent component, View view) {
        // Seven slots: the root layout at 0, the three texts at 1 to 3, the delete button at 4 and
        // the two images at 5 and 6.
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, null, VIEW_IDS));
    }

    private BudgetItemBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, ((ConstraintLayout) bindings[0]), ((TextView) bindings[1]), ((TextView) bindings[2]), ((TextView) bindings[3]), ((ImageView) bindings[5]), ((ImageView) bindings[6]), ((ImageButton) bindings[4]));
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.amountText.setTag(null);
        this.dateText.setTag(null);
        this.deleteButton.setTag(null);
        // Stores this binding on the root view under the dataBinding tag so it can be looked up
        // from the view.
        view.setTag(R.id.dataBinding, this);
        // Ids 1 and 2 select the branch in onItemClick; executeBindings gives id 1 to the whole
        // row and id 2 to the delete button.
        this.secondClickListener = new ItemClickListener(this, 2);
        this.firstClickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int fieldIndex, Object object, int i1) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 4 rather than every bit still forces the listeners to be attached. Because 4
            // lies in mask 6, the texts are refreshed on the next pass as well.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 selects the budget and id 5 the click holder; any other id returns false so the
        // caller knows it was not taken.
        if (3 == variableId) {
            setDetailViewModel((Budget) variable);
        } else if (5 == variableId) {
            setGoalModel((BudgetClickListeners) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDetailViewModel(final Budget detailViewModel) {
        this.detailViewModel = detailViewModel;
        synchronized (this) {
            // Bit 2 lies in mask 6, so a new budget refreshes all three text views on the next
            // pass.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void setGoalModel(final BudgetClickListeners goalModel) {
        this.goalModel = goalModel;
        synchronized (this) {
            // Bit 1 lies outside mask 6, so swapping the holder redraws nothing; onItemClick reads
            // the field at click time instead.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        switch (i) {
            case 1: {
                final BudgetClickListeners goalModel = this.goalModel;
                final Budget detailViewModel = this.detailViewModel;
                // With no holder the click is dropped. When a holder is set it is called even if
                // the budget is still null.
                final boolean hasGoalModel = (goalModel != null);
                if (hasGoalModel) {
                    goalModel.onBudgetClick.invoke(view, detailViewModel);
                    break;
                }
                break;
            }
            // The delete button takes the same path as the row and passes its own view, so the
            // handler can tell the two apart only by that view.
            case 2: {
                final BudgetClickListeners goalModel = this.goalModel;
                final Budget detailViewModel = this.detailViewModel;
                final boolean hasGoalModel = (goalModel != null);
                if (hasGoalModel) {
                    goalModel.onBudgetClick.invoke(view, detailViewModel);
                    break;
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags inside the lock, so setters that run during the pass set
        // fresh bits and trigger another rebind instead of being lost.
        long mDirtyFlags = 0L;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final Budget detailViewModel = this.detailViewModel;
        // Mask 6 covers the budget bit and the initial bit. For example, flags 1 give 0 and skip
        // the texts, while flags 4 or 2 fill them.
        long n = 6L & mDirtyFlags;
        // Listeners are attached only on the pass that follows invalidateAll, since no setter sets
        // bit 4.
        if ((mDirtyFlags & 0x4L) != 0x0L) {
            this.rootLayout.setOnClickListener(this.firstClickListener);
            this.deleteButton.setOnClickListener(this.secondClickListener);
        }
        if (n != 0x0L) {
            BindingAdapters.setBudgetTag(this.titleText, detailViewModel);
            final TextView amountText = this.amountText;
            // A null budget leaves the amount text unchanged, while both adapters are still called
            // with null.
            if (detailViewModel != null) {
                double limit = detailViewModel.limitAmount;
                Context context = amountText.getContext();
                // Use the currency chosen in the preferences, or a plain number format if none is set
                String currency = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_currency_key), "");
                NumberFormat format;
                if (currency != null && !currency.equals("")) {
                    String language = Locale.getDefault().getLanguage();
                    // The saved value serves as the country of a new Locale. For example, device
                    // language fr with saved value CA formats the amount as currency for fr_CA.
                    format = NumberFormat.getCurrencyInstance(new Locale(language, currency));
                } else {
                    // An empty preference gives a plain number in the default locale, with
                    // grouping and no currency symbol.
                    format = NumberFormat.getNumberInstance();
                }
                amountText.setText(format.format(limit));
            }
            BindingAdapters.setBudgetRepeat(this.dateText, detailViewModel);
        }
    }
}
