/*
 * Binds a list/calendar radio toggle to a MainViewModel. When the model's transactionStore is
 * present, a ViewModeListener is attached to the radio group and writes the checked button's id
 * into that store's viewMode. setSummaryModel, which setVariable reaches with id 25, stores the
 * model and marks it dirty, and executeBindings then reattaches or clears the listener. One
 * listener instance is kept across passes, and only its target store is replaced.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.torvoria.savingsapp.R;

import app.billing.MainViewModel;
import app.viewmodel.schedule.ScheduleDisplayViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.RadioGroupBindingAdapter;

public class ViewToggleBinding extends SortBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The two radio buttons are found by resource id and go to slots 3 and 2; the radio group
    // comes from slot 1 and the root from slot 0.
    sViewsWithIds.put(R.id.viewList, 2);
    sViewsWithIds.put(R.id.viewCalendar, 3);
  }

  public ViewModeListener mCheckedListener;

  /**
   * Dirty bits: 0x1 summary model, 0x2 full invalidation; executeBindings tests both together as
   * 0x3.
   */
  public long mDirtyFlags = -1;

  public final ConstraintLayout mboundView0;

  public ViewToggleBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ViewToggleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RadioButton) bindings[3], (RadioButton) bindings[2]
        , (RadioGroup) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.radioGroup.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (25 == variableId) {
      setSummaryModel((MainViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSummaryModel(MainViewModel SummaryModel) {
    this.mSummaryModel = SummaryModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MainViewModel summaryModel = mSummaryModel;
    ViewModeListener checkedListener = null;

    if ((dirtyFlags & 0x3L) != 0) {
        ScheduleDisplayViewModel summaryModelTransactionStore = null;
        // transactionStore is read only during a pass, so a store replaced inside the same model
        // is seen only after setSummaryModel or invalidateAll.
        if (summaryModel != null) {
            summaryModelTransactionStore = summaryModel.transactionStore;
        }
        // the listener is reused and only pointed at the current view model
        if (summaryModelTransactionStore != null) {
            if (mCheckedListener == null) {
                mCheckedListener = new ViewModeListener();
            }
            checkedListener = mCheckedListener;
            checkedListener.value = summaryModelTransactionStore;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // When the model or its store is null, checkedListener stays null and the group is left
        // without a change listener.
        RadioGroupBindingAdapter.setListeners(this.radioGroup, checkedListener, null);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns 0x2 over any pending bits; it lies inside the 0x3 mask, so the next pass
        // rebuilds the listener state.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * The class is static, so it holds no reference to the binding. Its value must be set before the
   * group reports a change, and executeBindings sets it before attaching the listener.
   */
  public static class ViewModeListener implements RadioGroup.OnCheckedChangeListener {
      public ScheduleDisplayViewModel value;

      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
          // checkedId is the id of the newly checked RadioButton, or -1 when the selection is
          // cleared.
          value.viewMode.setValue(checkedId);
      }
  }
}
