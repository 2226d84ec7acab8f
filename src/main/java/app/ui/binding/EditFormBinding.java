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

/**
 * Base for the edit form binding with three bindable models: edit data, account model and item
 * model.
 */
public abstract class EditFormBinding extends ViewDataBinding {
    public final MaterialButton accountAddButton;
    public final AutoFitGridRecyclerView accountGridView;
    public final TextInputEditText accountNameInput;
    public final TextInputLayout amountNameView;
    public final CheckBox isPrivateInput;
    public final FloatingActionButton itemAddButton;
    public final RecyclerView itemListView;
    public final MaterialButton itemTagButton;
    public final TextInputLayout nameBoxView;
    public final ImageButton saveButton;
    public final MaterialButton tagDeleteButton;
    public final TextView textView15;

    @Bindable
    public SavingsListViewModel mEditData;

    @Bindable
    public AddEntryViewModel mAccountModel;

    @Bindable
    public ScheduleForm mItemModel;

    /**
     * Argument order follows the layout, not the field order; the account delete button is stored
     * as tagDeleteButton, and the price and name input layouts are not stored.
     */
    public EditFormBinding(Object obj, View root, int variableCount, MaterialButton accountAddButton,
                              FloatingActionButton itemAddButton, TextInputEditText accountNameInput,
                              TextInputLayout nameBoxView, MaterialButton accountDeleteButton,
                              AutoFitGridRecyclerView accountGridView, TextInputLayout priceNameView,
                              TextInputLayout amountNameView, TextInputLayout nameInputView,
                              RecyclerView itemListView, MaterialButton itemTagButton, TextView textView15,
                              ImageButton saveButton, CheckBox isPrivateInput) {
        super(obj, root, variableCount);
        this.accountAddButton = accountAddButton;
        this.itemAddButton = itemAddButton;
        this.accountNameInput = accountNameInput;
        this.nameBoxView = nameBoxView;
        this.tagDeleteButton = accountDeleteButton;
        this.accountGridView = accountGridView;
        this.amountNameView = amountNameView;
        this.itemListView = itemListView;
        this.itemTagButton = itemTagButton;
        this.textView15 = textView15;
        this.saveButton = saveButton;
        this.isPrivateInput = isPrivateInput;
    }

    public abstract void setEditData(SavingsListViewModel editData);
    public abstract void setAccountModel(AddEntryViewModel accountModel);
    public abstract void setItemModel(ScheduleForm itemModel);
}
