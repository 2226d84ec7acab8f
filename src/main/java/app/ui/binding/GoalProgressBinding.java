/*
 * Binds a progress card whose single action button calls onGoToCalendar. The button's
 * ItemClickListener calls back onItemClick, which invokes onGoToCalendar on the current
 * AccountListeners. setViewModel and setItem only store their value, set a dirty bit and request a
 * rebind. executeBindings attaches the button listener on a full rebind; when the item or full bit
 * is set, it only checks the two text views for null.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.list.adapter.AccountListeners;
import app.list.adapter.progress.ProgressViewModel;
import app.ui.listeners.ItemClickListener;

import com.torvoria.savingsapp.R;
import androidx.databinding.DataBindingComponent;
import kotlin.jvm.internal.Intrinsics;

public class GoalProgressBinding extends ActionButtonBinding implements ItemClickListener.ItemClickCallback
{
    /**
     * Ids textView8, textView2 and button fill slots 4, 5 and 6; slots 0 to 3 come from the
     * layout's own bound views.
     */
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener clickListener;
    /**
     * Bit 0x1 marks new listeners, 0x2 a new item and 0x4 a full rebind.
     */
    public long mDirtyFlags;
    public final ConstraintLayout rootLayout;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.textView8, 4);
        GoalProgressBinding.sViewsWithIds.put(R.id.textView2, 5);
        GoalProgressBinding.sViewsWithIds.put(R.id.button, 6);
    }
    
    public GoalProgressBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // 7 is the number of view slots, indices 0 to 6.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, sViewsWithIds));
    }
    
    // Receives the layout's views as found by mapBindings(...), indexed like sViewsWithIds.
    private GoalProgressBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] objects) {
        // The 0 means this layout observes nothing, so onFieldChange always returns false.
        super(dataBindingComponent, view, 0, (Button)objects[6], (TextView)objects[1], (TextView)objects[2], (ImageButton)objects[3], (TextView)objects[5], (TextView)objects[4]);
        this.mDirtyFlags = -1L;
        this.titleView.setTag((Object)null);
        this.subtitleView.setTag((Object)null);
        this.actionButton.setTag((Object)null);
        (this.rootLayout = (ConstraintLayout)objects[0]).setTag((Object)null);
        view.setTag(R.id.dataBinding, (Object)this);
        // Id 1 is the only id created, and onItemClick does not look at it.
        this.clickListener = new ItemClickListener(this, 1);
        // Sets the full-rebind bit so the first pass attaches the listener.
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
            setViewModel((AccountListeners) variable);
        } else if (6 == variableId) {
            setItem((ProgressViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(final AccountListeners actionModel) {
        // onItemClick reads the stored value at click time, so no view needs updating when it
        // changes.
        this.itemViewModel = actionModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(5);
        this.requestRebind();
    }
    
    @Override
    public void setItem(final ProgressViewModel itemViewModel) {
        this.itemModel = itemViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(6);
        this.requestRebind();
    }
    
    @Override
    public final void onItemClick(final int n, final View view) {
        final AccountListeners itemModel = this.itemViewModel;
        if (itemModel != null) {
            itemModel.onGoToCalendar.invoke();
        }
    }
    
    @Override
    public void executeBindings() {
        final long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            // Copy and clear under the lock, so bits set during the pass schedule a later one.
            this.mDirtyFlags = 0L;
        }
        final ProgressViewModel itemViewModel = this.itemModel;
        // 0x6 covers a new item (0x2) and a full rebind (0x4). These checks throw if either view
        // is null but write no text to it.
        if ((0x6L & mDirtyFlags) != 0x0L) {
            Intrinsics.checkNotNullParameter(this.titleView, "$this$setGoalCount");
            Intrinsics.checkNotNullParameter(this.subtitleView, "$this$setOverallProgress");
        }
        // The listener is attached only on a full rebind; setViewModel alone (0x1) leaves the
        // views as they are.
        if ((mDirtyFlags & 0x4L) != 0x0L) {
            this.actionButton.setOnClickListener(this.clickListener);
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
            // Assigns 4, replacing any pending bits, because a full rebind covers them.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }
}
