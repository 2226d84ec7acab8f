/*
 * Base binding for a transaction form. It keeps the save and cancel buttons, the name input and
 * three check boxes, and declares setFormViewModel for subclasses to store the TransactionEditor
 * in formViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.viewmodel.schedule.TransactionEditor;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FormBindingBase extends ViewDataBinding
{
    public final Button cancelButton;
    public final CheckBox firstCheckBox;
    public TransactionEditor formViewModel;
    public final TextInputEditText nameInput;
    public final Button saveButton;
    public final CheckBox secondCheckBox;
    public final CheckBox thirdCheckBox;
    
    /**
     * The TextInputLayout and TextView arguments are accepted but not kept in any field. n is
     * passed to ViewDataBinding as the count of observable slots.
     */
    public FormBindingBase(final Object o, final View view, final int n, final Button saveButton, final TextInputEditText nameInput, final TextInputLayout textInputLayout, final Button cancelButton, final TextView textView, final CheckBox firstCheckBox, final CheckBox secondCheckBox, final CheckBox thirdCheckBox) {
        super(o, view, n);
        this.saveButton = saveButton;
        this.nameInput = nameInput;
        this.cancelButton = cancelButton;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.thirdCheckBox = thirdCheckBox;
    }
    
    public abstract void setFormViewModel(final TransactionEditor p0);
}
