/*
 * Abstract base binding for an edit form layout. It keeps twelve of the layout's views as public
 * fields and declares three bindable variables, each with an abstract setter for a concrete
 * subclass. Subclasses map the layout and then call the constructor with the views in layout
 * order, which differs from the field order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torvoria.savingsapp.view.AutoFitGridRecyclerView;

import app.account.viewmodel.SavingsListViewModel;
import app.entry.viewmodel.AddEntryViewModel;
import app.viewmodel.schedule.ScheduleForm;

public abstract class EditFormBinding extends ViewDataBinding {
    public final MaterialButton saveButton;
    public final AutoFitGridRecyclerView imagelist;
    public final TextInputEditText costInput;
    public final TextInputLayout inputLink;
    public final CheckBox checkBox;
    public final FloatingActionButton addButton;
    public final RecyclerView linkList;
    public final MaterialButton clearButton;
    public final TextInputLayout nameLayout;
    public final ImageButton closeButton;
    public final MaterialButton deleteButton;
    public final TextView titleText;

    @Bindable
    public SavingsListViewModel mEditData;

    @Bindable
    public AddEntryViewModel mAccountModel;

    @Bindable
    public ScheduleForm mItemModel;

    /**
     * Argument order follows the layout, not the field order; the account delete button is stored
     * as deleteButton, and the price and name input layouts are not stored.
     */
    public EditFormBinding(Object obj, View root, int variableCount, MaterialButton accountAddButton,
                              FloatingActionButton itemAddButton, TextInputEditText accountNameInput,
                              TextInputLayout nameBoxView, MaterialButton accountDeleteButton,
                              AutoFitGridRecyclerView accountGridView, TextInputLayout priceNameView,
                              TextInputLayout amountNameView, TextInputLayout nameInputView,
                              RecyclerView itemListView, MaterialButton itemTagButton, TextView textView15,
                              ImageButton saveButton, CheckBox isPrivateInput) {
        super(obj, root, variableCount);
        // The account add button becomes saveButton. The parameter named saveButton, an
        // ImageButton, is stored as closeButton further down, so check this mapping before
        // renaming either.
        this.saveButton = accountAddButton;
        this.addButton = itemAddButton;
        // The account name input is stored as costInput.
        this.costInput = accountNameInput;
        this.nameLayout = nameBoxView;
        this.deleteButton = accountDeleteButton;
        this.imagelist = accountGridView;
        // Of the price, amount and name layouts, only the amount layout is kept, under the name
        // inputLink.
        this.inputLink = amountNameView;
        this.linkList = itemListView;
        this.clearButton = itemTagButton;
        // The text view passed as textView15 becomes titleText.
        this.titleText = textView15;
        this.closeButton = saveButton;
        this.checkBox = isPrivateInput;
    }

    public abstract void setEditData(SavingsListViewModel editData);
    public abstract void setAccountModel(AddEntryViewModel accountModel);
    public abstract void setItemModel(ScheduleForm itemModel);
}
