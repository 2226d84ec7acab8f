/*
 * Binds the rate dialog layout, which has no variables and no observed fields. It maps 16 views
 * into slots, tags the root with this binding and keeps a single dirty bit that invalidateAll sets
 * and executeBindings clears without updating any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvoria.savingsapp.R;

/**
 * Binding for the rate dialog.
 */
public class RateDialogBinding extends RateDialogBase  {
    /**
     * Each id gets a slot from 1 to 15; slot 0 is the ScrollView root. The casts in the private
     * constructor must use the same indices.
     */
    public static final SparseIntArray idMap = new SparseIntArray();

    static {
        idMap.put(R.id.circleBg, 1);
        idMap.put(R.id.contentBg, 2);
        idMap.put(R.id.logoIcon, 3);
        idMap.put(R.id.imageView25, 4);
        idMap.put(R.id.thankYou, 5);
        idMap.put(R.id.divider1, 6);
        idMap.put(R.id.tellUs, 7);
        idMap.put(R.id.starIconMid, 8);
        idMap.put(R.id.starIconLeft1, 9);
        idMap.put(R.id.starIconRight1, 10);
        idMap.put(R.id.starIconRight2, 11);
        idMap.put(R.id.starIconLeft2, 12);
        idMap.put(R.id.divider2, 13);
        idMap.put(R.id.sendStars, 14);
        idMap.put(R.id.later, 15);
    }

    /**
     * Only bit 0x1 is used. invalidateAll sets it and executeBindings clears it.
     */
    public long dirtyFlags = -1L;

    // views
    @NonNull
    public final ScrollView scrollView;

    /**
     * Creates the binding for the given root view.
     *
     * @param bindingComponent The binding component.
     * @param root The root view of the layout.
     *
     */
    public RateDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 covers the 15 idMap entries plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, idMap));
    }

    private RateDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since nothing is observed.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[6]
                , (ImageView) bindings[13]
                , (ImageView) bindings[4]
                , (Button) bindings[15]
                , (ImageView) bindings[3]
                , (Button) bindings[14]
                , (ImageView) bindings[9]
                , (ImageView) bindings[12]
                , (ImageView) bindings[8]
                , (ImageView) bindings[10]
                , (ImageView) bindings[11]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
        );
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Invalidate the binding.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * @return true if any view is still being bound
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work only until the first executeBindings clears the flag.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No fields are observed.
     */
    @Override
    public boolean onFieldChange(int id, @Nullable Object value, int bindingId) {
        return false;
    }

    /**
     * Executes pending data bindings; this layout has nothing to bind.
     */
    @Override
    public void executeBindings() {
        // Clearing the flag is all a pass does; no view is changed.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
