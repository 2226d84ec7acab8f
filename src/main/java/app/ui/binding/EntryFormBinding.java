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

/**
 * Abstract binding for the entry form. It holds typed references to the form's views and three
 * bound models.
 */
public abstract class EntryFormBinding extends ViewDataBinding {
    public SavingsListViewModel mAccountItem;
    public AddEntryViewModel mCategoryModel;
    public ScheduleForm mTagModel;


    public final TextView account;
    public final TextView category;
    public final TextInputEditText comment;
    public final TextInputLayout commentLayout;
    public final TextView dueDate;
    public final ImageView dateIcon;
    public final ConstraintLayout noteLayout;
    public final ImageButton recurringSwitchTag;
    public final CheckBox scheduleCheckTag;
    public final TextView scheduleTitleTag;
    public final RadioButton topUp;
    public final MaterialButton transactionAddSaveTag;
    public final FormBindingBase transactionAddTagToolbar;
    public final RadioButton withdraw;
    public final TextView noteLabel;
    public final Spinner accountSpinner;
    public final RadioGroup typeGroup;
    public final TextView subtitleText;

    /**
     * accountIcon and dueDateTag are accepted but not stored. The parameter order differs from the
     * field order, so callers must follow the parameter list.
     */
    public EntryFormBinding(Object bindingComponent, View root, int localFieldCount, TextView account, ImageButton recurringSwitchTag, TextView category, TextView dueDate, ImageView accountIcon, ImageView dateIcon, ConstraintLayout noteLayout, MaterialButton transactionAddSaveTag, FormBindingBase transactionAddTagToolbar, TextInputEditText comment, TextInputLayout commentLayout, TextView noteLabel, Spinner accountSpinner, RadioButton topUp, RadioButton withdraw, TextView scheduleTitleTag, RadioGroup typeGroup, TextView dueDateTag, TextView subtitleText, CheckBox scheduleCheckTag) {
        super(bindingComponent, root, localFieldCount);
        this.account = account;
        this.recurringSwitchTag = recurringSwitchTag;
        this.category = category;
        this.dueDate = dueDate;
        this.dateIcon = dateIcon;
        this.noteLayout = noteLayout;
        this.transactionAddSaveTag = transactionAddSaveTag;
        this.transactionAddTagToolbar = transactionAddTagToolbar;
        this.comment = comment;
        this.commentLayout = commentLayout;
        this.noteLabel = noteLabel;
        this.accountSpinner = accountSpinner;
        this.topUp = topUp;
        this.withdraw = withdraw;
        this.scheduleTitleTag = scheduleTitleTag;
        this.typeGroup = typeGroup;
        this.subtitleText = subtitleText;
        this.scheduleCheckTag = scheduleCheckTag;
    }

    /**
     * The setters below are implemented per layout variant. Each stores the model in its m-field
     * and schedules a rebind.
     */
    public abstract void setAccountItem(SavingsListViewModel accountItem);

    public abstract void setCategoryModel(AddEntryViewModel categoryModel);

    public abstract void setTagModel(ScheduleForm tagModel);



}
