/*
 * Binds a ScheduleForm view model to a reminder form with a label, a close button, a submit
 * button, a category spinner and an included reminder_input layout that has its own binding. Each
 * LiveData or observable field of the view model is registered under a local id from 0 to 8. A
 * change reaches onFieldChange(), which sets that field's dirty bit and asks for a rebind.
 * executeBindings() then reads only the fields whose bits are set, or all of them when the
 * view-model bit 0x200 or the first-bind bit 0x400 is set, re-registers their observers and pushes
 * the values into the views. Button clicks and spinner selections flow back to the view model, and
 * spinnerCallback also writes the spinner position into spinnerSelection.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.torvoria.savingsapp.R;

import app.support.BindingAdapters;
import app.ui.listeners.ItemClickListener;
import app.viewmodel.schedule.ScheduleForm;
import app.viewmodel.schedule.TransactionEditor;

import java.util.List;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.adapters.AbsSpinnerBindingAdapter;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import kotlin.Pair;

/**
 * Data-binding class for the reminder form: tracks which view-model fields changed in dirtyFlags
 * and pushes only those into the views in executeBindings().
 */
public class ReminderFormBinding extends SpinnerFormBinding implements ItemClickListener.ItemClickCallback{
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    /**
     * Forwards each spinner selection to the view model's onTypeSelected() with the adapter view
     * and the position. executeBindings() assigns viewModel just before attaching this listener,
     * so the attached listener points at the form bound at that time.
     */
    public static class SpinnerSelectionListener implements AdapterViewBindingAdapter.OnItemSelected {
        public ScheduleForm viewModel;

