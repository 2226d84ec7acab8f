/*
 * Binds a ScrollView whose ConstraintLayout includes the filter_transaction layout, and hands the
 * MainViewModel down to that included binding. dirtyFlags uses bit 1 for a change reported by the
 * include, bit 2 for a new view model and bit 4 for a full rebind. Each executeBindings pass
 * forwards the model when bit 2 or 4 is set and then always runs the include's own bindings, so
 * pending work in the include is handled even when this binding has nothing new.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.billing.MainViewModel;
import com.torvoria.savingsapp.R;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

public class FilterContainerBinding extends AbstractFilterBinding {
    /**
     * Describes the include: the ConstraintLayout in slot 1 holds one filter_transaction layout,
     * and mapBindings stores its binding in slot 2.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public final ScrollView scrollView;

    /**
     * Starts at -1 so hasPendingBindings reports work until the constructor's invalidateAll sets
     * it to 4.
     */
    public long dirtyFlags = -1;

    public FilterContainerBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, null));
    }

    private FilterContainerBinding(DataBindingComponent bindingComponent, View view, Object[] array) {
        super(bindingComponent, view, 1, (SettingsBinding4) array[2], (ConstraintLayout) array[1]);

        // Marks this binding as the include's container, so the two bindings are linked.
        setContainedBinding(filterInclude);
        this.root.setTag(null);
        this.scrollView = (ScrollView) array[0];
        this.scrollView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Slot 0 is the included binding. Only a whole-object notice, field id 0, sets bit 1, which
     * keeps hasPendingBindings true until the next pass.
     */
    @Override
    public boolean onFieldChange(int i, Object object, int i2) {
        if (i != 0) {
            return false;
        }
        SettingsBinding4 filterInclude = (SettingsBinding4) object;
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * The include gets the same lifecycle owner so its LiveData registrations can observe.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.filterInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MainViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }

        notifyPropertyChanged(25);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MainViewModel viewModel = this.viewModel;
        // 6 is bits 2 and 4, meaning a new model or a full rebind.
        if ((dirtyFlags & 6) != 0) {
            this.filterInclude.setViewModel(viewModel);
        }

        // Runs whatever the flags are, so the include's own dirty bits are handled in this same
        // pass.
        executeBindingsOn(this.filterInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside the include counts as pending here too.
        if (this.filterInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        // The full rebind is pushed into the include as well, so both bindings refresh every view.
        this.filterInclude.invalidateAll();
        this.requestRebind();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1, new String[]{"filter_transaction"}, new int[]{2}, new int[]{com.torvoria.savingsapp.R.layout.filter_transaction});
    }
}
