/*
 * Binds a four-text summary row to the chartData OverviewViewModel held by a MainViewModel. The
 * date label, filter name, sort order and error message LiveData fill the amount, label, total and
 * rate views. Bits 1 to 8 belong to those four LiveData, 16 to setViewModel and 32 to
 * invalidateAll. executeBindings takes and clears the flags and rewrites only the views whose mask
 * meets them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.billing.MainViewModel;
import app.account.viewmodel.OverviewViewModel;

import com.torvoria.savingsapp.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;


public class SummaryBindingImpl extends SummaryBinding {
    /**
     * Starts with all bits set; the constructor's invalidateAll resets it to 32.
     */
    public long mDirtyFlags = -1;
    public final LinearLayout rootLayout;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The two images carry ids rather than binding tags and land in slots 5 and 6.
        sViewsWithIds.put(R.id.imageView23, 5);
        sViewsWithIds.put(R.id.imageView24, 6);
    }

    public SummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 is the root layout, 1 to 4 are the tagged text views, and 5 and 6 are the
        // images; there are no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private SummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes amountView, 3 labelView, 2 totalView and 4 rateView, following the
        // superclass argument order; the 4 local fields back ids 0 to 3.
        super(bindingComponent, root, 4, (TextView) bindings[1], (TextView) bindings[3], (ImageView) bindings[5], (ImageView) bindings[6], (TextView) bindings[2], (TextView) bindings[4]);
        this.amountView.setTag((Object) null);
        this.labelView.setTag((Object) null);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tags that mapBindings matched leaves each view's tag free.
        this.rootLayout.setTag((Object) null);
        this.totalView.setTag((Object) null);
        this.rateView.setTag((Object) null);
        // Lets this binding be found later from its root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 lies in every mask executeBindings tests (63, 49, 50, 52, 56), so all four views
            // are refilled.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no included layouts, only this binding's own flags decide the answer.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean viewModelDateLabel = true;
        LiveData<Object> liveData;
        // Only fieldId 0 records a change. It sets bit 1 shifted left by the local field id (0
        // date label, 1 error message, 2 filter name, 3 sort order) and returns true to request a
        // rebind; other fieldIds return false.
        switch (localFieldId) {
            case 0:
                liveData = (LiveData) object;
                if (fieldId != 0) {
                    viewModelDateLabel = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }
                }
                return viewModelDateLabel;
            case 1:
                liveData = (LiveData) object;
                if (fieldId != 0) {
                    viewModelDateLabel = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 2;
                    }
                }
                return viewModelDateLabel;
            case 2:
                liveData = (LiveData) object;
                if (fieldId != 0) {
                    viewModelDateLabel = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 4;
                    }
                }
                return viewModelDateLabel;
            case 3:
                liveData = (LiveData) object;
                if (fieldId != 0) {
                    viewModelDateLabel = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 8;
                    }
                }
                return viewModelDateLabel;
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 25 is accepted; other ids return false.
        if (25 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 16 is part of every view mask, so a new view model refreshes all four texts.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(25);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a change arriving during this pass
            // sets a bit for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MainViewModel viewModel = this.viewModel;
        String viewModelSortOrder = null;
        String viewModelDateLabel = null;
        String viewModelErrorMessage = null;
        OverviewViewModel chartData = null;
        String viewModelFilterName = null;
        // 63 covers all six bits. With a null view model or null chartData, each registration is
        // dropped and each text read here stays null.
        if ((dirtyFlags & 63) != 0) {
            if (viewModel != null) {
                chartData = viewModel.chartData;
            }
            // 49 is 32, 16 and the date label's bit 1, so a filter-name change (bit 4) skips this
            // block: 4 & 49 is 0.
            if ((dirtyFlags & 49) != 0) {
                LiveData<String> dateLabel;
                if (chartData != null) {
                    dateLabel = chartData.dateLabel;
                } else {
                    dateLabel = null;
                }
                // Moves local field 0 onto the current LiveData, so its changes come back through
                // onFieldChange case 0.
                updateLiveDataRegistration(0, dateLabel);
                if (dateLabel != null) {
                    viewModelDateLabel = (String) dateLabel.getValue();
                }
            }
            if ((dirtyFlags & 50) != 0) {
                LiveData<String> errorMessage;
                if (chartData != null) {
                    errorMessage = chartData.errorMessage;
                } else {
                    errorMessage = null;
                }
                updateLiveDataRegistration(1, errorMessage);
                if (errorMessage != null) {
                    viewModelErrorMessage = (String) errorMessage.getValue();
                }
            }
            if ((dirtyFlags & 52) != 0) {
                LiveData<String> filterName;
                if (chartData != null) {
                    filterName = chartData.filterName;
                } else {
                    filterName = null;
                }
                updateLiveDataRegistration(2, filterName);
                if (filterName != null) {
                    viewModelFilterName = (String) filterName.getValue();
                }
            }
            if ((dirtyFlags & 56) != 0) {
                LiveData<String> sortOrder;
                if (chartData != null) {
                    sortOrder = chartData.sortOrder;
                } else {
                    sortOrder = null;
                }
                updateLiveDataRegistration(3, sortOrder);
                if (sortOrder != null) {
                    viewModelSortOrder = (String) sortOrder.getValue();
                }
            }
        }
        // Each view uses the same mask as the block that read its value, so a string is written
        // only right after it was read.
        if ((dirtyFlags & 49) != 0) {
            TextViewBindingAdapter.setText(this.amountView, viewModelDateLabel);
        }
        if ((dirtyFlags & 52) != 0) {
            TextViewBindingAdapter.setText(this.labelView, viewModelFilterName);
        }
        if ((dirtyFlags & 56) != 0) {
            TextViewBindingAdapter.setText(this.totalView, viewModelSortOrder);
        }
        // Example: the error message changes and sets bit 2; only 2 & 50 is nonzero, so only
        // rateView is rewritten.
        if ((dirtyFlags & 50) != 0) {
            TextViewBindingAdapter.setText(this.rateView, viewModelErrorMessage);
        }
    }
}
