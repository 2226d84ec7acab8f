package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvoria.savingsapp.R;

import app.list.adapter.AccountListeners;
import app.ui.listeners.ItemClickListener;

/**
 * Binding for a layout holding a single button.
 */
public class SingleButtonBinding extends SingleButtonBase implements ItemClickListener.ItemClickCallback {
    public long dirtyFlags = -1L;

    @NonNull
    public final LinearLayout linearLayout;
    public final View.OnClickListener clickListener;

    /**
     * Creates the binding for the given root view.
     *
     * @param bindingComponent The binding component.
     * @param root The root view of the layout.
     *
     */
    public SingleButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots and no idMap: both views are found by their tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private SingleButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no fields are observed, so onFieldChange never marks anything dirty.
        super(bindingComponent, root, 0
                , (Button) bindings[1]
        );
        this.submitButton.setTag(null);
        this.linearLayout = (LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Only one listener exists, so onItemClick ignores the id.
        this.clickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Invalidate the binding.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full invalidate bit; setModel only sets 0x1, and no branch checks
                // 0x1, so the model is read only when clicked.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * @return true if any view is still being bound
     */
    @Override
    public boolean hasPendingBindings() {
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setModel((AccountListeners) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable AccountListeners Model) {
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // 5 is the generated property id for model.
        notifyPropertyChanged(5);
        requestRebind();
    }

    /**
     * Executes pending data bindings.
     * This is where the main work is done during data binding.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            this.submitButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onItemClick(int itemListId, View view) {
        AccountListeners model = this.model;
        if (model != null) {
            // Reads the model at click time, so a later setModel takes effect without a rebind.
            model.onCreateReminder.invoke();
        }
    }
}
