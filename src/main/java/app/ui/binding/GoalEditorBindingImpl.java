/*
 * Binds an edit form to three models: AddEntryViewModel drives most inputs, the checkbox and four
 * buttons, SavingsListViewModel drives titleInput and the clear button's color, and ScheduleForm
 * drives the summary text. Setters and observable callbacks OR bits into mDirtyFlags and request a
 * rebind. executeBindings takes and clears that mask, re-reads only the sources whose bits are
 * set, and pushes them into the views. Four InverseBindingListeners copy typed text back into
 * model fields, clicks reach onItemClick through fixed ids, and ItemSwitchListener rules on
 * checkbox ticks. The constructor ends with invalidateAll, whose bit makes the first pass attach
 * the click listeners and text watchers.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.view.AutoFitGridRecyclerView;

import java.util.Objects;

import app.support.BindingAdapters;
import app.account.viewmodel.SavingsListViewModel;
import app.entry.viewmodel.AddEntryViewModel;
import app.entry.viewmodel.ViewEvents;
import app.ui.listeners.ItemClickListener;
import app.viewmodel.schedule.ScheduleForm;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import app.common.tools.outline.StringFormatter;

public class GoalEditorBindingImpl extends EditFormBinding implements ItemClickListener.ItemClickCallback {

    /**
     * Maps the ids of views that carry no binding tag to their slots in the array that mapBindings
     * fills. The three input layouts land in slots 15, 16 and 17 of the 18 slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ScrollView scrollView;
    public final TextInputEditText titleInput;
    public final TextInputEditText linkInput;
    public final TextInputEditText amountInput;
    /**
     * Each click listener is an ItemClickListener that holds a fixed id, so all five buttons end
     * in onItemClick, which switches on that id.
     */
    public final View.OnClickListener saveClickListener;
    public final View.OnClickListener deleteClickListener;
    public final View.OnClickListener clearClickListener;
    public final View.OnClickListener closeClickListener;
    public final View.OnClickListener addClickListener;
    /**
     * Created on the first pass that binds a non-null accountModel and reused after that. Its
     * viewModel field is pointed at the current accountModel on each such pass.
     */
    public GoalEditorBindingImpl.ItemSwitchListener checkedListener;
    /**
     * The four watchers are built in the constructor but are attached to their inputs only on a
     * pass with the 16384 bit set, which invalidateAll provides.
     */
    public InverseBindingListener titleWatcher;
    public InverseBindingListener descriptionWatcher;
    public InverseBindingListener linkWatcher;
    public InverseBindingListener amountWatcher;
    /**
     * Pending work, kept as bits: 1 to 1024 stand for observable slots 0 to 10, and 2048, 4096 and
     * 8192 stand for a new itemModel, accountModel or editData. 16384 means a full refresh. Every
     * read and write of this field happens inside synchronized (this).
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.inputTitle, 15);
        sViewsWithIds.put(R.id.inputDescription, 16);
        sViewsWithIds.put(R.id.inputLink, 17);
    }

    public GoalEditorBindingImpl(final DataBindingComponent context, final View root) {
        // mapBindings walks the view tree once and fills an 18-entry array. The private
        // constructor then reads every view from that array by index.
        this(context, root, mapBindings(context, root, 18, null, sViewsWithIds));
    }

    // The views are mapped once and handed to the superclass constructor.
    private GoalEditorBindingImpl(final DataBindingComponent context, final View root, final Object[] bindings) {
        // The 11 passed up matches the observable slots 0 to 10 that onFieldChange handles. Slots
        // 15 to 17 are the layouts located by id through sViewsWithIds.
        super(context, root, 11, (MaterialButton) bindings[7], (FloatingActionButton) bindings[14],
                (TextInputEditText) bindings[3], (TextInputLayout) bindings[2], (MaterialButton) bindings[11],
                (AutoFitGridRecyclerView) bindings[8], (TextInputLayout) bindings[16], (TextInputLayout) bindings[17],
                (TextInputLayout) bindings[15], (RecyclerView) bindings[6], (MaterialButton) bindings[12],
                (TextView) bindings[10], (ImageButton) bindings[13], (CheckBox) bindings[9]);
        // Two-way binding: text typed into costInput goes back into accountModel.noteInput. A null
        // model or field drops the edit silently.
        this.titleWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String oldInput = TextViewBindingAdapter.getTextString(costInput);
                if (mAccountModel != null) {
                    final ObservableField<String> nameObservable = mAccountModel.noteInput;
                    if (nameObservable != null) {
                        nameObservable.set(oldInput);
                    }
                }
            }
        };
        // titleInput is paired with the editData model, not with accountModel. Typed text goes
        // into mEditData.query, and executeBindings writes query back into titleInput, so the two
        // stay in step.
        this.descriptionWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String oldInput = TextViewBindingAdapter.getTextString(titleInput);
                if (mEditData != null) {
                    final ObservableField<String> nameObservable = mEditData.query;
                    if (nameObservable != null) {
                        nameObservable.set(oldInput);
                    }
                }
            }
        };
        // Text typed into linkInput goes into accountModel.title, the same field that
        // executeBindings copies into linkInput on a title or accountModel pass.
        this.linkWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String oldInput = TextViewBindingAdapter.getTextString(linkInput);
                if (mAccountModel != null) {
                    final ObservableField<String> nameObservable = mAccountModel.title;
                    if (nameObservable != null) {
                        nameObservable.set(oldInput);
                    }
                }
            }
        };
        // Text typed into amountInput goes into accountModel.dateInput. With no accountModel, or
        // with a null dateInput, the typed text stays only in the view.
        this.amountWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String oldInput = TextViewBindingAdapter.getTextString(amountInput);
                if (mAccountModel != null) {
                    final ObservableField<String> nameObservable = mAccountModel.dateInput;
                    if (nameObservable != null) {
                        nameObservable.set(oldInput);
                    }
                }
            }
        };
        this.mDirtyFlags = -1L;
        // Clearing each tag removes the markers that mapBindings used to find the bound views.
        this.saveButton.setTag(null);
        this.addButton.setTag(null);
        this.costInput.setTag(null);
        this.nameLayout.setTag(null);
        this.deleteButton.setTag(null);
        this.imagelist.setTag(null);
        this.linkList.setTag(null);
        // The scroll view and the three inputs are fields of this class rather than of the
        // superclass, so they are cast from the array here. Slot 0 holds the root.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.titleInput = (TextInputEditText) bindings[1];
        this.titleInput.setTag(null);
        this.linkInput = (TextInputEditText) bindings[4];
        this.linkInput.setTag(null);
        this.amountInput = (TextInputEditText) bindings[5];
        this.amountInput.setTag(null);
        this.clearButton.setTag(null);
        this.titleText.setTag(null);
        this.closeButton.setTag(null);
        this.checkBox.setTag(null);
        // Storing the binding on the root under R.id.dataBinding lets data-binding lookups on that
        // view return this instance.
        root.setTag(R.id.dataBinding, this);
        // The second argument is the id passed back to onItemClick. Add and close both send
        // the category event, delete (ids 5 and 4).
        this.addClickListener = new ItemClickListener(this, 5);
        // Delete uses id 2, which onItemClick turns into the open event. Save uses id 1 for the
        // save event, and clear uses id 3 for the colorSelected event of editData.
        this.deleteClickListener = new ItemClickListener(this, 2);
        this.saveClickListener = new ItemClickListener(this, 1);
        this.clearClickListener = new ItemClickListener(this, 3);
        this.closeClickListener = new ItemClickListener(this, 4);
        // Runs last, so the rebind it schedules finds every listener and watcher already built. It
        // sets the mask to the full-refresh bit.
        this.invalidateAll();
    }

    /**
     * localFieldId is the slot number that executeBindings gave to updateRegistration or
     * updateLiveDataRegistration, and each slot sets its own bit. Returning true asks the base
     * class for a rebind; an unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAccountModelDateInput((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeAccountModelCostLabel((LiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModelThemeColor((LiveData<Integer>) object, fieldId);
            case 3:
                return onChangeAccountModelNoteInput((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeAccountModelCategory((LiveData<String>) object, fieldId);
            case 5:
                return onChangeAccountModelGoalEnabled((LiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeAccountModelHasCategories((LiveData<Boolean>) object, fieldId);
            case 7:
                return onChangeViewModelQuery((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeAccountModelTitle((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeAccountModelHasTags((LiveData<Boolean>) object, fieldId);
            case 10:
                return onChangeItemModelSaveSummary((LiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 is the whole-object id that ObservableField and LiveData changes report, so any
     * other property id is ignored. The bit is 1 shifted left by the slot: slot 0 here gives 1,
     * and slot 3 for noteInput gives 8.
     */
    private boolean onChangeAccountModelDateInput(final ObservableField<String> accountModelDateInput, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountModelCostLabel(final LiveData<String> accountModelCostLabel, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * themeColor belongs to editData, so its bit 4 sits in the 24708 and 24580 masks of
     * executeBindings rather than in the accountModel masks.
     */
    private boolean onChangeViewModelThemeColor(final LiveData<Integer> viewModelThemeColor, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountModelNoteInput(final ObservableField<String> accountModelNoteInput, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountModelCategory(final LiveData<String> accountModelCategory, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountModelGoalEnabled(final LiveData<Boolean> accountModelGoalEnabled, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountModelHasCategories(final LiveData<Boolean> accountModelHasCategories, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelQuery(final ObservableField<String> viewModelQuery, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountModelTitle(final ObservableField<String> accountModelTitle, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountModelHasTags(final LiveData<Boolean> accountModelHasTags, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 512L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 1024 appears only in the 19456 mask, so a saveSummary change refreshes titleText and
     * nothing else.
     */
    private boolean onChangeItemModelSaveSummary(final LiveData<String> itemModelSaveSummary, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1024L;
            }
            return true;
        }
        return false;
    }

    /**
     * The ids are the variable ids that the data-binding layer passes in. Any other id returns
     * false, which tells the caller that this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setEditData((SavingsListViewModel) variable);
        } else if (11 == variableId) {
            setAccountModel((AddEntryViewModel) variable);
        } else if (19 == variableId) {
            setItemModel((ScheduleForm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The model is stored before the bit is set, so the scheduled pass reads the new one. Bit 8192
     * reaches both editData blocks, theme color and query.
     */
    @Override
    public void setEditData(final SavingsListViewModel viewModel) {
        this.mEditData = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8192L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    /**
     * Bit 4096 is inside every accountModel mask (20480 to 21371). A new accountModel therefore
     * re-reads all its fields, re-registers their observers and rewires the checkbox listener.
     */
    @Override
    public void setAccountModel(final AddEntryViewModel accountModel) {
        this.mAccountModel = accountModel;
        synchronized (this) {
            this.mDirtyFlags |= 4096L;
        }
        notifyPropertyChanged(11);
        requestRebind();
    }

    /**
     * Bit 2048 is only in the 19456 mask, so a new itemModel refreshes just the summary text.
     */
    @Override
    public void setItemModel(final ScheduleForm itemModel) {
        this.mItemModel = itemModel;
        synchronized (this) {
            this.mDirtyFlags |= 2048L;
        }
        notifyPropertyChanged(19);
        requestRebind();
    }

    /**
     * Snapshots mDirtyFlags and clears it under the lock, so a change that arrives during the pass
     * sets fresh bits for the next pass. The three models are read once into locals, and every
     * block uses those locals.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        String itemModelSaveSummaryGet = null;
        String accountModelDateInputGet = null;
        String accountModelCostLabelGet = null;
        String accountModelNoteInputGet = null;
        String accountModelCategoryGet = null;
        String accountModelTitleGet = null;
        String viewModelQueryGet = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ScheduleForm itemModel = this.mItemModel;
        final AddEntryViewModel accountModel = this.mAccountModel;
        final SavingsListViewModel viewModel = this.mEditData;
        // These defaults are used only when their block is skipped. In that case the matching view
        // update below is skipped too, because both test the same mask.
        int goalEnabledVisibility = 0;
        ItemSwitchListener accountModelCheckedListener = null;
        boolean goalEnabled = false;
        int hasCategoriesVisibility = 0;
        int hasTagsVisibility = 0;
        int viewModelThemeColorValue = 0;
        // Example: after setItemModel the mask holds 2048, and 2048 & 19456 is non-zero, so
        // saveSummary is re-read. After setAccountModel alone, 4096 & 19456 is 0, so it is not
        // re-read.
        if ((dirtyFlags & 19456L) != 0L) {
            LiveData<String> itemModelSaveSummary = null;
            if (itemModel != null) {
                itemModelSaveSummary = itemModel.saveSummary;
            }
            // updateLiveDataRegistration moves the observer for slot 10 from the previous LiveData
            // to this one. With null, the slot observes nothing until a later pass.
            this.updateLiveDataRegistration(10, itemModelSaveSummary);
            if (itemModelSaveSummary != null) {
                itemModelSaveSummaryGet = itemModelSaveSummary.getValue();
            }
        }
        // 21371 is the union of the accountModel masks below, each of which is 16384 plus 4096
        // plus one field bit. Example: a noteInput change sets 8, and of the inner masks only
        // 20488 contains it, so only noteInput is re-read.
        if ((dirtyFlags & 21371L) != 0L) {
            if ((dirtyFlags & 20481L) != 0L) {
                ObservableField<String> accountModelDateInput = null;
                if (accountModel != null) {
                    accountModelDateInput = accountModel.dateInput;
                }
                this.updateRegistration(0, accountModelDateInput);
                if (accountModelDateInput != null) {
                    accountModelDateInputGet = accountModelDateInput.get();
                }
            }
            if ((dirtyFlags & 20482L) != 0L) {
                LiveData<String> accountModelCostLabel = null;
                if (accountModel != null) {
                    accountModelCostLabel = accountModel.costLabel;
                }
                this.updateLiveDataRegistration(1, accountModelCostLabel);
                if (accountModelCostLabel != null) {
                    accountModelCostLabelGet = accountModelCostLabel.getValue();
                }
            }
            if ((dirtyFlags & 20488L) != 0L) {
                ObservableField<String> accountModelNoteInput = null;
                if (accountModel != null) {
                    accountModelNoteInput = accountModel.noteInput;
                }
                this.updateRegistration(3, accountModelNoteInput);
                if (accountModelNoteInput != null) {
                    accountModelNoteInputGet = accountModelNoteInput.get();
                }
            }
            if ((dirtyFlags & 20496L) != 0L) {
                LiveData<String> accountModelCategory = null;
                if (accountModel != null) {
                    accountModelCategory = accountModel.category;
                }
                this.updateLiveDataRegistration(4, accountModelCategory);
                if (accountModelCategory != null) {
                    accountModelCategoryGet = accountModelCategory.getValue();
                }
            }
            if ((dirtyFlags & 20512L) != 0L) {
                LiveData<Boolean> accountModelGoalEnabled = null;
                if (accountModel != null) {
                    accountModelGoalEnabled = accountModel.goalEnabled;
                }
                this.updateLiveDataRegistration(5, accountModelGoalEnabled);
                // safeUnbox turns a null LiveData value into false. A missing model or value
                // therefore hides the goal views and unchecks the box.
                goalEnabled = ViewDataBinding.safeUnbox(accountModelGoalEnabled != null ?
                        accountModelGoalEnabled.getValue() :
                        null);
                if ((dirtyFlags &
                        20512L) != 0L) {
                    if (goalEnabled) {
                        dirtyFlags |= 262144L;
                    } else {
                        dirtyFlags |= 131072L;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE, which are applied to deleteButton and
                // titleText below.
                if (goalEnabled) {
                    goalEnabledVisibility = 0;
                } else {
                    goalEnabledVisibility = 8;
                }
            }
            if ((dirtyFlags & 20544L) != 0L) {
                LiveData<Boolean> accountModelHasCategories = null;
                if (accountModel != null) {
                    accountModelHasCategories = accountModel.hasCategories;
                }
                this.updateLiveDataRegistration(6, accountModelHasCategories);
                // hasCategories and hasTags follow the same rule: a null or false value hides
                // imagelist or linkList.
                final boolean accountModelHasCategoriesBoolean = ViewDataBinding.safeUnbox(accountModelHasCategories != null ?
                        accountModelHasCategories.getValue() :
                        null);
                if ((dirtyFlags & 20544L) != 0L) {
                    if (accountModelHasCategoriesBoolean) {
                        dirtyFlags |= 65536L;
                    } else {
                        dirtyFlags |= 32768L;
                    }
                }
                if (accountModelHasCategoriesBoolean) {
                    hasCategoriesVisibility = 0;
                } else {
                    hasCategoriesVisibility = 8;
                }
            }
            // Runs on a full pass or an accountModel pass. With a null accountModel the local
            // listener stays null, and setListeners at the end of the method then detaches any
            // earlier listener.
            if ((dirtyFlags & 20480L) != 0L && accountModel != null) {
                ItemSwitchListener accountModelCheckedListenerChecked = this.checkedListener;
                if (accountModelCheckedListenerChecked == null) {
                    accountModelCheckedListenerChecked = new ItemSwitchListener();
                    this.checkedListener = accountModelCheckedListenerChecked;
                }
                // The one listener instance is reused and only repointed, so after a model swap,
                // ticks go to the new accountModel.
                accountModelCheckedListenerChecked.viewModel = accountModel;
                accountModelCheckedListener = accountModelCheckedListenerChecked;
            }
            if ((dirtyFlags & 20736L) != 0L) {
                ObservableField<String> accountModelTitle = null;
                if (accountModel != null) {
                    accountModelTitle = accountModel.title;
                }
                this.updateRegistration(8, accountModelTitle);
                if (accountModelTitle != null) {
                    accountModelTitleGet = accountModelTitle.get();
                }
            }
            if ((dirtyFlags & 20992L) != 0L) {
                LiveData<Boolean> accountModelHasTags = null;
                if (accountModel != null) {
                    accountModelHasTags = accountModel.hasTags;
                }
                this.updateLiveDataRegistration(9, accountModelHasTags);
                final boolean accountModelHasTagsBoolean = ViewDataBinding.safeUnbox(accountModelHasTags != null ?
                        accountModelHasTags.getValue() :
                        null);
                if ((dirtyFlags & 20992L) != 0L) {
                    if (accountModelHasTagsBoolean) {
                        dirtyFlags |= 1048576L;
                    } else {
                        dirtyFlags |= 524288L;
                    }
                }
                hasTagsVisibility = (accountModelHasTagsBoolean ? 0 : 8);
            }
        }
        // 24708 is the union of the editData masks: themeColor uses 24580 (16384, 8192 and 4), and
        // query uses 24704 (16384, 8192 and 128).
        if ((dirtyFlags & 24708L) != 0L) {
            if ((dirtyFlags & 24580L) != 0L) {
                LiveData<Integer> viewModelThemeColor = null;
                if (viewModel != null) {
                    viewModelThemeColor = viewModel.themeColor;
                }
                this.updateLiveDataRegistration(2, viewModelThemeColor);
                final Integer viewModelColorInteger;
                if (viewModelThemeColor != null) {
                    viewModelColorInteger = viewModelThemeColor.getValue();
                } else {
                    viewModelColorInteger = null;
                }
                // A null LiveData or a null value leaves the color at 0, and that 0 is still
                // applied to the text and icon tint of the clear button.
                if (viewModelColorInteger != null) {
                    viewModelThemeColorValue = viewModelColorInteger;
                }
            }
            if ((dirtyFlags & 24704L) != 0L) {
                ObservableField<String> viewModelQuery = null;
                if (viewModel != null) {
                    viewModelQuery = viewModel.query;
                }
                this.updateRegistration(7, viewModelQuery);
                if (viewModelQuery != null) {
                    viewModelQueryGet = viewModelQuery.get();
                }
            }
        }
        // Only invalidateAll sets 16384, so click listeners and text watchers are attached once
        // per full refresh. The model setters never reattach them.
        if ((dirtyFlags & 16384L) != 0L) {
            this.saveButton.setOnClickListener(this.saveClickListener);
            this.addButton.setOnClickListener(this.addClickListener);
            TextViewBindingAdapter.setTextWatcher(this.costInput, null, null, null, this.titleWatcher);
            this.deleteButton.setOnClickListener(this.deleteClickListener);
            TextViewBindingAdapter.setTextWatcher(this.titleInput, null, null, null, this.descriptionWatcher);
            TextViewBindingAdapter.setTextWatcher(this.linkInput, null, null, null, this.linkWatcher);
            TextViewBindingAdapter.setTextWatcher(this.amountInput, null, null, null, this.amountWatcher);
            this.clearButton.setOnClickListener(this.clearClickListener);
            this.closeButton.setOnClickListener(this.closeClickListener);
        }
        if ((dirtyFlags & 20488L) != 0L) {
            // The data-binding setText skips a value equal to the current text, which stops this
            // write and titleWatcher from feeding each other.
            TextViewBindingAdapter.setText(this.costInput, accountModelNoteInputGet);
        }
        if ((dirtyFlags & 20482L) != 0L) {
            this.nameLayout.setHint(accountModelCostLabelGet);
        }
        // On the first pass the box gets its state here, before setListeners at the end of this
        // method attaches the checked listener.
        if ((dirtyFlags & 20512L) != 0L) {
            this.deleteButton.setVisibility(goalEnabledVisibility);
            this.titleText.setVisibility(goalEnabledVisibility);
            CompoundButtonBindingAdapter.setChecked(this.checkBox, goalEnabled);
        }
        if ((dirtyFlags & 20544L) != 0L) {
            this.imagelist.setVisibility(hasCategoriesVisibility);
        }
        if ((dirtyFlags & 20992L) != 0L) {
            this.linkList.setVisibility(hasTagsVisibility);
        }
        if ((dirtyFlags & 24704L) != 0L) {
            TextViewBindingAdapter.setText(this.titleInput, viewModelQueryGet);
        }
        if ((dirtyFlags & 20736L) != 0L) {
            TextViewBindingAdapter.setText(this.linkInput, accountModelTitleGet);
        }
        if ((dirtyFlags & 20481L) != 0L) {
            TextViewBindingAdapter.setText(this.amountInput, accountModelDateInputGet);
        }
        if ((dirtyFlags & 24580L) != 0L) {
            this.clearButton.setTextColor(viewModelThemeColorValue);
            this.clearButton.setIconTint(ColorStateList.valueOf(viewModelThemeColorValue));
        }
        if ((dirtyFlags & 19456L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, itemModelSaveSummaryGet);
        }
        if ((dirtyFlags & 20496L) != 0L) {
            BindingAdapters.setGoalThumbnail(this.closeButton, accountModelCategoryGet);
        }
        if ((dirtyFlags & 20480L) != 0L) {
            // When there is no accountModel, null is passed as the listener, which leaves the box
            // with no checked listener.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, accountModelCheckedListener, null);
        }
    }

    /**
     * True while any bit is set, including bits added after the last executeBindings took its
     * snapshot.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the mask instead of OR-ing into it. 16384 is part of every mask in
     * executeBindings, so one pass redoes every block.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16384L;
        }
        requestRebind();
    }

    /**
     * Maps listener ids to one-shot events by calling setValue(null) on a LiveData: 1 posts save,
     * 2 posts open, 3 posts colorSelected on editData, and 4 and 5 both post delete. Each case
     * does nothing when its model or event holder is null. setValue expects the main thread, which
     * is where clicks arrive.
     */
    @Override
    public final void onItemClick(final int index, final View v) {
        switch (index) {
            case 1:
                final AddEntryViewModel accountModel = this.mAccountModel;
                if (accountModel == null) {
                    break;
                }
                final ViewEvents viewEvents = accountModel.viewEvents;
                if (viewEvents != null) {
                    viewEvents.save.setValue(null);
                    break;
                }
                break;
            case 2:
                final AddEntryViewModel accountModel2 = this.mAccountModel;
                if (accountModel2 == null) {
                    break;
                }
                final ViewEvents viewEvents2 = accountModel2.viewEvents;
                if (viewEvents2 != null) {
                    viewEvents2.open.setValue(null);
                    break;
                }
                break;
            case 3:
                final SavingsListViewModel viewModel = this.mEditData;
                if (viewModel == null) {
                    break;
                }
                final app.account.viewmodel.ViewEvents summaryHelper = viewModel.summaryHelper;
                if (summaryHelper != null) {
                    summaryHelper.colorSelected.setValue(null);
                    break;
                }
                break;
            case 4:
                final AddEntryViewModel accountModel3 = this.mAccountModel;
                if (accountModel3 == null) {
                    break;
                }
                final ViewEvents viewEvents3 = accountModel3.viewEvents;
                if (viewEvents3 != null) {
                    viewEvents3.delete.setValue(null);
                    break;
                }
                break;
            case 5:
                final AddEntryViewModel accountModel4 = this.mAccountModel;
                if (accountModel4 == null) {
                    break;
                }
                final ViewEvents viewEvents4 = accountModel4.viewEvents;
                if (viewEvents4 != null) {
                    viewEvents4.delete.setValue(null);
                    break;
                }
                break;
        }
    }

    /**
     * Checkbox listener that decides, using the current accountModel, whether a tick may turn the
     * goal on.
     */
    public static class ItemSwitchListener implements CompoundButton.OnCheckedChangeListener {
        public AddEntryViewModel viewModel;

        @Override
        public void onCheckedChanged(final CompoundButton button, final boolean checked) {
            final AddEntryViewModel viewModel = this.viewModel;
            // requireNonNull throws if a tick arrives before executeBindings has assigned
            // viewModel. checkNotNullParameter does the same for a null button.
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(button, "button");
            // A recurring entry cannot enable the goal. The goal is turned off, and errorMessage
            // gets text that StringFormatter builds from the invalid_input and achieved string
            // resources, with ": " passed as an argument.
            if (checked && viewModel.isRecurring) {
                viewModel.setGoalEnabled(false);
                final MutableLiveData<String> errorMessage = viewModel.errorMessage;
                final StringBuilder builder = new StringBuilder();
                StringFormatter.appendString(viewModel.app, R.string.invalid_input, builder, ": ");
                errorMessage.setValue(builder.append(viewModel.app.getString(R.string.achieved)).toString());
                return;
            }
            // With no goal chosen, the goal stays off. The goal picker event fires only when
            // the amount is valid.
            if (checked && viewModel.goalPicker.goalId == null) {
                viewModel.setGoalEnabled(false);
                if (!viewModel.isAmountInvalid()) {
                    viewModel.viewEvents.open.setValue(null);
                }
                return;
            }
            // Reached by every untick, and by a tick on a non-recurring entry that has a goal id,
            // so the view model receives the checkbox state as it is.
            viewModel.setGoalEnabled(checked);
        }
    }
}
