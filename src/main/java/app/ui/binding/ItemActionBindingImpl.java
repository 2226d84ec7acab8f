/*
 * Binds an item that has an icon and a delete button to two variables: an ImageClickListener entry
 * and a String label. The label drives the icon through BindingAdapters.setGoalThumbnail. The
 * delete button carries one ItemClickListener built around this binding, and its onItemClick sends
 * the clicked view and the current label to the entry's clickListener. Setters raise bit 0x1 or
 * 0x2 and request a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.support.BindingAdapters;
import app.list.adapter.ImageClickListener;
import app.ui.listeners.ItemClickListener;

import com.torvoria.savingsapp.R;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public class ItemActionBindingImpl extends SettingsItemBinding implements ItemClickListener.ItemClickCallback {

    /**
     * Created once in the constructor and kept for the whole life of the binding. It is attached
     * to the button only on a full rebind.
     */
    public final View.OnClickListener mCallback1;

    public ItemActionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ItemActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three-slot array holds the container root in slot 0, the icon in slot 1 and the
        // delete button in slot 2. There are no local fields.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[2]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        this.deleteButton.setTag(null);
        this.iconView.setTag(null);
        this.containerLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        mCallback1 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 5 selects the entry and id 13 the label. Any other id returns false.
        if (5 == variableId) {
            setEntry((ImageClickListener) variable);
        } else if (13 == variableId) {
            setLabel((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEntry(ImageClickListener Entry) {
        this.mEntry = Entry;
        synchronized(this) {
            // No branch in executeBindings tests bit 0x1, so a new entry is only picked up by the
            // next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public void setLabel(String Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String label = mLabel;

        // Only the all-bindings bit 0x4, which the constructor's invalidateAll sets, attaches the
        // listener. The listener is therefore in place after the first pass.
        if ((dirtyFlags & 0x4L) != 0) {
            this.deleteButton.setOnClickListener(mCallback1);
        }
        // The mask 0x6 combines label (0x2) and all bindings (0x4), so a new label always
        // refreshes the thumbnail.
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setGoalThumbnail(this.iconView, label);
        }
    }

    @Override
    public final void onItemClick(int arg0, View callbackArg_0) {
        ImageClickListener entry = mEntry;
        String label = mLabel;

        // Without an entry, clicks are ignored. With one, both the view and the label must be
        // non-null, or checkNotNullParameter throws before the listener is invoked.
        if (entry != null) {
            Objects.requireNonNull(entry);
            Intrinsics.checkNotNullParameter(callbackArg_0, "view");
            Intrinsics.checkNotNullParameter(label, "item");
            entry.clickListener.invoke(callbackArg_0, label);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entry
        flag 1 (0x2L): label
        flag 2 (0x4L): all bindings
    flag mapping end*/
}
