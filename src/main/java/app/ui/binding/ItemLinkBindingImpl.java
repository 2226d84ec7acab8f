/*
 * Concrete ItemBinding for a row with a label and an action button. setLink stores the label and
 * setClickListener stores a LinkActions; each raises a dirty bit and requests a rebind.
 * executeBindings writes the label text and, on a full rebind, attaches one click callback to the
 * button. That callback is an ItemClickListener built around this binding, whose onItemClick
 * passes the current label to item.onLinkClick.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.list.adapter.LinkActions;
import app.ui.listeners.ItemClickListener;

import com.torvoria.savingsapp.R;

import java.util.Objects;
import androidx.databinding.adapters.TextViewBindingAdapter;
import kotlin.jvm.internal.Intrinsics;

public class ItemLinkBindingImpl extends ItemBinding implements ItemClickListener.ItemClickCallback {

    public final LinearLayout mboundView0;
    public final View.OnClickListener mCallback1;

    public ItemLinkBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ItemLinkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three-slot array holds the root LinearLayout in slot 0, the label in slot 1 and the
        // button in slot 2. There are no local fields.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageButton) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.labelView.setTag(null);
        this.actionButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        mCallback1 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only bit 0x4 set, so the next pass rewrites the text and reattaches the
                // listener.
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
        if (5 == variableId) {
            setClickListener((LinkActions) variable);
        } else if (13 == variableId) {
            setLink((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(LinkActions Entry) {
        this.item = Entry;
        synchronized(this) {
            // No branch tests bit 0x1, so a new item affects only later clicks and no view.
            mDirtyFlags |= 0x1L;
        }
        // 5 and 13 (in setLink) are the BR ids for item and label.
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public void setLink(String Label) {
        this.label = Label;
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
        String label = this.label;
        // The mask 0x6 combines label (0x2) and all bindings (0x4). After setLink alone the dirty
        // value is 0x2, so the text is updated but the listener is left alone.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.labelView, label);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.actionButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onItemClick(int arg0, View arg1) {
        LinkActions item = this.item;
        String label = this.label;

        // A null item means clicks do nothing. A null label makes checkNotNullParameter throw
        // before onLinkClick runs.
        if (item != null) {
            Objects.requireNonNull(item);
            Intrinsics.checkNotNullParameter(label, "item");
            item.onLinkClick.invoke(label);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): label
        flag 2 (0x4L): all bindings
    flag mapping end*/
}
