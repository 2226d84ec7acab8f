package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.torvoria.savingsapp.R;
import androidx.databinding.DataBindingComponent;

/**
 * Binds a scrollable description screen with no variables or observed data.
 */
public class DescriptionBinding extends DescriptionBindingBase
{
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final ScrollView scrollRoot;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.description, 1);
    }
    
    public DescriptionBinding(final DataBindingComponent dataBindingComponent, final View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, sViewsWithIds));
    }
    
    // Receives the layout's views as found by mapBindings(...), indexed like sViewsWithIds.
    private DescriptionBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] objects) {
        super(dataBindingComponent, view, 0, (TextView)objects[1]);
        this.mDirtyFlags = -1L;
        (this.scrollRoot = (ScrollView)objects[0]).setTag((Object)null);
        view.setTag(R.id.dataBinding, (Object)this);
        this.invalidateAll();
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public void executeBindings() {
        // Nothing is bound; executing only clears the pending flag so hasPendingBindings reports no changes.
        synchronized (this) {
            this.mDirtyFlags = 0L;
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
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 only marks that the first pass is pending; executeBindings clears it without updating any
            // view.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
