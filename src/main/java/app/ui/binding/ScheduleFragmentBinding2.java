/*
 * Binds a schedule screen layout that has no variables. The constructor maps six views, hands the
 * calendar area, list, selected-date text and empty-state text to ItemDetailBinding, and keeps the
 * scroll view and content layout itself. Because nothing is bound from data, executeBindings only
 * clears the pending flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.savingsapp.R;

public class ScheduleFragmentBinding2 extends ItemDetailBinding {
    /**
     * These ids are found by lookup and placed in slots 2 to 5: calendar area, selected date text,
     * empty text and list. Slots 0 and 1 come from binding tags.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1;
    public final LinearLayout content;
    public final NestedScrollView scrollView;

    static {
        viewIdMap.put(R.id.calendarLay, 2);
        viewIdMap.put(R.id.selectedDateText, 3);
        viewIdMap.put(R.id.textEmpty, 4);
        viewIdMap.put(R.id.scheduleList, 5);
    }

    public ScheduleFragmentBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    private ScheduleFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed to the superclass in the order 2, 5, 3, 4, not in id-map order.
        super(bindingComponent, root, 0, (View) bindings[2], (RecyclerView) bindings[5], (TextView) bindings[3], (TextView) bindings[4]);
        NestedScrollView nestedScrollView = (NestedScrollView) bindings[0];
        this.scrollView = nestedScrollView;
        nestedScrollView.setTag((Object) null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.content = linearLayout;
        linearLayout.setTag((Object) null);
        // Lets DataBindingUtil.getBinding(root) return this instance.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all a rebind does, so hasPendingBindings turns false after the
            // first pass.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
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
            // Replaces the initial -1 with 2; any non-zero value only marks the binding as
            // pending.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }
}
