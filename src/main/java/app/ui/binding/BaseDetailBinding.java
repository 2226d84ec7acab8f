/*
 * Abstract data-binding holder for a transaction detail view with confirm and cancel buttons. It
 * keeps the title, tag, amount, date, icon and note views and four bound variables: a selected
 * flag, the transaction, the listeners and a ChildExpand item. Subclasses implement the setters
 * and so decide how each variable reaches the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.list.adapter.TransactionListeners;
import app.finance.model.Transaction;
import app.ui.expand.ChildExpand;

public abstract class BaseDetailBinding extends ViewDataBinding {
  public static final int NO_FLAGS;

  public final ConstraintLayout rootLayout;

  public final TextView titleText;

  public final MaterialButton confirmButton;

  public final MaterialButton cancelButton;

  public final TextView tagText;

  public final TextView amountText;

  public final TextView dateText;

  public final ImageView iconImage;

  public final TextView noteText;

  /**
   * mSelected is a boxed Boolean, so it can also be null before a value is bound.
   */
  public Boolean mSelected;

  public Transaction mTransaction;

  public TransactionListeners mListener;

  public ChildExpand mItem;

  static {
    NO_FLAGS = 0;
  }

  /**
   * handleBar is accepted but not stored; the other nine views are assigned to fields in the order
   * received.
   */
  public BaseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView handleBar, TextView titleText,
      MaterialButton confirmButton, MaterialButton cancelButton, TextView tagText,
      TextView amountText, TextView dateText, ImageView iconImage, TextView noteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.tagText = tagText;
    this.amountText = amountText;
    this.dateText = dateText;
    this.iconImage = iconImage;
    this.noteText = noteText;
  }

  /**
   * No getters exist for these variables, so the m-prefixed fields are the only way to read them
   * back.
   */
  public abstract void setSelected(Boolean selected);

  public abstract void setTransaction(Transaction summary);

  public abstract void setListener(TransactionListeners goal);

  public abstract void setItem(ChildExpand item);
}
