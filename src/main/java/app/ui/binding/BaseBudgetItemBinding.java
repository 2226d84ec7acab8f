/*
 * Abstract data-binding holder for a budget list row. It keeps the row's remaining, label,
 * progress and amount views and three bound variables: the click listeners, the account and the
 * budget. Subclasses implement the setters that record these and schedule a rebind. The static
 * inflate builds the row from R.layout.list_item_budget through DataBindingUtil, which returns the
 * binding type it maps to that layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.finance.model.Account2;
import app.finance.model.Budget;
import app.list.adapter.TransactionClickListeners;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.torvoria.savingsapp.R;

public abstract class BaseBudgetItemBinding extends ViewDataBinding {
  public static final int NO_FLAGS;

  public final TextView remainingText;

  public final TextView labelText;

  public final ProgressBar progressBar;

  public final TextView amountText;

  public TransactionClickListeners mBudgetItem;

  public Account2 mAccount;

  public Budget mBudget;

  static {
    NO_FLAGS = 0;
  }

  /**
   * tagIcon is accepted but no field keeps it; only the four text and progress views are stored.
   */
  public BaseBudgetItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView remainingText, TextView labelText, ProgressBar progressBar, TextView amountText,
      ImageView tagIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.remainingText = remainingText;
    this.labelText = labelText;
    this.progressBar = progressBar;
    this.amountText = amountText;
  }

  public static BaseBudgetItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.list_item_budget, root, attachToRoot);
  }

  /**
   * The getters return whatever the subclass setters last stored, and null before the first call.
   */
  public TransactionClickListeners getBudgetItem() {
    return mBudgetItem;
  }

  public Account2 getAccount() {
    return mAccount;
  }

  public Budget getBudget() {
    return mBudget;
  }

  public abstract void setBudgetItem(TransactionClickListeners budgetItem);

  public abstract void setAccount(Account2 account);

  public abstract void setBudget(Budget budget);
}
