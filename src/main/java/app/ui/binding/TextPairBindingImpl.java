/*
 * Binds two String variables to two labels. Each setter stores its text, sets its own bit in
 * dirtyFlags (1 for the first, 2 for the second) and requests a rebind, while invalidateAll sets
 * bit 4. executeBindings updates only a label whose bit, or bit 4, is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvoria.savingsapp.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextPairBindingImpl extends TextPairBinding {
    /**
     * Two extra ids are found by lookup and placed in slots 3 and 4; slots 0 to 2 (container,
     * first label, second label) come from binding tags.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.textView21, 3);
        viewIdMap.put(R.id.textView22, 4);
    }

    public TextPairBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    private TextPairBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (ConstraintLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2]);
        // invalidateAll overwrites this with 4 at the end of the constructor.
        this.dirtyFlags = -1;
        this.firstLabel.setTag((Object) null);
        this.container.setTag((Object) null);
        this.secondLabel.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 7 is the first text and 26 is the second; other ids return false.
        if (7 == variableId) {
            setFirstText((String) variable);
        } else if (26 == variableId) {
            setSecondText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override // app.ui.binding.TextPairBinding
    public void setFirstText(String FirstText) {
        this.mFirstText = FirstText;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override // app.ui.binding.TextPairBinding
    public void setSecondText(String SecondText) {
        this.mSecondText = SecondText;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String FirstText = this.mFirstText;
        String SecondText = this.mSecondText;
        // Mask 5 means bit 1 or 4, and mask 6 means bit 2 or 4. For example, calling only
        // setSecondText leaves the flags at 2, so 5 & 2 is 0 and just the second label is
        // rewritten.
        if ((5 & dirtyFlags) != 0) {
            // TextViewBindingAdapter.setText leaves the view untouched when the text has not
            // changed.
            TextViewBindingAdapter.setText(this.firstLabel, FirstText);
        }
        if ((6 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.secondLabel, SecondText);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 falls in both masks, so both labels are written on the next pass.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }
}
