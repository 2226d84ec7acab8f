/*
 * Concrete binding for the targets screen: it maps five views, embeds the account_summary layout
 * as a child binding and wires the button to a click callback. Setting the view model marks the
 * binding dirty and forwards the model to the summary in executeBindings. The AccountListeners are
 * read only when the button is tapped. The lifecycle owner, invalidation and the pending check are
 * passed to the child, so both layouts bind together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.savingsapp.R;

import app.billing.MainViewModel;
import app.list.adapter.AccountListeners;
import app.ui.listeners.ItemClickListener;

public class TargetsBindingImpl extends TargetsBinding implements ItemClickListener.ItemClickCallback {

    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(5);
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final View.OnClickListener clickCallback;
    /**
     * Bits: 1 summary binding changed, 2 listeners set, 4 viewModel replaced, 8 full invalidation.
     */
    public long dirtyFlags = -1;

    // initialise inclusion/exclusion data
    static {
        // The root at index 0 includes account_summary, whose binding goes to index 2; the
        // viewIdMap entries find the views at indexes 3 and 4 by id rather than by tag.
        includes.setIncludes(0, new String[]{"account_summary"}, new int[]{2}, new int[]{R.layout.account_summary});
        viewIdMap.put(R.id.button2, 3);
        viewIdMap.put(R.id.targetList, 4);
    }

    /**
     * Constructor for TargetsBindingImpl.
     *
     * @param bindingComponent data-binding component
     * @param root             root view of the layout
     */
    public TargetsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    // the mapped views are looked up once and shared by all super arguments
    private TargetsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // constructor
        super(bindingComponent, root, 1, (ImageView) bindings[3], (ImageButton) bindings[1], (SummaryBinding) bindings[2], (ConstraintLayout) bindings[0], (RecyclerView) bindings[4]);
        this.button.setTag(null);
        setContainedBinding(this.accountSummary);
        this.container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Callback id 1 routes button taps to onItemClick on this binding.
        this.clickCallback = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // change field
        boolean changed = false;
        // Slot 0 is the included summary binding; only fieldId 0 marks it dirty.
        if (localFieldId != 0) {
            return false;
        }
        SummaryBinding summaryBinding = (SummaryBinding) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // set lifecycle owner
        super.setLifecycleOwner(lifecycleOwner);
        this.accountSummary.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setSummary((AccountListeners) variable);
        } else if (25 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSummary(AccountListeners newVariable) {
        // set summary listeners
        this.summary = newVariable;
        synchronized (this) {
            // Bit 2 causes no view update; onItemClick reads the new listeners on the next tap.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public void setViewModel(MainViewModel newVariable) {
        // set viewModel
        this.viewModel = newVariable;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(25);
        requestRebind();
    }

    // handler for clicks
    @Override
    public final void onItemClick(int position, View view) {
        AccountListeners summaryListeners = this.summary;
        boolean hasListener = true;
        // With no listeners set, a tap is ignored; otherwise onGoToCalendar runs, and the position
        // and view are unused.
        if (summaryListeners == null) {
            hasListener = false;
        }
        if (hasListener) {
            summaryListeners.onGoToCalendar.invoke();
        }
    }

    @Override
    public void executeBindings() {
        // bind views
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MainViewModel mainViewModel = this.viewModel;
        // The callback object never changes, so it is attached only on a full invalidation.
        if ((j & 8) != 0) {
            this.button.setOnClickListener(this.clickCallback);
        }
        // Mask 12: the summary receives the view model when it was replaced or on a full pass.
        if ((j & 12) != 0) {
            this.accountSummary.setViewModel(mainViewModel);
        }
        // Runs every time, so pending changes in the summary are bound in the same pass.
        executeBindingsOn(this.accountSummary);
    }

    @Override
    public boolean hasPendingBindings() {
        // check for pending bindings
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.accountSummary.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // invalidate all
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        // Invalidating the child forces its full rebind on the next pass as well.
        this.accountSummary.invalidateAll();
        requestRebind();
    }
}
