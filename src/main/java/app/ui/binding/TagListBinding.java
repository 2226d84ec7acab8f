/*
 * Binding for a LinearLayout holding a RecyclerView and a TextView with no bound expressions. It
 * only locates the views and keeps the dirty-flag bookkeeping that ViewDataBinding requires.
 * invalidateAll sets bit 1, and executeBindings just clears the flags and leaves the views
 * untouched.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.savingsapp.R;
import androidx.databinding.DataBindingComponent;


public class TagListBinding extends AbstractTagListBinding {
    /**
     * The two child views are found by id in slots 1 and 2, and slot 0 holds the LinearLayout
     * root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.textEmpty, 1);
        sViewsWithIds.put(R.id.tagList, 2);
    }

    public final LinearLayout tagContainer;

    /**
     * -1 keeps the binding marked as pending until invalidateAll() sets the single rebind bit.
     */
    public long dirtyFlags = -1;

    public TagListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private TagListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (TextView) bindings[1]);
        this.tagContainer = (LinearLayout) bindings[0];
        this.tagContainer.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Nothing is bound, so a pass only clears the flags, which makes hasPendingBindings false.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No observables are registered, so no field change arrives.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
