/*
 * Binds a scrollable panel that holds a text value and two buttons. setCurrency and setViewModel
 * only record a dirty bit and request a rebind. executeBindings later writes the currency text
 * and, on a full pass, attaches the click listeners. Both buttons route through ItemClickListener
 * back to onItemClick, which forwards the clicked view to the view model's clickListener. The view
 * model is read at click time, so replacing it needs no view update.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.schedule.ui.ClickListenerHolder;
import app.ui.listeners.ItemClickListener;

import com.torvoria.savingsapp.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import kotlin.jvm.internal.Intrinsics;

public class ActionPanelBinding extends SettingsBinding implements ItemClickListener.ItemClickCallback
{
    /**
     * Maps the imageView13 id to slot 4 of the array that mapBindings fills; the other four slots
     * come from the layout's own bound views.
     */
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener firstClickListener;
    /**
     * Bit 0x1 marks a new view model, 0x2 a new currency and 0x4 a full rebind. The value is -1
     * until invalidateAll replaces it in the constructor.
     */
    public long mDirtyFlags;
    public final ScrollView scrollRoot;
    public final View.OnClickListener secondClickListener;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.imageView13, 4);
    }
    
    public ActionPanelBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // 5 is the number of view slots, indices 0 to 4.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, sViewsWithIds));
    }
    
    // Receives the layout's views as found by mapBindings(...), indexed like sViewsWithIds.
    private ActionPanelBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] objects) {
        // Slot 2 is the cancel button, 3 the OK button, 4 the image and 1 the value text. No
        // observable fields are passed, so onFieldChange has nothing to track.
        super(dataBindingComponent, view, 0, (Button)objects[2], (Button)objects[3], (ImageView)objects[4], (TextView)objects[1]);
        this.mDirtyFlags = -1L;
        // Tags are cleared once the views have been captured into fields.
        this.buttonCancel.setTag((Object)null);
        this.buttonOk.setTag((Object)null);
        (this.scrollRoot = (ScrollView)objects[0]).setTag((Object)null);
        this.valueView.setTag((Object)null);
        // Storing the binding under R.id.dataBinding lets code that holds only the root view look
        // this binding up.
        view.setTag(R.id.dataBinding, (Object)this);
        // Ids 1 and 2 tell onItemClick which button fired; executeBindings attaches them to the
        // cancel and OK buttons respectively.
        this.firstClickListener = new ItemClickListener(this, 1);
        this.secondClickListener = new ItemClickListener(this, 2);
        // Sets the full-rebind bit so the first executeBindings attaches the listeners and writes
        // the text.
        this.invalidateAll();
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((ClickListenerHolder) variable);
        } else if (14 == variableId) {
            setCurrency((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(final ClickListenerHolder model) {
        this.mViewModel = model;
        synchronized (this) {
            // The bit is set under the lock, so a concurrent executeBindings either sees it or
            // leaves it for the next pass.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(5);
        this.requestRebind();
    }
    
    @Override
    public void setCurrency(final String currencyText) {
        this.mCurrency = currencyText;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(14);
        this.requestRebind();
    }
    
    @Override
    public final void onItemClick(final int n, final View view) {
        final boolean b = false;
        if (n != 1) {
            if (n == 2) {
                boolean b2 = b;
                if (this.mViewModel != null) {
                    b2 = true;
                }
                if (b2) {
                    final ClickListenerHolder model = this.mViewModel;
                    Intrinsics.checkNotNullParameter(view, "view");
                    model.clickListener.invoke(view);
                }
            }
        }
        else {
            boolean b3 = b;
            if (this.mViewModel != null) {
                b3 = true;
            }
            if (b3) {
                final ClickListenerHolder model2 = this.mViewModel;
                Intrinsics.checkNotNullParameter(view, "view");
                model2.clickListener.invoke(view);
            }
        }
    }
    
    @Override
    public void executeBindings() {
        final long mDirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock; setters that run during the pass set
            // bits that trigger another pass.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final String currencyText = this.mCurrency;
        // Listeners are attached only on a full rebind (0x4), since they never change afterwards.
        if ((mDirtyFlags & 0x4L) != 0x0L) {
            this.buttonCancel.setOnClickListener(this.firstClickListener);
            this.buttonOk.setOnClickListener(this.secondClickListener);
        }
        // 0x6 covers a new currency (0x2) and a full rebind (0x4). For example, after setCurrency
        // alone the flags are 0x2 and only the text is rewritten. A view-model change (0x1) on its
        // own updates nothing.
        if ((0x6L & mDirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.valueView, currencyText);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, discarding pending single bits, because 0x4 already covers
            // everything they would update.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }
}
