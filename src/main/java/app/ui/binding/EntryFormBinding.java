/*
 * Abstract data-binding holder for an entry form: a subclass passes the inflated views to the
 * constructor, which keeps them in final fields so callers reach the widgets without looking views
 * up. It declares three abstract setters for a savings-list model, an add-entry model and a
 * schedule form, whose types match the three m-prefixed public fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.account.viewmodel.SavingsListViewModel;
import app.entry.viewmodel.AddEntryViewModel;
import app.viewmodel.schedule.ScheduleForm;

public abstract class EntryFormBinding extends ViewDataBinding {
    public SavingsListViewModel mViewModel;
    public AddEntryViewModel mEntryViewModel;
    public ScheduleForm mScheduleForm;


    public final TextView filterHintText;
    public final TextView subtitleText;
    public final TextInputEditText amountInput;
    public final TextInputLayout amountLayout;
    public final TextView dateText;
    public final ImageView iconImage;
    public final ConstraintLayout rootLayout;
    public final ImageButton actionButton;
    public final CheckBox reminderCheckBox;
    public final TextView noteLabel;
    public final RadioButton incomeRadio;
    public final MaterialButton saveButton;
    public final FormBindingBase toolbar;
    public final RadioButton expenseRadio;
    public final TextView totalText;
    public final Spinner accountSpinner;
    public final RadioGroup typeGroup;
    public final TextView dueText;

    /**
     * Parameter names do not match the fields they fill, so go by the assignments: account becomes
     * filterHintText, category subtitleText, dateIcon iconImage, noteLayout rootLayout, comment
     * and commentLayout become amountInput and amountLayout, noteLabel becomes totalText,
     * scheduleTitleTag becomes noteLabel, subtitleText becomes dueText, and topUp and withdraw
     * become incomeRadio and expenseRadio.
     */
    public EntryFormBinding(Object bindingComponent, View root, int localFieldCount, TextView account, ImageButton recurringSwitchTag, TextView category, TextView dueDate, ImageView accountIcon, ImageView dateIcon, ConstraintLayout noteLayout, MaterialButton transactionAddSaveTag, FormBindingBase transactionAddTagToolbar, TextInputEditText comment, TextInputLayout commentLayout, TextView noteLabel, Spinner accountSpinner, RadioButton topUp, RadioButton withdraw, TextView scheduleTitleTag, RadioGroup typeGroup, TextView dueDateTag, TextView subtitleText, CheckBox scheduleCheckTag) {
        super(bindingComponent, root, localFieldCount);
        this.filterHintText = account;
        this.actionButton = recurringSwitchTag;
        this.subtitleText = category;
        this.dateText = dueDate;
        this.iconImage = dateIcon;
        this.rootLayout = noteLayout;
        this.saveButton = transactionAddSaveTag;
        this.toolbar = transactionAddTagToolbar;
        this.amountInput = comment;
        this.amountLayout = commentLayout;
        this.totalText = noteLabel;
        this.accountSpinner = accountSpinner;
        this.incomeRadio = topUp;
        this.expenseRadio = withdraw;
        this.noteLabel = scheduleTitleTag;
        this.typeGroup = typeGroup;
        this.dueText = subtitleText;
        this.reminderCheckBox = scheduleCheckTag;
    }

    /**
     * The setter parameter names differ from the types they take; for example, setAccountItem
     * takes a SavingsListViewModel, the type of mViewModel, and setTagModel takes a ScheduleForm.
     */
    public abstract void setAccountItem(SavingsListViewModel accountItem);

    public abstract void setCategoryModel(AddEntryViewModel categoryModel);

    public abstract void setTagModel(ScheduleForm tagModel);



}
