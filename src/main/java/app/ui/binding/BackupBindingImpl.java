/*
 * Binds a screen to a DriveViewModel so that a progress bar and a status text follow the model's
 * loading and status LiveData. The restore and backup buttons are only located by id for the base
 * class. setProgressState stores the model and raises bit 0x4, while each LiveData change arrives
 * through onFieldChange and raises 0x1 or 0x2. executeBindings rereads only the parts whose bits
 * are set and re-registers observers on the current LiveData objects. It then writes visibility
 * and text.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.drive.DriveViewModel;

import com.torvoria.savingsapp.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class BackupBindingImpl extends ProgressBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // The two buttons carry no binding expressions, so they are mapped by id into slots 3 and
        // 4 of the five-slot array. Slots 0 to 2 hold the root, the progress bar and the status
        // text, found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.restoreButton, 3);
        sViewsWithIds.put(R.id.backupButton, 4);
    }
    public final ConstraintLayout mboundView0;

    public BackupBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private BackupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are declared: slot 0 observes status and slot 1 observes loading. These
        // indices must match onFieldChange and the updateLiveDataRegistration calls.
        super(bindingComponent, root, 2
            , (Button) bindings[4]
            , (ProgressBar) bindings[1]
            , (Button) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.statusText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Any other local field id returns false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeProgressStatus((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeProgressLoading((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressStatus(LiveData<String> ProgressStatus, int fieldId) {
        // Only fieldId 0 marks the status dirty; any other property id returns false and is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressLoading(LiveData<Boolean> ProgressLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setProgressState((DriveViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProgressState(DriveViewModel ProgressState) {
        this.mProgress = ProgressState;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DriveViewModel progressState = mProgress;
        int progressLoadingViewVISIBLEViewGONE = 0;
        String progressStatusGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // The mask 0xd combines status (0x1), model (0x4) and all bindings (0x8). A status
            // change or a new model therefore rebuilds the text, but a change to loading alone
            // does not.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<String> progressStatus = null;
                if (progressState != null) {
                    // read progressState.status
                    progressStatus = progressState.status;
                }
                // Registering on every pass moves the observer onto the current model's LiveData.
                // With a null model, null is registered, which drops the previous observer.
                updateLiveDataRegistration(0, progressStatus);

                if (progressStatus != null) {
                    // read progressState.status.getValue()
                    progressStatusGetValue = progressStatus.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<Boolean> progressLoading = null;
                if (progressState != null) {
                    // read progressState.loading
                    progressLoading = progressState.loading;
                }
                updateLiveDataRegistration(1, progressLoading);

                // read progressState.loading.getValue()
                boolean progressLoadingGetValue = safeUnbox(progressLoading != null ? progressLoading.getValue() : null);
                if((dirtyFlags & 0xeL) != 0) {
                    if(progressLoadingGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // The visibility local starts at 0, which is View.VISIBLE. Only a false loading
                // value switches it to GONE: for example, loading true leaves 0 and both views
                // show.
                if (!progressLoadingGetValue) {
                    progressLoadingViewVISIBLEViewGONE = View.GONE;
                }
            }
        }
        // The progress bar and the status text always receive the same visibility value.
        if ((dirtyFlags & 0xeL) != 0) {
            this.progressBar.setVisibility(progressLoadingViewVISIBLEViewGONE);
            this.statusText.setVisibility(progressLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The text is written even when status has no value; in that case null is handed to
            // the adapter.
            TextViewBindingAdapter.setText(this.statusText, progressStatusGetValue);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressState.status
        flag 1 (0x2L): progressState.loading
        flag 2 (0x4L): progressState
        flag 3 (0x8L): all bindings
        flag 4 (0x10L): progressState.loading is false
        flag 5 (0x20L): progressState.loading is true
    flag mapping end*/
}
