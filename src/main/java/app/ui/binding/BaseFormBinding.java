/*
 * Abstract data-binding holder for a transaction entry form with amount, note and tag inputs, a
 * date button, a type spinner, a title and save and cancel buttons. It has one bound variable, the
 * TransactionState form data, and subclasses decide through setFormData how that state reaches the
 * views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.viewmodel.transaction.TransactionState;

public abstract class BaseFormBinding extends ViewDataBinding {
  public final Button saveButton;

  public final Button cancelButton;

  public final EditText inputAmount;

  public final EditText inputNote;

  /**
   * inputTag is an AutoCompleteTextView, so it can offer suggestions from an adapter while the
   * user types.
   */
  public final AutoCompleteTextView inputTag;

  public final ConstraintLayout rootLayout;

  public final MaterialButton dateButton;

  public final Spinner typeSpinner;

  public final TextView titleText;

  public TransactionState mFormData;

  /**
   * handleBar is accepted but no field keeps it; every other view is stored under its own name.
   */
  public BaseFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button saveButton, Button cancelButton, ImageView handleBar, EditText inputAmount,
      EditText inputNote, AutoCompleteTextView inputTag, ConstraintLayout rootLayout,
      MaterialButton dateButton, Spinner typeSpinner, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.inputAmount = inputAmount;
    this.inputNote = inputNote;
    this.inputTag = inputTag;
    this.rootLayout = rootLayout;
    this.dateButton = dateButton;
    this.typeSpinner = typeSpinner;
    this.titleText = titleText;
  }

  public abstract void setFormData(TransactionState formData);
}
