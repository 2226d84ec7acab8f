/*
 * Binding for a layout that has one LinearLayout and no variables. invalidateAll sets the single
 * dirty bit and executeBindings only clears it, so no view is ever updated by this class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvoria.savingsapp.R;

public class ContainerBindingImpl extends AppBinding {
    public final LinearLayout containerLayout;
    public long mDirtyFlags = -1L;

    public ContainerBindingImpl(DataBindingComponent component, View view) {
        // One slot holds the root LinearLayout; no extra view ids are mapped.
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, null, null));
    }

    private ContainerBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0);
        this.containerLayout = ((LinearLayout) bindings[0]);
        this.containerLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int fieldId, Object object, int i1) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag. It keeps hasPendingBindings true until the next
            // executeBindings clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
