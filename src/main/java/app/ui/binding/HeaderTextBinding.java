package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.torvoria.savingsapp.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class HeaderTextBinding extends TitleBinding {
    
    public final LinearLayout container;
    public long dirtyFlags = -1L;

    public HeaderTextBinding(final DataBindingComponent dataBindingComponent, final View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, null));
    }

    // Hands the views found in the layout to the base class fields.
    private HeaderTextBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] bindings) {
        super(dataBindingComponent, view, 0, (TextView)bindings[1]);
        super.titleText.setTag((Object)null);
        (this.container = (LinearLayout)bindings[0]).setTag((Object)null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (13 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(final String title) {
        this.mTitle = title;
        synchronized (this) {
            // The flag is set under the lock because executeBindings() reads and clears the whole mask under the
            // same lock. A title set during a pass then stays dirty for the next pass.
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(13);
        this.requestRebind();
    }
    
    @Override
    public void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final String title = this.mTitle;
        // Bit 0x1 is set by setTitle and bit 0x2 by invalidateAll(), so the title is written both after a new
        // title and on a full rebind.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            TextViewBindingAdapter.setText(super.titleText, title);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x2 is kept, which executeBindings() treats as "rebind everything". This replaces the
            // initial -1.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }
}
