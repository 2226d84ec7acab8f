package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torvoria.savingsapp.R;

import java.util.List;

import app.support.BindingAdapters;
import app.ui.listeners.ItemClickListener;
import app.account.viewmodel.SavingsListViewModel;
import app.entry.viewmodel.AddEntryViewModel;
import app.viewmodel.schedule.ScheduleForm;
import app.viewmodel.schedule.TransactionEditor;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.adapters.AbsSpinnerBindingAdapter;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import kotlin.Pair;

public class TargetSettingsBinding extends EntryFormBinding implements ItemClickListener.ItemClickCallback {
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(21);
    public static final SparseIntArray viewsWithIds;
    public final View.OnClickListener firstClickListener;
    public final View.OnClickListener secondClickListener;
    
    public SpinnerItemListener spinnerListener;
    
    public static class SpinnerItemListener implements AdapterViewBindingAdapter.OnItemSelected {
        public ScheduleForm viewModel;

        @Override
        public void onItemSelected(AdapterView adapterView, View view, int n, long n2) {
            this.viewModel.onTypeSelected(adapterView, n);
        }
    }
    
    public TargetCheckListener checkedListener;
    
    public static class TargetCheckListener implements RadioGroup.OnCheckedChangeListener {
        public ScheduleForm viewModel;

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int n) {
            ScheduleForm viewModel = this.viewModel;
            switch (n) {
                case R.id.targetFixedAmount: {
                    viewModel.dateType.setValue(1);
                    break;
                }
                case R.id.targetFixedEndDate: {
                    viewModel.dateType.setValue(0);
                    break;
                }
                default: {
                    break;
                }
            }
            viewModel.updateTargetSummary(false);
        }
    }
    
    public InverseBindingListener spinnerCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            final int selectedItemPosition = TargetSettingsBinding.this.accountSpinner.getSelectedItemPosition();
            final ScheduleForm scheduleForm = TargetSettingsBinding.this.mScheduleForm;
            if ((scheduleForm != null ? '\u0001' : '\0') != '\0') {
                final ObservableInt spinnerSelection = scheduleForm.spinnerSelection;
                if ((spinnerSelection != null ? '\u0001' : '\0') != '\0') {
                    spinnerSelection.set(selectedItemPosition);
                }
            }
        }
    };
    public InverseBindingListener checkBoxCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            final boolean checked = TargetSettingsBinding.this.reminderCheckBox.isChecked();
            final ScheduleForm scheduleForm = TargetSettingsBinding.this.mScheduleForm;
            if ((scheduleForm != null ? '\u0001' : '\0') != '\0') {
                final TransactionEditor reminderSettings = scheduleForm.reminderSettings;
                if ((reminderSettings != null ? '\u0001' : '\0') != '\0') {
                    final ObservableBoolean showErrors = reminderSettings.showErrors;
                    if ((showErrors != null ? '\u0001' : '\0') != '\0') {
                        showErrors.set(checked);
                    }
                }
            }
        }
    };
    
    public long mDirtyFlags = -1L;
    public final ScrollView scrollView;

    public TargetSettingsBinding(final DataBindingComponent dataBindingComponent, final View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 21, TargetSettingsBinding.includes, TargetSettingsBinding.viewsWithIds));
    }

    // Hands the views found in the layout to the base class fields.
    private TargetSettingsBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] bindings) {
        super(dataBindingComponent, view, 16, (TextView)bindings[16], (ImageButton)bindings[17], (TextView)bindings[3],
                (TextView)bindings[2], (ImageView)bindings[20], (ImageView)bindings[15], (ConstraintLayout)bindings[1],
                (MaterialButton)bindings[10], (FormBindingBase)bindings[18], (TextInputEditText)bindings[13],
                (TextInputLayout)bindings[12], (TextView)bindings[9], (Spinner)bindings[11], (RadioButton)bindings[7],
                (RadioButton)bindings[6], (TextView)bindings[4], (RadioGroup)bindings[5], (TextView)bindings[19],
                (TextView)bindings[8], (CheckBox)bindings[14]);
        this.filterHintText.setTag((Object)null);
        this.actionButton.setTag((Object)null);
        this.subtitleText.setTag((Object)null);
        this.dateText.setTag((Object)null);
        this.iconImage.setTag((Object)null);
        this.rootLayout.setTag((Object)null);
        this.scrollView = (ScrollView)bindings[0];
        this.scrollView.setTag((Object)null);
        this.saveButton.setTag((Object)null);
        setContainedBinding(this.toolbar);
        this.amountInput.setTag((Object)null);
        this.amountLayout.setTag((Object)null);
        this.totalText.setTag((Object)null);
        this.accountSpinner.setTag((Object)null);
        this.incomeRadio.setTag((Object)null);
        this.expenseRadio.setTag((Object)null);
        this.noteLabel.setTag((Object)null);
        this.typeGroup.setTag((Object)null);
        this.dueText.setTag((Object)null);
        this.reminderCheckBox.setTag((Object)null);
        view.setTag(R.id.dataBinding, this);
        this.firstClickListener = new ItemClickListener(this, 2);
        this.secondClickListener = new ItemClickListener(this, 1);
        this.invalidateAll();
    }
    
    private boolean onChangeToolbarEntryViewModelSummary(final ObservableList list, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }
    
    private boolean onChangeToolbarEntryViewModelTitle(final LiveData liveData, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
            return true;
        }
    }
    
    private boolean onChangeToolbarEntryViewModelTitleText(final LiveData liveData, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
            return true;
        }
    }
    
    private boolean onChangeToolbarEntryViewModelTotal(final LiveData liveData, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
            return true;
        }
    }
    
    private boolean onChangeToolbarEntryViewModelTotalText(final LiveData liveData, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
            return true;
        }
    }
    
    private boolean onChangeToolbarEntryViewModelTransactionWarning(final ObservableBoolean observable, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
            return true;
        }
    }
    
    private boolean onChangeToolbarEntryViewModelTypeText(final LiveData liveData, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
            return true;
        }
    }
    
    private boolean onChangeToolbarEntryViewModelTypeWarning(final LiveData liveData, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x80L;
            return true;
        }
    }
    
    private boolean onChangeToolbarFormStatus(final ObservableField field, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x100L;
            return true;
        }
    }
    
    private boolean onChangeToolbarFormsViewModelTitleText(final LiveData liveData, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x200L;
            return true;
        }
    }
    
    private boolean onChangeToolbarFormsViewModelToolbarText(final FormBindingBase referent, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x400L;
            return true;
        }
    }
    
    private boolean onChangeToolbarReminderSettingsFormStatus(final LiveData liveData, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x800L;
            return true;
        }
    }
    
    private boolean onChangeToolbarReminderSettingsMinutes(final ObservableInt observable, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1000L;
            return true;
        }
    }
    
    private boolean onChangeToolbarReminderSettingsRemindAccount(final LiveData liveData, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2000L;
            return true;
        }
    }
    
    private boolean onChangeToolbarReminderSettingsRemindDate(final LiveData liveData, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4000L;
            return true;
        }
    }
    
    private boolean onChangeToolbarReminderSettingsTime(final LiveData liveData, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x8000L;
            return true;
        }
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 15: {
                return this.onChangeToolbarReminderSettingsTime((LiveData)o, n2);
            }
            case 14: {
                return this.onChangeToolbarReminderSettingsRemindDate((LiveData)o, n2);
            }
            case 13: {
                return this.onChangeToolbarReminderSettingsRemindAccount((LiveData)o, n2);
            }
            case 12: {
                return this.onChangeToolbarReminderSettingsMinutes((ObservableInt)o, n2);
            }
            case 11: {
                return this.onChangeToolbarReminderSettingsFormStatus((LiveData)o, n2);
            }
            case 10: {
                return this.onChangeToolbarFormsViewModelToolbarText((FormBindingBase)o, n2);
            }
            case 9: {
                return this.onChangeToolbarFormsViewModelTitleText((LiveData)o, n2);
            }
            case 8: {
                return this.onChangeToolbarFormStatus((ObservableField)o, n2);
            }
            case 7: {
                return this.onChangeToolbarEntryViewModelTypeWarning((LiveData)o, n2);
            }
            case 6: {
                return this.onChangeToolbarEntryViewModelTypeText((LiveData)o, n2);
            }
            case 5: {
                return this.onChangeToolbarEntryViewModelTransactionWarning((ObservableBoolean)o, n2);
            }
            case 4: {
                return this.onChangeToolbarEntryViewModelTotalText((LiveData)o, n2);
            }
            case 3: {
                return this.onChangeToolbarEntryViewModelTotal((LiveData)o, n2);
            }
            case 2: {
                return this.onChangeToolbarEntryViewModelTitleText((LiveData)o, n2);
            }
            case 1: {
                return this.onChangeToolbarEntryViewModelTitle((LiveData)o, n2);
            }
            case 0: {
                return this.onChangeToolbarEntryViewModelSummary((ObservableList)o, n2);
            }
        }
    }
    
    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (19 == variableId) {
            setTagModel((ScheduleForm) variable);
        } else if (2 == variableId) {
            setAccountItem((SavingsListViewModel) variable);
        } else if (11 == variableId) {
            setCategoryModel((AddEntryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTagModel(final ScheduleForm scheduleForm) {
        this.mScheduleForm = scheduleForm;
        synchronized (this) {
            this.mDirtyFlags |= 0x10000L;
        }
        this.notifyPropertyChanged(19);
        this.requestRebind();
    }
    
    @Override
    public void setAccountItem(final SavingsListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x40000L;
        }
        this.notifyPropertyChanged(2);
        this.requestRebind();
    }
    
    @Override
    public void setCategoryModel(final AddEntryViewModel entryViewModel) {
        super.mEntryViewModel = entryViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x20000L;
        }
        this.notifyPropertyChanged(11);
        this.requestRebind();
    }
    
    @Override
    public final void onItemClick(final int n, final View view) {
        if (n != 1) {
            if (n == 2) {
                final ScheduleForm mScheduleForm = this.mScheduleForm;
                if ((mScheduleForm != null ? '\u0001' : '\0') != '\0') {
                    mScheduleForm.onActionButtonClick();
                }
            }
        }
        else {
            final ScheduleForm mScheduleForm2 = this.mScheduleForm;
            if ((mScheduleForm2 != null ? '\u0001' : '\0') != '\0') {
                mScheduleForm2.onSaveButtonClick();
            }
        }
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ScheduleForm scheduleForm = this.mScheduleForm;
        final AddEntryViewModel entryViewModel = this.mEntryViewModel;
        final SavingsListViewModel viewModel = this.mViewModel;
        ObservableList<String> entries;
        TargetCheckListener targetCheckListener;
        Integer targetTypeValue;
        int spinnerSelectionValue;
        List scheduleDaysValue;
        String previewSummaryValue;
        Integer formTypeStateValue;
        Pair dateRangeValue;
        int visibility;
        String savingsLabelValue;
        boolean showErrorsValue;
        String statusTextValue;
        Integer frequencyCountValue;
        Integer dateTypeValue;
        Long startDateValue;
        SpinnerItemListener spinnerItemListener;
        TransactionEditor reminderSettings;
        if ((0x9BAFFL & dirtyFlags) != 0x0L) {
            if ((dirtyFlags & 0x90001L) != 0x0L) {
                if (scheduleForm != null) {
                    entries = scheduleForm.entries;
                }
                else {
                    entries = null;
                }
                this.updateRegistration(0, entries);
            }
            else {
                entries = null;
            }
            if ((dirtyFlags & 0x90002L) != 0x0L) {
                LiveData statusText;
                if (scheduleForm != null) {
                    statusText = scheduleForm.statusText;
                }
                else {
                    statusText = null;
                }
                this.updateLiveDataRegistration(1, statusText);
                if (statusText != null) {
                    statusTextValue = (String)statusText.getValue();
                }
                else {
                    statusTextValue = null;
                }
            }
            else {
                statusTextValue = null;
            }
            final long showErrorsFlags = dirtyFlags & 0x90020L;
            if (showErrorsFlags != 0x0L) {
                if (scheduleForm != null) {
                    reminderSettings = scheduleForm.reminderSettings;
                }
                else {
                    reminderSettings = null;
                }
                ObservableBoolean showErrors;
                if (reminderSettings != null) {
                    showErrors = reminderSettings.showErrors;
                }
                else {
                    showErrors = null;
                }
                this.updateRegistration(5, showErrors);
                if (showErrors != null) {
                    showErrorsValue = showErrors.get();
                }
                else {
                    showErrorsValue = false;
                }
                if (showErrorsFlags != 0x0L) {
                    // Records which visibility branch was bound.
                    dirtyFlags |= showErrorsValue ? 2097152L : 1048576L;
                }
                if (!showErrorsValue) {
                    visibility = 8;
                }
                else {
                    visibility = 0;
                }
            }
            else {
                reminderSettings = null;
                showErrorsValue = false;
                visibility = 0;
            }
            if ((dirtyFlags & 0x90004L) != 0x0L) {
                LiveData savingsLabel;
                if (scheduleForm != null) {
                    savingsLabel = scheduleForm.savingsLabel;
                }
                else {
                    savingsLabel = null;
                }
                this.updateLiveDataRegistration(2, savingsLabel);
                if (savingsLabel != null) {
                    savingsLabelValue = (String)savingsLabel.getValue();
                }
                else {
                    savingsLabelValue = null;
                }
            }
            else {
                savingsLabelValue = null;
            }
            if ((dirtyFlags & 0x90008L) != 0x0L) {
                LiveData previewSummary;
                if (scheduleForm != null) {
                    previewSummary = scheduleForm.previewSummary;
                }
                else {
                    previewSummary = null;
                }
                this.updateLiveDataRegistration(3, previewSummary);
                if (previewSummary != null) {
                    previewSummaryValue = (String)previewSummary.getValue();
                }
                else {
                    previewSummaryValue = null;
                }
            }
            else {
                previewSummaryValue = null;
            }
            if ((dirtyFlags & 0x92850L) != 0x0L) {
                LiveData startDate;
                LiveData dateType;
                LiveData dateRange;
                LiveData formTypeState;
                if (scheduleForm != null) {
                    startDate = scheduleForm.startDate;
                    formTypeState = scheduleForm.formTypeState;
                    dateType = scheduleForm.dateType;
                    dateRange = scheduleForm.dateRange;
                }
                else {
                    formTypeState = null;
                    dateType = null;
                    dateRange = null;
                    startDate = null;
                }
                this.updateLiveDataRegistration(4, startDate);
                this.updateLiveDataRegistration(6, formTypeState);
                this.updateLiveDataRegistration(11, dateType);
                this.updateLiveDataRegistration(13, dateRange);
                if (startDate != null) {
                    startDateValue = (Long)startDate.getValue();
                }
                else {
                    startDateValue = null;
                }
                if (formTypeState != null) {
                    formTypeStateValue = (Integer)formTypeState.getValue();
                }
                else {
                    formTypeStateValue = null;
                }
                if (dateType != null) {
                    dateTypeValue = (Integer)dateType.getValue();
                }
                else {
                    dateTypeValue = null;
                }
                if (dateRange != null) {
                    dateRangeValue = (Pair)dateRange.getValue();
                }
                else {
                    dateRangeValue = null;
                }
            }
            else {
                formTypeStateValue = null;
                dateTypeValue = null;
                dateRangeValue = null;
                startDateValue = null;
            }
            if ((dirtyFlags & 0x90000L) != 0x0L && scheduleForm != null) {
                spinnerItemListener = this.spinnerListener;
                if (spinnerItemListener == null) {
                    spinnerItemListener = new SpinnerItemListener();
                    this.spinnerListener = spinnerItemListener;
                }
                spinnerItemListener.viewModel = scheduleForm;
                targetCheckListener = this.checkedListener;
                if (targetCheckListener == null) {
                    targetCheckListener = new TargetCheckListener();
                    this.checkedListener = targetCheckListener;
                }
                targetCheckListener.viewModel = scheduleForm;
            }
            else {
                targetCheckListener = null;
                spinnerItemListener = null;
            }
            if ((dirtyFlags & 0x98280L) != 0x0L) {
                LiveData frequencyCount;
                LiveData scheduleDays;
                LiveData targetType;
                if (scheduleForm != null) {
                    scheduleDays = scheduleForm.scheduleDays;
                    targetType = scheduleForm.targetType;
                    frequencyCount = scheduleForm.frequencyCount;
                }
                else {
                    scheduleDays = null;
                    targetType = null;
                    frequencyCount = null;
                }
                this.updateLiveDataRegistration(7, scheduleDays);
                this.updateLiveDataRegistration(9, targetType);
                this.updateLiveDataRegistration(15, frequencyCount);
                scheduleDaysValue = scheduleDays != null ? (List)scheduleDays.getValue() : null;
                if (targetType != null) {
                    targetTypeValue = (Integer)targetType.getValue();
                }
                else {
                    targetTypeValue = null;
                }
                if (frequencyCount != null) {
                    frequencyCountValue = (Integer)frequencyCount.getValue();
                }
                else {
                    frequencyCountValue = null;
                }
            }
            else {
                scheduleDaysValue = null;
                targetTypeValue = null;
                frequencyCountValue = null;
            }
            if ((dirtyFlags & 0x91000L) != 0x0L) {
                ObservableInt spinnerSelection;
                if (scheduleForm != null) {
                    spinnerSelection = scheduleForm.spinnerSelection;
                }
                else {
                    spinnerSelection = null;
                }
                this.updateRegistration(12, spinnerSelection);
                if (spinnerSelection != null) {
                    spinnerSelectionValue = spinnerSelection.get();
                }
                else {
                    spinnerSelectionValue = 0;
                }
            }
            else {
                spinnerSelectionValue = 0;
            }
        }
        else {
            scheduleDaysValue = null;
            formTypeStateValue = null;
            targetTypeValue = null;
            dateTypeValue = null;
            dateRangeValue = null;
            spinnerItemListener = null;
            startDateValue = null;
            frequencyCountValue = null;
            showErrorsValue = false;
            reminderSettings = null;
            visibility = 0;
            previewSummaryValue = null;
            entries = null;
            statusTextValue = null;
            savingsLabelValue = null;
            targetCheckListener = null;
            spinnerSelectionValue = 0;
        }
        final long summaryFlags = dirtyFlags & 0xA4000L;
        String summaryValue;
        if (summaryFlags != 0x0L) {
            LiveData summary;
            if (entryViewModel != null) {
                summary = entryViewModel.summary;
            }
            else {
                summary = null;
            }
            this.updateLiveDataRegistration(14, summary);
            if (summary != null) {
                summaryValue = (String)summary.getValue();
            }
            else {
                summaryValue = null;
            }
        }
        else {
            summaryValue = null;
        }
        final long queryFlags = dirtyFlags & 0xC0100L;
        String queryValue;
        if (queryFlags != 0x0L) {
            ObservableField query;
            if (viewModel != null) {
                query = viewModel.query;
            }
            else {
                query = null;
            }
            this.updateRegistration(8, query);
            if (query != null) {
                queryValue = (String)query.get();
            }
            else {
                queryValue = null;
            }
        }
        else {
            queryValue = null;
        }
        if ((dirtyFlags & 0x98280L) != 0x0L) {
            BindingAdapters.setCustomScheduleDetail(this.filterHintText, scheduleDaysValue, frequencyCountValue, targetTypeValue);
        }
        if ((dirtyFlags & 0x80000L) != 0x0L) {
            this.actionButton.setOnClickListener(this.firstClickListener);
            this.saveButton.setOnClickListener(this.secondClickListener);
            CompoundButtonBindingAdapter.setListeners(this.reminderCheckBox, null, this.checkBoxCallback);
        }
        if ((dirtyFlags & 0x90200L) != 0x0L) {
            BindingAdapters.setVisibilityOnSchedule(this.actionButton, targetTypeValue);
        }
        if (summaryFlags != 0x0L) {
            TextViewBindingAdapter.setText(this.subtitleText, summaryValue);
        }
        if (queryFlags != 0x0L) {
            TextViewBindingAdapter.setText(this.dateText, queryValue);
        }
        if ((0x90800L & dirtyFlags) != 0x0L) {
            BindingAdapters.setVisibilityOnTarget(this.iconImage, dateTypeValue);
            BindingAdapters.setVisibilityOnTarget(this.amountLayout, dateTypeValue);
            BindingAdapters.setVisibilityOnTarget(this.totalText, dateTypeValue);
            BindingAdapters.setVisibilityOnTarget(this.accountSpinner, dateTypeValue);
            BindingAdapters.setToChecked(this.incomeRadio, dateTypeValue);
            BindingAdapters.setToChecked(this.expenseRadio, dateTypeValue);
            BindingAdapters.setVisibilityOnTarget(this.dueText, dateTypeValue);
            BindingAdapters.setVisibilityOnTarget(this.reminderCheckBox, dateTypeValue);
        }
        if ((dirtyFlags & 0x92850L) != 0x0L) {
            BindingAdapters.setDateHint(this.saveButton, dateTypeValue, startDateValue, dateRangeValue, formTypeStateValue);
        }
        if ((0x90020L & dirtyFlags) != 0x0L) {
            this.toolbar.getRoot().setVisibility(visibility);
            CompoundButtonBindingAdapter.setChecked(this.reminderCheckBox, showErrorsValue);
        }
        if ((dirtyFlags & 0x90000L) != 0x0L) {
            this.toolbar.setFormViewModel(reminderSettings);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.accountSpinner, spinnerItemListener, null, this.spinnerCallback);
            RadioGroupBindingAdapter.setListeners(this.typeGroup, targetCheckListener, null);
        }
        if ((0x90004L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.amountInput, savingsLabelValue);
        }
        if ((0x90002L & dirtyFlags) != 0x0L) {
            this.amountLayout.setHint(statusTextValue);
        }
        if ((dirtyFlags & 0x90001L) != 0x0L) {
            AbsSpinnerBindingAdapter.setEntries(this.accountSpinner, entries);
        }
        if ((dirtyFlags & 0x91000L) != 0x0L) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.accountSpinner, spinnerSelectionValue);
        }
        if ((dirtyFlags & 0x90008L) != 0x0L) {
            TextViewBindingAdapter.setText(this.noteLabel, previewSummaryValue);
        }
        executeBindingsOn(this.toolbar);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 524288L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    static {
        includes.setIncludes(1, new String[]{"reminder_input"}, new int[]{18}, new int[]{R.layout.reminder_input});
        viewsWithIds = new SparseIntArray();
        TargetSettingsBinding.viewsWithIds.put(R.id.textView4, 19);
        TargetSettingsBinding.viewsWithIds.put(R.id.imageView2, 20);
    }
}
