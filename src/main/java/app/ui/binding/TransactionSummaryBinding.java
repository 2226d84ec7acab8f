/*
 * Forwards a title and a subtitle string into an included transaction_summary_content layout,
 * whose binding receives them as its first and second text. This binding observes nothing itself.
 * setTitle and setSubtitle each set one bit and request a rebind. executeBindings passes on only
 * the changed string, then runs the pending work of the included binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.torvoria.savingsapp.R;

public class TransactionSummaryBinding extends SummaryBinding4 {
    /**
     * Root slot 0 includes the content layout at index 1; borderLine is looked up by id at index
     * 2.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDE_SUMMARY = new ViewDataBinding.IncludedLayouts(3);
    public static final SparseIntArray VIEW_IDS;
    /**
     * Bits: 1 title, 2 subtitle, 4 full rebind.
     */
    public long dirtyFlags = -1;
    public final TextPairBinding toolbarLayout;

    static {
        INCLUDE_SUMMARY.setIncludes(0, new String[]{"transaction_summary_content"}, new int[]{1}, new int[]{R.layout.transaction_summary_content});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.borderLine, 2);
    }

    public TransactionSummaryBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, INCLUDE_SUMMARY, VIEW_IDS));
    }

    // Receives the views mapped once by the public constructor.
    private TransactionSummaryBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (ImageView) bindings[2], (ConstraintLayout) bindings[0]);
        this.layout.setTag((Object) null);
        this.toolbarLayout = (TextPairBinding) bindings[1];
        setContainedBinding(this.toolbarLayout);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Built with zero local fields, so no change notifications are routed here.
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable 7 is the title and 26 the subtitle; other ids are not handled.
        if (7 == variableId) {
            setTitle((String) variable);
        } else if (26 == variableId) {
            setSubtitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSubtitle(String str) {
        this.subtitle = str;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setTitle(String str) {
        this.title = str;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String str = this.title;
        String str2 = this.subtitle;
        // 5 = 4|1 and 6 = 4|2. For example, setSubtitle alone (j = 2) updates only the second
        // text.
        if ((j & 5) != 0) {
            this.toolbarLayout.setFirstText(str);
        }
        if ((j & 6) != 0) {
            this.toolbarLayout.setSecondText(str2);
        }
        // Always executes the included binding, so its own pending changes apply even when no bit
        // was set here.
        executeBindingsOn(this.toolbarLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        // Invalidates the included binding too, so both levels rebind fully.
        this.toolbarLayout.invalidateAll();
        super.requestRebind();
    }
}
