/*
 * Binds a layout, a scroll view around a constraint layout that includes the sort_account layout,
 * to a MainViewModel and passes that model on to the included binding. Setters and invalidateAll()
 * set bits in dirtyFlags under the object lock and request a rebind. executeBindings() takes and
 * clears the mask under the same lock, then pushes the model into the included binding and runs
 * that binding's pass. Lifecycle owner, invalidation and pending checks all reach the included
 * binding too.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.torvoria.savingsapp.R;

import app.billing.MainViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

public class AccountListBinding extends RootViewModelBinding {
    public static final ViewDataBinding.IncludedLayouts includes;
    public final ScrollView scrollView;
    public final SettingsBinding2 sortAccountBinding;

    /**
     * Starts at -1 so every bit reads dirty until the constructor's invalidateAll() sets it to 2.
     */
    public long dirtyFlags = -1L;
    
    static {
        // The 3 matches the three slots mapped in the constructor: 0 is the scroll view, 1 the
        // container, and 2 the included sort_account binding placed inside slot 1.
        includes = new ViewDataBinding.IncludedLayouts(3);
        includes.setIncludes(1, new String[]{"sort_account"}, new int[]{2}, new int[]{R.layout.sort_account});
    }
    
    public AccountListBinding(final DataBindingComponent dataBindingComponent, final View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, AccountListBinding.includes, null));
    }

    // Hands the views found in the layout to the base class fields.
    private AccountListBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] bindings) {
        super(dataBindingComponent, view, 0, (ConstraintLayout)bindings[1]);
        super.container.setTag((Object)null);
        this.scrollView = (ScrollView)bindings[0];
        this.scrollView.setTag((Object)null);
        this.sortAccountBinding = (SettingsBinding2)bindings[2];
        setContainedBinding(this.sortAccountBinding);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observables are registered, so a change callback never marks anything dirty here.
        return false;
    }
    
    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.sortAccountBinding.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 25 is the id that setViewModel passes to notifyPropertyChanged; any other id returns
        // false.
        if (25 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(final MainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(25);
        this.requestRebind();
    }
    
    @Override
    public void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final MainViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // This runs on bit 0x1 (new view model) or bit 0x2 (full rebind from invalidateAll()), so the
            // included sort_account binding always gets the current view model, including null.
            this.sortAccountBinding.setSettings(viewModel);
        }
        // Runs on every pass, after setSettings, so the included binding's pass sees the new
        // model.
        executeBindingsOn(this.sortAccountBinding);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this one.
        if (this.sortAccountBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops bit 0x1, which changes nothing because
            // executeBindings() tests 0x3 and reads the current model.
            this.dirtyFlags = 2L;
        }
        this.sortAccountBinding.invalidateAll();
        this.requestRebind();
    }
}
