/*
 * Binding for a layout with a LinearLayout root, one image view and no variables or expressions.
 * executeBindings only clears the dirty flags, and setVariable reports every id as set without
 * storing anything.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvoria.savingsapp.R;

public class ImageLayoutBinding extends ImageBaseBinding {
    public static final SparseIntArray VIEW_IDS;
    public final LinearLayout linearLayout3;
    public long dirtyFlags;

    static {

        VIEW_IDS = new SparseIntArray();
        // The image view takes slot 1 and is handed to the base, which does not keep it; slot 0 is
        // the root.
        VIEW_IDS.put(R.id.imageView14, 1);
    }

    public ImageLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, VIEW_IDS));
    }

    // The layout's views are mapped once and handed over here.
    private ImageLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        // The value -1 is narrowed to 1 by invalidateAll at the end. Any nonzero value keeps
        // hasPendingBindings true until the next executeBindings.
        this.dirtyFlags = -1;
        this.linearLayout3 = (LinearLayout) bindings[0];
        this.linearLayout3.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int binderValue) {

        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This returns true for any id, and the value is neither checked nor kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        super.requestRebind();
    }
}