        @Override
        public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
            viewModel.onTypeSelected(adapterView, i);
        }
    }
    static {
        // Declares one included layout, reminder_input, inside the view in slot 1 (the container
        // layout) and puts its binding in slot 6 of the nine-slot view array.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[]{"reminder_input"}, new int[]{6}, new int[]{R.layout.reminder_input});
        sViewsWithIds = new SparseIntArray();
        // These two labels have ids but no expressions. They land in slots 7 and 8 and reach the
        // base class as plain TextViews.
        sViewsWithIds.put(R.id.textView15, 7);
        sViewsWithIds.put(R.id.textView14, 8);
    }
    public final  View.OnClickListener firstClickListener;
    public final  View.OnClickListener secondClickListener;
    // views
    public final  ScrollView scrollView;
    public final  FormBindingBase reminderInput;
    // variables
    public SpinnerSelectionListener spinnerListener;
    /**
     * Starts with every bit set so that nothing is treated as clean before invalidateAll() resets the flags.
     */
    public long dirtyFlags = -1L;
    // writes the spinner's selected position back into the view model
    public  InverseBindingListener spinnerCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when the spinner selection changes, as the inverse listener wired in
            // executeBindings(). If either the view model or its spinnerSelection is null, the
            // position is dropped.
            int selectedItem = categorySpinner.getSelectedItemPosition();
            ScheduleForm viewModel = itemViewModel;
            boolean variableSet = viewModel!=null;
            boolean variableSet1 = false;
            if (variableSet) {
                ObservableInt spinnerSelect = viewModel.spinnerSelection;
                variableSet1 = spinnerSelect!=null;
                if (variableSet1) {
                    // Setting the ObservableInt notifies the registration at local id 6, so
                    // onFieldChange() raises bit 0x40 and the next pass sets the spinner position
                    // from this same value.
                    spinnerSelect.set(selectedItem);
                }
            }
        }
    };

    public ReminderFormBinding(DataBindingComponent bindingComponent, View root) {
        // Index 9 here must match the local field count passed to super, since onFieldChange() dispatches
        // local field ids 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ReminderFormBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 9,
                (TextView) views[4]
                , (ImageButton) views[5]
                , (ConstraintLayout) views[1]
                , (MaterialButton) views[2]
                , (Spinner) views[3]
                , (TextView) views[8]
                , (TextView) views[7]);
        // Clearing the tags removes the markers mapBindings() used to locate these views. The root
        // keeps this binding under R.id.dataBinding.
        this.labelText.setTag(null);
        this.closeButton.setTag(null);
        this.containerLayout.setTag(null);
        this.scrollView = (ScrollView) views[0];
        this.scrollView.setTag(null);
        // The included layout owns its own binding; setContainedBinding links it back to this
        // parent binding.
        this.reminderInput = (FormBindingBase) views[6];
        setContainedBinding(this.reminderInput);
        this.submitButton.setTag(null);
        this.categorySpinner.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Ids 1 and 2 are routed back through onItemClick; 1 is wired to submitButton and 2 to
        // closeButton in executeBindings().
        this.firstClickListener = new ItemClickListener(this, 1);
        this.secondClickListener = new ItemClickListener(this, 2);

        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These local ids match the indices passed to updateLiveDataRegistration() and
        // updateRegistration() in executeBindings(). Each handler owns one dirty bit: id n sets
        // bit 1 << n, so id 8 (frequencyCount) sets 0x100 and id 6 (spinnerSelection) sets 0x40.
        switch (localFieldId) {
            case 0: {
                return onChangeItemViewModelScheduleDays((LiveData<List<Integer>>) object, fieldId);
            }
            case 1: {
                return onChangeItemViewModelEntries((ObservableList<String>) object, fieldId);
            }
            case 2: {
                return onChangeItemViewModelStartDate((LiveData<Long>) object, fieldId);
            }
            case 3: {
                return onChangeItemViewModelTargetType((LiveData<Integer>) object, fieldId);
            }
            case 4: {
                return onChangeItemViewModelFormTypeState((LiveData<Integer>) object, fieldId);
            }
            case 5: {
                return onChangeItemViewModelDateType((LiveData<Integer>) object, fieldId);
            }
            case 6: {
                return onChangeItemViewModelSpinnerSelection((ObservableInt) object, fieldId);
            }
            case 7: {
                return onChangeItemViewModelDateRange((LiveData<Pair>) object, fieldId);
            }
            case 8: {
                return onChangeItemViewModelFrequencyCount((LiveData<Integer>) object, fieldId);
            }
        }
        // An id outside 0 to 8 reports no change, so no rebind follows.
        return false;
    }

    private boolean onChangeItemViewModelScheduleDays(LiveData<List<Integer>> ItemViewModelScheduleDays, int fieldId) {
        // This handler and the eight below mark their bit only for fieldId 0, a change to the
        // whole observable. Other field ids return false and leave the flags untouched. Returning
        // true tells the framework that a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemViewModelEntries(ObservableList<String> ItemViewModelEntries, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemViewModelStartDate(LiveData<Long> ItemViewModelStartDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemViewModelTargetType(LiveData<Integer> ItemViewModelTargetType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemViewModelFormTypeState(LiveData<Integer> ItemViewModelFormTypeState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemViewModelDateType(LiveData<Integer> ItemViewModelDateType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemViewModelSpinnerSelection(ObservableInt ItemViewModelSpinnerSelection, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemViewModelDateRange(LiveData<Pair> ItemViewModelDateRange, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemViewModelFrequencyCount(LiveData<Integer> ItemViewModelFrequencyCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding observes LiveData of its own, so it gets the same owner in order to
        // observe them.
        this.reminderInput.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * @return is any variable invalid
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this form, even when this
        // form's own flags are clear.
        if (this.reminderInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x400 is the "first bind" bit; it makes executeBindings() attach the click listeners once. Every
            // field bit is set by other paths.
            this.dirtyFlags = 1024L;
        }
        // The included binding is reset too, so both bindings refill on the next pass.
        this.reminderInput.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (19 == variableId) {
            // Only id 19 is accepted. Any other id returns false so the caller can tell the
            // variable does not belong to this layout.
            setItemViewModel((ScheduleForm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemViewModel(ScheduleForm ItemViewModel) {
        this.itemViewModel = ItemViewModel;
        synchronized (this) {
            // 0x200 marks the whole view model as replaced; every mask in executeBindings() includes it, so a
            // new view model refreshes every view.
            this.dirtyFlags |= 0x200L;
        }
        // Notifies with id 19, the same id that setVariable() accepts for this view model.
        notifyPropertyChanged(19);
        requestRebind();
    }

    @Override
    public final void onItemClick(int itemId, View variable) {
        switch(itemId) {
            // A click while itemViewModel is null is ignored. Ids other than 1 and 2 fall through
            // the switch with no effect.
            case 1:
                // ItemViewModel != null
                boolean ItemViewModel = itemViewModel != null;
                // ItemViewModel
                if (ItemViewModel) {
                    itemViewModel.onSaveButtonClick();
                }
                break;
            case 2:
                // ItemViewModel != null
                boolean ItemViewModel1 = itemViewModel != null;
                // ItemViewModel
                if (ItemViewModel1) {
                    itemViewModel.onActionButtonClick();
                }
                break;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset happen under one lock, so a field change arriving during this pass
        // sets a fresh bit for the following pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field itemViewModel
        ScheduleForm ItemViewModel = itemViewModel;
        List ItemViewModelScheduleDaysGet;
        Integer ItemViewModelTargetTypeGet;
        Integer ItemViewModelFrequencyCountGet;
        ObservableList<String> ItemViewModelEntries;
        TransactionEditor ItemViewModelReminderSettings;
        SpinnerSelectionListener ItemViewModelSpinnerListener;
        Long ItemViewModelStartDateGet;
        Integer ItemViewModelFormTypeStateGet;
        Integer ItemViewModelDateTypeGet;
        Pair ItemViewModelDateRangeGet;
        int spinnerSelectionValue;

        // 0x7ff covers all eleven bits. When none is set, every value stays null or 0, and each
        // adapter call below is skipped because its mask is clear as well.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Mask 0x709 is scheduleDays (0x1), targetType (0x8) and frequencyCount (0x100) plus
            // the view-model and first-bind bits. All three values feed the label together, so a
            // change in any one of them reloads all three.
            if ((dirtyFlags & 0x709L) != 0) {
                LiveData ItemViewModelScheduleDays;
                LiveData ItemViewModelTargetType;
                LiveData ItemViewModelFrequencyCount;
                if (ItemViewModel != null) {
                    ItemViewModelScheduleDays = ItemViewModel.scheduleDays;
                    ItemViewModelTargetType = ItemViewModel.targetType;
                    ItemViewModelFrequencyCount = ItemViewModel.frequencyCount;
                } else {
                    ItemViewModelScheduleDays = null;
                    ItemViewModelTargetType = null;
                    ItemViewModelFrequencyCount = null;
                }
                // Registering again on each pass moves the observer to the new view model's
                // LiveData when the model is replaced. A null LiveData leaves its slot observing
                // nothing.
                updateLiveDataRegistration(0, ItemViewModelScheduleDays);
                updateLiveDataRegistration(3, ItemViewModelTargetType);
                updateLiveDataRegistration(8, ItemViewModelFrequencyCount);
                // A missing view model or LiveData yields a null value, which the adapter receives
                // unchanged.
                ItemViewModelScheduleDaysGet = ItemViewModelScheduleDays != null ? (List) ItemViewModelScheduleDays.getValue() : null;
                ItemViewModelTargetTypeGet = ItemViewModelTargetType != null ? (Integer) ItemViewModelTargetType.getValue() : null;
                ItemViewModelFrequencyCountGet = ItemViewModelFrequencyCount != null ? (Integer) ItemViewModelFrequencyCount.getValue() : null;
            } else {
                ItemViewModelScheduleDaysGet = null;
                ItemViewModelTargetTypeGet = null;
                ItemViewModelFrequencyCountGet = null;
            }
            // Entries depend on their own bit 0x2 plus the view-model and first-bind bits.
            // updateRegistration() observes the list itself, so changes to the list's items also
            // raise bit 0x2.
            if ((dirtyFlags & 0x602L) != 0) {
                ItemViewModelEntries = ItemViewModel != null ? ItemViewModel.entries : null;
                updateRegistration(1, ItemViewModelEntries);
            } else {
                ItemViewModelEntries = null;
            }
            // Reminder settings and the spinner listener change only when the view model is
            // replaced. One SpinnerSelectionListener is created on first use and then reused, with
            // its viewModel pointed at the current form. When the view model is null, both stay
            // null and the included form receives null.
            if ((dirtyFlags & 0x600L) != 0 && ItemViewModel != null) {
                ItemViewModelReminderSettings = ItemViewModel.reminderSettings;
                ItemViewModelSpinnerListener = this.spinnerListener;
                if (ItemViewModelSpinnerListener == null) {
                    ItemViewModelSpinnerListener = new SpinnerSelectionListener();
                    this.spinnerListener = ItemViewModelSpinnerListener;
                }
                ItemViewModelSpinnerListener.viewModel = ItemViewModel;
            } else {
                ItemViewModelReminderSettings = null;
                ItemViewModelSpinnerListener = null;
            }
            // 0x6b4 groups startDate (0x4), formTypeState (0x10), dateType (0x20) and dateRange
            // (0x80) with bits 0x200 and 0x400. All four values feed setDateHint() together, so
            // one change reloads all four.
            if ((dirtyFlags & 0x6b4L) != 0) {
                LiveData ItemViewModelStartDate;
                LiveData ItemViewModelFormTypeState;
                LiveData ItemViewModelDateType;
                LiveData ItemViewModelDateRange;
                if (ItemViewModel != null) {
                    ItemViewModelStartDate = ItemViewModel.startDate;
                    ItemViewModelFormTypeState = ItemViewModel.formTypeState;
                    ItemViewModelDateType = ItemViewModel.dateType;
                    ItemViewModelDateRange = ItemViewModel.dateRange;
                } else {
                    ItemViewModelStartDate = null;
                    ItemViewModelDateType = null;
                    ItemViewModelDateRange = null;
                    ItemViewModelFormTypeState = null;
                }
                updateLiveDataRegistration(2, ItemViewModelStartDate);
                updateLiveDataRegistration(4, ItemViewModelFormTypeState);
                updateLiveDataRegistration(5, ItemViewModelDateType);
                updateLiveDataRegistration(7, ItemViewModelDateRange);
                ItemViewModelStartDateGet = ItemViewModelStartDate != null ? (Long) ItemViewModelStartDate.getValue() : null;
                ItemViewModelFormTypeStateGet = ItemViewModelFormTypeState != null ? (Integer) ItemViewModelFormTypeState.getValue() : null;
                ItemViewModelDateTypeGet = ItemViewModelDateType != null ? (Integer) ItemViewModelDateType.getValue() : null;
                ItemViewModelDateRangeGet = ItemViewModelDateRange != null ? (Pair) ItemViewModelDateRange.getValue() : null;
            } else {
                ItemViewModelStartDateGet = null;
                ItemViewModelFormTypeStateGet = null;
                ItemViewModelDateTypeGet = null;
                ItemViewModelDateRangeGet = null;
            }
            // With no view model or no spinnerSelection, the position falls back to 0, the first
            // entry.
            if ((dirtyFlags & 0x640L) != 0) {
                ObservableInt ItemViewModelSpinnerSelection = ItemViewModel != null ? ItemViewModel.spinnerSelection : null;
                updateRegistration(6, ItemViewModelSpinnerSelection);
                spinnerSelectionValue = ItemViewModelSpinnerSelection != null ? ItemViewModelSpinnerSelection.get() : 0;
            } else {
                spinnerSelectionValue = 0;
            }
        } else {
            spinnerSelectionValue = 0;
            ItemViewModelStartDateGet = null;
            ItemViewModelFormTypeStateGet = null;
            ItemViewModelScheduleDaysGet = null;
            ItemViewModelReminderSettings = null;
            ItemViewModelTargetTypeGet = null;
            ItemViewModelFrequencyCountGet = null;
            ItemViewModelEntries = null;
            ItemViewModelSpinnerListener = null;
            ItemViewModelDateTypeGet = null;
            ItemViewModelDateRangeGet = null;
        }
        if ((0x709L & dirtyFlags) != 0) {
            // The label text is built from the schedule days, the frequency count and the target
            // type, and each of them may be null.
            BindingAdapters.setCustomScheduleDetail(this.labelText, ItemViewModelScheduleDaysGet, ItemViewModelFrequencyCountGet, ItemViewModelTargetTypeGet);
        }
        // The listeners are built once in the constructor and read itemViewModel only when
        // clicked, so attaching them on the first-bind pass is enough.
        if ((0x400L & dirtyFlags) != 0) {
            this.closeButton.setOnClickListener(this.secondClickListener);
            this.submitButton.setOnClickListener(this.firstClickListener);
        }
        if ((0x608L & dirtyFlags) != 0) {
            // Among the fields, only targetType (bit 0x8) drives this mask, so the close button's
            // visibility follows that value alone.
            BindingAdapters.setVisibilityOnSchedule(this.closeButton, ItemViewModelTargetTypeGet);
        }
        if ((0x600L & dirtyFlags) != 0) {
            this.reminderInput.setFormViewModel(ItemViewModelReminderSettings);
            // The inverse callback is passed even when the selection listener is null, so position
            // changes can still reach spinnerSelection.
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.categorySpinner, ItemViewModelSpinnerListener, null, spinnerCallback);
        }
        if ((0x6b4L & dirtyFlags) != 0) {
            BindingAdapters.setDateHint(this.submitButton, ItemViewModelDateTypeGet, ItemViewModelStartDateGet, ItemViewModelDateRangeGet, ItemViewModelFormTypeStateGet);
        }
        if ((0x602L & dirtyFlags) != 0) {
            AbsSpinnerBindingAdapter.setEntries(this.categorySpinner, ItemViewModelEntries);
        }
        // setEntries() runs before this call, so on a pass where both are dirty, the position is
        // applied against the new entries.
        if ((dirtyFlags & 0x640L) != 0) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.categorySpinner, spinnerSelectionValue);
        }
        // Runs the included binding last, after setFormViewModel() has given it the current
        // settings, so both bindings update in one pass.
        executeBindingsOn(reminderInput);
    }
}
