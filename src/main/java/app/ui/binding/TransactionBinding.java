/*
 * Binds the transaction screen, whose root linear layout holds an included filter layout and a
 * frame for the transaction fragment. The MainViewModel set here is passed down to the filter
 * binding. setViewModel and changes from the include set bits in dirtyFlags and request a rebind.
 * executeBindings clears them under the lock, forwards the view model when needed and always runs
 * the include's pending bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.torvoria.savingsapp.R;

import app.billing.MainViewModel;

public class TransactionBinding extends TransactionBaseBinding  {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_IDS;
    public final LinearLayout innerLayout;
    public long dirtyFlags;

    static {

        // There are three slots: the filter_transaction include at slot 1 inside root slot 0, and
        // the fragment frame at slot 2.
        INCLUDES = new ViewDataBinding.IncludedLayouts(3);
        INCLUDES.setIncludes(0, new String[]{"filter_transaction"}, new int[]{1}, new int[]{R.layout.filter_transaction});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.transaction_fragment, 2);
    }

    public TransactionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    // The layout's views are mapped once and handed over here.
    private TransactionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (SettingsBinding4) bindings[1], (FrameLayout) bindings[2]);
        this.dirtyFlags = -1;
        setContainedBinding(this.filterLayout);
        this.innerLayout = (LinearLayout) bindings[0];
        this.innerLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int binderValue) {
        // Field 0 is the filter include, and only change id 0 sets bit 1. No mask in
        // executeBindings tests that bit, so such a change only leads to executeBindingsOn for the
        // include.
        switch (localFieldId) {
            case 0:
                SettingsBinding4 binding = (SettingsBinding4) obj;
                if (binderValue != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.filterLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 25, the view model, is accepted; other ids return false.
        if (25 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
        this.transaction = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MainViewModel viewModel = this.transaction;
        // Mask 6 is bit 2 (setViewModel) or bit 4 (invalidateAll). Example: after setViewModel the
        // flags are 2, and 2 & 6 is 2, so the filter binding receives the new view model, null
        // included.
        if ((dirtyFlags & 6) != 0) {
            this.filterLayout.setViewModel(viewModel);
        }
        executeBindingsOn(this.filterLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.filterLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites the flags with bit 4 and invalidates the include too, so both rebind
            // fully on the next pass.
            this.dirtyFlags = 4;
        }
        this.filterLayout.invalidateAll();
        super.requestRebind();
    }
}
