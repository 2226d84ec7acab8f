/*
 * Binds a budget list row. setAccount, setBudget and setBudgetItem, which setVariable also reaches
 * by id, store a value, set its dirty bit and request a rebind. executeBindings later reads and
 * clears the bits and updates only the views that depend on what changed. The remaining text and
 * progress come from BudgetCalculator and need both the account and the budget, while the label
 * and amount depend on the budget alone. A click on the root layout goes through mCallback18 to
 * onItemClick, which passes the current account and budget to the bound listeners.
 */
package app.ui.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.torvoria.savingsapp.R;

import app.chart.util.BudgetCalculator;
import app.finance.model.Account2;
import app.finance.model.Budget;
import app.list.adapter.TransactionClickListeners;
import app.support.BindingAdapters;
import app.ui.listeners.ItemClickListener;
import androidx.databinding.DataBindingComponent;

public class BudgetItemBinding extends BaseBudgetItemBinding implements ItemClickListener.ItemClickCallback {
  /**
   * These views are found by resource id instead of by binding tag; the tag icon goes to slot 5 of
   * the six-slot bindings array.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tagIcon, 5);
  }

  /**
   * Dirty bits: 0x1 budgetItem, 0x2 budget, 0x4 account, 0x8 full invalidation. The start value of
   * -1 marks every bit dirty until the constructor's invalidateAll sets it to 0x8.
   */
  public long mDirtyFlags = -1;

  public final ConstraintLayout mboundView0;

  public final View.OnClickListener mCallback18;

  public BudgetItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private BudgetItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 holds the amount, 2 the progress bar, 3 the remaining text, 4 the label, 5 the tag
    // icon and 0 the root ConstraintLayout.
    super(bindingComponent, root, 0
        , (TextView) bindings[3], (TextView) bindings[4]
        , (ProgressBar) bindings[2], (TextView) bindings[1]
        , (ImageView) bindings[5]
        );
    this.remainingText.setTag(null);
    this.labelText.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.progressBar.setTag(null);
    this.amountText.setTag(null);
    setRootTag(root);
    // The click listener is created once, with callback id 1, and is attached to the root in the
    // first full binding pass.
    mCallback18 = new ItemClickListener(this, 1);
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
    // Ids 1, 3 and 5 select account, budget and budgetItem; any other id returns false, so the
    // caller knows it was not consumed.
    if (1 == variableId) {
      setAccount((Account2) variable);
    } else if (3 == variableId) {
      setBudget((Budget) variable);
    } else if (5 == variableId) {
      setBudgetItem((TransactionClickListeners) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAccount(Account2 Account) {
    this.mAccount = Account;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setBudget(Budget Budget) {
    this.mBudget = Budget;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setBudgetItem(TransactionClickListeners BudgetItem) {
    this.mBudgetItem = BudgetItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // The flags are copied and cleared under the lock, so a setter called during this pass marks a
    // fresh pass and its change is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Budget budget = mBudget;
    Account2 account = mAccount;

    // budget or account changed
    if ((dirtyFlags & 0xeL) != 0) {
        // If either value is null, the remaining text and the progress keep their previous
        // content.
        if (account != null && budget != null) {
            Context context = this.remainingText.getContext();
            this.remainingText.setText(BudgetCalculator.getRemainingText(context, account, budget));
        }
        if (account != null && budget != null) {
            this.progressBar.setProgress(BudgetCalculator.getProgress(account, budget));
        }
    }
    // budget changed
    if ((dirtyFlags & 0xaL) != 0) {
        // Example: setBudget alone gives flags 0x2, which matches both 0xe and 0xa, so the
        // calculator views, the label and the amount are all refreshed.
        BindingAdapters.setBudgetTag(this.labelText, budget);
        BindingAdapters.setBudgetAmount(this.amountText, budget);
    }
    // Only a full invalidation (0x8) attaches the listener. A setBudgetItem call alone (0x1)
    // matches no mask, because the listener object is read at click time.
    if ((dirtyFlags & 0x8L) != 0) {
        this.mboundView0.setOnClickListener(mCallback18);
    }
  }

  @Override
  public final void onItemClick(int callbackArg_0, View callbackArg_1) {
    boolean budgetItemJavaLangObjectNull = false;
    // The fields are read at click time, so a click sees the latest values even before a pending
    // rebind runs; with no budgetItem bound, the click does nothing.
    TransactionClickListeners budgetItem = mBudgetItem;
    Budget budget = mBudget;
    Account2 account = mAccount;

    budgetItemJavaLangObjectNull = (budgetItem) != (null);
    if (budgetItemJavaLangObjectNull) {
        budgetItem.onItemClick.invoke(account, budget);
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
        // This assigns rather than ORs, so any pending bits are replaced by 0x8. Because 0x8 is
        // inside every mask executeBindings tests, the next pass still refreshes all views.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }
}
