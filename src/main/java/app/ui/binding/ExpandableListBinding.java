/*
 * Binds an expandable section to a ChildExpand view model. Clicks on the expand button toggle the
 * model, and the model's expanded flag decides whether the list below is shown. setViewModel
 * registers the model for change notifications in slot 0, and onFieldChange turns those
 * notifications into dirty bits. executeBindings recomputes visibility when the model is replaced,
 * when one of its properties reports a change, or when all bindings are invalidated.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.savingsapp.R;

import app.ui.expand.ChildExpand;
import app.ui.listeners.ItemClickListener;
import androidx.databinding.DataBindingComponent;

public class ExpandableListBinding extends BaseListBinding implements ItemClickListener.ItemClickCallback {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // expandChildBg and legendBackground are found by resource id and go to slots 3 and 4 of the
    // five-slot bindings array.
    sViewsWithIds.put(R.id.expandChildBg, 3);
    sViewsWithIds.put(R.id.legendBackground, 4);
  }

  public final View.OnClickListener mCallback1;

  /**
   * Dirty bits: 0x1 view model replaced or fully changed, 0x2 its property 10 changed, 0x4 full
   * invalidation. The start value of -1 marks every bit dirty until the constructor's
   * invalidateAll runs.
   */
  public long mDirtyFlags = -1;

  public ExpandableListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ExpandableListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The count of 1 reserves the single observation slot that setViewModel fills; slots 0 to 2
    // hold the container, the button and the list.
    super(bindingComponent, root, 1
        , (ImageButton) bindings[1], (ImageView) bindings[3]
        , (ImageView) bindings[4], (ConstraintLayout) bindings[0]
        , (RecyclerView) bindings[2]
        );
    this.expandButton.setTag(null);
    this.containerLayout.setTag(null);
    this.pieLegendList.setTag(null);
    setRootTag(root);
    mCallback1 = new ItemClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Only slot 0 is ever registered, so any other local field id reports no change.
      case 0 :
        return onChangeViewModel((ChildExpand) object, fieldId);
    }
    return false;
  }

  // fieldId 0 marks the whole view model as changed, 10 a single property of it
  private boolean onChangeViewModel(ChildExpand ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 10) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    // Any other property id of the model returns false and triggers no rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (9 == variableId) {
      setViewModel((ChildExpand) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(ChildExpand ViewModel) {
    // The new model is registered in slot 0 before it is stored, so its later changes come back
    // through onFieldChange with localFieldId 0.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ChildExpand viewModel = mViewModel;
    int childListViewVisibility = 0;
    boolean viewModelExpanded = false;

    if ((dirtyFlags & 0x7L) != 0) {
        // A null model counts as collapsed, so the list is set to GONE and gives up its layout
        // space instead of only turning invisible.
        if (viewModel != null) {
            viewModelExpanded = viewModel.expanded;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModelExpanded) {
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }
        }
        childListViewVisibility = ((viewModelExpanded) ? View.VISIBLE : View.GONE);
    }
    // Only a full invalidation (0x4) attaches the click listener; changes to the model leave the
    // listener in place.
    if ((dirtyFlags & 0x4L) != 0) {
        this.expandButton.setOnClickListener(mCallback1);
    }
    // Example: a property-10 notification sets 0x2, which the 0x7 mask matches, so visibility is
    // recomputed without touching the listener.
    if ((dirtyFlags & 0x7L) != 0) {
        this.pieLegendList.setVisibility(childListViewVisibility);
    }
  }

  @Override
  public final void onItemClick(int callbackArg_0, View callbackArg_1) {
    boolean viewModelJavaLangObjectNull = false;
    ChildExpand viewModel = mViewModel;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
        // The clicked view is passed on to toggleExpand; with no model bound, the click is
        // ignored.
        viewModel.toggleExpand(callbackArg_1);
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
        // This assigns 0x4, which the 0x7 visibility mask also covers, so one full pass both
        // attaches the listener and recomputes visibility.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }
}
