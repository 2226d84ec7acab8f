/*
 * Binds a transactions screen whose collapsing header contains an included summary binding. The
 * view model's goalSummary supplies three LiveData strings: depositSummary becomes the included
 * binding's title, withdrawSummary its subtitle, and filterLabel the text of titleView. Each
 * LiveData is registered in its own slot, so a new value arrives through onFieldChange as a dirty
 * bit. The next executeBindings rewrites only the view that depends on it, then runs the included
 * binding's pending work. Lifecycle owner, invalidation and pending checks are also passed on to
 * the included binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.MainViewModel;
import app.viewmodel.transaction.TransactionDisplay;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.torvoria.savingsapp.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

public class TransactionsBinding extends CollapsingHeaderBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  // Bits 0x1, 0x2, 0x8: observed live data, 0x4: included summary, 0x10: view model, 0x20: full rebind.
  public long mDirtyFlags;
  public final LinearLayout summaryLayout;
  
  static {
    // 10 is the number of view slots in total; only slot 0 carries an include.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    // The root (slot 0) includes transaction_summary as slot 2, which mapBindings fills with that
    // layout's binding.
    TransactionsBinding.sIncludes.setIncludes(0, new String[] { "transaction_summary" }, new int[] { 2 }, new int[] { R.layout.transaction_summary });
    (sViewsWithIds = new SparseIntArray()).put(R.id.coordinatorLay, 3);
    TransactionsBinding.sViewsWithIds.put(R.id.appBarLay, 4);
    TransactionsBinding.sViewsWithIds.put(R.id.collapsingToolbarLay, 5);
    TransactionsBinding.sViewsWithIds.put(R.id.textFilter, 6);
    TransactionsBinding.sViewsWithIds.put(R.id.imageView25, 7);
    TransactionsBinding.sViewsWithIds.put(R.id.transactionList, 8);
    TransactionsBinding.sViewsWithIds.put(R.id.textEmpty, 9);
  }
  
  public TransactionsBinding(final DataBindingComponent dataBindingComponent, final View view) {
    this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, sIncludes, sViewsWithIds));
  }
  
  // Receives the layout's views as found by mapBindings(...), indexed like sViewsWithIds.
  private TransactionsBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] objects) {
    // The 4 is the number of observable slots, matching the four cases handled in onFieldChange.
    super(dataBindingComponent, view, 4, (AppBarLayout)objects[4], (CollapsingToolbarLayout)objects[5], (CoordinatorLayout)objects[3], (ImageView)objects[7], (TransactionSummaryBinding)objects[2], (TextView)objects[1], (TextView)objects[9], (TextView)objects[6], (RecyclerView)objects[8]);
    this.mDirtyFlags = -1L;
    (this.summaryLayout = (LinearLayout)objects[0]).setTag((Object)null);
    // Makes this binding the parent of the included summary binding.
    setContainedBinding(this.appBarContent);
    this.titleView.setTag((Object)null);
    view.setTag(R.id.dataBinding, (Object)this);
    // Sets bit 0x20 so the first pass reads all three strings.
    this.invalidateAll();
  }
  
  @Override
  public boolean onFieldChange(int i, final Object o, final int n) {
    boolean b = false;
    switch (i) {
      default: {
        return false;
      }
      case 3: {
        if (n == 0) {
          synchronized (this) {
            this.mDirtyFlags |= 0x8L;
            b = true;
            return b;
          }
        }
        return b;
      }
      case 2: {
        if (n == 0) {
          synchronized (this) {
            this.mDirtyFlags |= 0x4L;
            b = true;
            return b;
          }
        }
        return b;
      }
      case 1: {
        if (n == 0) {
          synchronized (this) {
            this.mDirtyFlags |= 0x2L;
            b = true;
            return b;
          }
        }
        return b;
      }
      case 0: {
        if (n == 0) {
          synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            b = true;
            return b;
          }
        }
        return b;
      }
    }
  }
  
  @Override
  public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.appBarContent.setLifecycleOwner(lifecycleOwner);
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (25 == variableId) {
      setViewModel((MainViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(final MainViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      this.mDirtyFlags |= 0x10L;
    }
    // 25 is the id passed to notifyPropertyChanged for the view model property, the same value MainBinding uses for
    // its view model.
    this.notifyPropertyChanged(25);
    this.requestRebind();
  }
  
  @Override
  public void executeBindings() {
    final long mDirtyFlags;
    synchronized (this) {
      // Copy and clear under the lock, so changes during the pass schedule another one.
      mDirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    final MainViewModel viewModel = this.viewModel;
    String s = null;
    String s2;
    String s3;
    // 0x3B is every bit except 0x4, so a change reported only for slot 2 skips all reads.
    if ((0x3BL & mDirtyFlags) != 0x0L) {
      TransactionDisplay m = null;
      if (viewModel != null) {
        // A null view model leaves m null. Each read below then registers null, dropping any
        // earlier observation, and yields a null string.
        m = viewModel.goalSummary;
      }
      String s4;
      if ((mDirtyFlags & 0x31L) != 0x0L) {
        LiveData<String> liveData;
        if (m != null) {
          liveData = m.depositSummary;
        }
        else {
          liveData = null;
        }
        // Slot 0 observes depositSummary; its changes come back as bit 0x1.
        this.updateLiveDataRegistration(0, liveData);
        if (liveData != null) {
          s4 = liveData.getValue();
        }
        else {
          s4 = null;
        }
      }
      else {
        s4 = null;
      }
      if ((mDirtyFlags & 0x32L) != 0x0L) {
        LiveData<String> liveData2;
        if (m != null) {
          liveData2 = m.filterLabel;
        }
        else {
          liveData2 = null;
        }
        // Slot 1 observes filterLabel; its changes come back as bit 0x2.
        this.updateLiveDataRegistration(1, liveData2);
        if (liveData2 != null) {
          s2 = liveData2.getValue();
        }
        else {
          s2 = null;
        }
      }
      else {
        s2 = null;
      }
      if ((mDirtyFlags & 0x38L) != 0x0L) {
        LiveData<String> liveData3;
        if (m != null) {
          liveData3 = m.withdrawSummary;
        }
        else {
          liveData3 = null;
        }
        // Slot 3 observes withdrawSummary; its changes come back as bit 0x8.
        this.updateLiveDataRegistration(3, liveData3);
        if (liveData3 != null) {
          s = liveData3.getValue();
        }
      }
      s3 = s4;
    }
    else {
      s3 = (s2 = null);
    }
    // 0x31 covers the deposit bit, the view model and a full rebind. Example: when only
    // withdrawSummary changes (0x8), the 0x38 branch alone runs and only the subtitle is
    // rewritten.
    if ((0x31L & mDirtyFlags) != 0x0L) {
      this.appBarContent.setTitle(s3);
    }
    if ((0x38L & mDirtyFlags) != 0x0L) {
      this.appBarContent.setSubtitle(s);
    }
    if ((mDirtyFlags & 0x32L) != 0x0L) {
      TextViewBindingAdapter.setText(this.titleView, s2);
    }
    // Runs the included binding's pending bindings in the same pass.
    executeBindingsOn(this.appBarContent);
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }
    if (this.appBarContent.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 32L;
    }
    // Invalidates the included binding too, so both rebind fully.
    this.appBarContent.invalidateAll();
    this.requestRebind();
  }
}
