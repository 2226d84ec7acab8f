/*
 * Binds a fragment layout whose included switch_schedule_view is shown only while the
 * transactionStore of the model reports loading. The included binding is attached with
 * setContainedBinding and kept in step with this one. It gets the same lifecycle owner, is
 * invalidated together with this binding, and counts toward pending work. It receives the model as
 * its summary model and is executed at the end of every pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import com.torvoria.savingsapp.R;

import app.billing.MainViewModel;
import app.viewmodel.schedule.ScheduleDisplayViewModel;

public class ScheduleFragmentBinding extends ContainerBinding {
    /**
     * Root slot 0 includes switch_schedule_view as binding index 1; schedule_fragment is found by
     * id at index 2 of the three-slot array.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits: 1 included binding, 2 loading, 4 model, 8 full rebind.
     */
    public long mDirtyFlags = -1;

    static {
        sIncludes.setIncludes(0, new String[]{"switch_schedule_view"}, new int[]{1}, new int[]{R.layout.switch_schedule_view});
        sViewsWithIds.put(R.id.schedule_fragment, 2);
    }

    public ScheduleFragmentBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    // Receives the views mapped once by the public constructor.
    private ScheduleFragmentBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 2, (ConstraintLayout) bindings[0], (FrameLayout) bindings[2], (SortBinding) bindings[1]);
        this.rootLayout.setTag((Object) null);
        setContainedBinding(this.switchLayout);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int value) {
        // Slot 0 is the included binding and slot 1 the loading LiveData; each marks dirty only
        // for property id 0.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            LiveData<Boolean> liveData = (LiveData) object;
            if (value != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        SortBinding toolbarBinding = (SortBinding) object;
        if (value != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.switchLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(MainViewModel mainViewModel) {
        this.model = mainViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long j;
        int i;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MainViewModel mainViewModel = this.model;
        // 14 = 8|4|2. safeUnbox turns a null value into false, so the include stays GONE (8) until
        // loading reports true; a store with no value yet hides it.
        if ((j & 14) != 0) {
            ScheduleDisplayViewModel scheduleDisplayViewModel = mainViewModel != null ? mainViewModel.transactionStore : null;
            LiveData<Boolean> liveData = scheduleDisplayViewModel != null ? scheduleDisplayViewModel.loading : null;
            updateLiveDataRegistration(1, liveData);
            boolean safeUnbox = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            if ((j & 14) != 0) {
                j |= safeUnbox ? 32 : 16;
            }
            i = safeUnbox ? 0 : 8;
        } else {
            i = 0;
        }
        if ((14 & j) != 0) {
            this.switchLayout.getRoot().setVisibility(i);
        }
        // 12 = 8|4: only a new model or a full rebind passes the model down, and a loading change
        // alone does not.
        if ((12 & j) != 0) {
            this.switchLayout.setSummaryModel(mainViewModel);
        }
        // Runs the pending bindings of the include on every pass, whatever bits were set here.
        executeBindingsOn(this.switchLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released; pending work in the include also counts.
        if (this.switchLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        // Invalidates the include as well, so a full rebind reaches its views too.
        this.switchLayout.invalidateAll();
        super.requestRebind();
    }
}
