/*
 * Binds a settings panel to a MainViewModel's chartData, an OverviewViewModel. Three checkboxes
 * mirror its includeAchieved, includeGoal and includeWallet LiveData, and user input flows back
 * through three nested listener classes. CheckBoxListener writes checkbox changes into those
 * LiveData, RadioCheckListener writes the checked button's text into sortOrder, and
 * SpinnerListener writes the chosen spinner item into sortBy of chartData.selectionHelper. The
 * three LiveData are observed in local field slots 0 to 2, so each change raises one dirty bit and
 * rebinds only its checkbox. setSettings raises 0x8 and refreshes everything, including where the
 * listeners point.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.ui.filter.SelectionState;
import app.billing.MainViewModel;
import app.account.viewmodel.OverviewViewModel;

import com.torvoria.savingsapp.R;

import java.util.Objects;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.internal.Intrinsics;

public class SortBindingImpl extends SettingsBinding2 {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Four views with no binding expressions get fixed slots 6 to 9 by id. Slots 0 to 5 hold
        // the root, the spinner, the radio group and the three checkboxes, found by tag.
        sViewsWithIds.put(R.id.sortHint, 6);
        sViewsWithIds.put(R.id.imageView26, 7);
        sViewsWithIds.put(R.id.sortAsc, 8);
        sViewsWithIds.put(R.id.sortDsc, 9);
    }
    // listeners, created on first bind
    public CheckBoxListener mSettingsChartDataCheckListener;
    /**
     * Each listener instance is reused across rebinds, and only its value field is retargeted.
     */
    public RadioCheckListener mSettingsChartDataRadioListener;
    public SpinnerListener mSettingsChartDataSpinnerListener;

    public SortBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private SortBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields match the three onChange handlers and updateLiveDataRegistration
        // slots 0, 1 and 2.
        super(bindingComponent, root, 3
            , (CheckBox) bindings[5]
            , (CheckBox) bindings[3]
            , (CheckBox) bindings[4]
            , (ImageView) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (RadioButton) bindings[8]
            , (RadioGroup) bindings[2]
            , (RadioButton) bindings[9]
            , (TextView) bindings[6]
            , (Spinner) bindings[1]
            );
        this.firstCheckBox.setTag(null);
        this.secondCheckBox.setTag(null);
        this.thirdCheckBox.setTag(null);
        this.containerLayout.setTag(null);
        this.radioGroup.setTag(null);
        this.spinner.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only bit 0x10 set. Every mask below includes that bit, so a full rebind
                // touches all views and listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 1 and 2 map to includeAchieved, includeGoal and includeWallet; any other slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSettingsChartDataIncludeAchieved((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeSettingsChartDataIncludeGoal((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeSettingsChartDataIncludeWallet((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSettingsChartDataIncludeAchieved(LiveData<Boolean> SettingsChartDataIncludeAchieved, int fieldId) {
        // Only fieldId 0 marks the value dirty; other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingsChartDataIncludeGoal(LiveData<Boolean> SettingsChartDataIncludeGoal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingsChartDataIncludeWallet(LiveData<Boolean> SettingsChartDataIncludeWallet, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setSettings((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSettings(MainViewModel Settings) {
        this.mSettings = Settings;
        synchronized(this) {
            // Bit 0x8 appears in every mask below, so a new model rereads all three values and
            // re-points the listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainViewModel settings = mSettings;
        SpinnerListener settingsChartSelectionHelperWSpinnerListener = null;
        RadioCheckListener settingsChartSelectionHelperWRadioListener = null;
        CheckBoxListener settingsChartSelectionHelperECheckListener = null;
        boolean settingsChartDataIncludeAchievedGetValue = false;
        boolean settingsChartDataIncludeGoalGetValue = false;
        boolean settingsChartDataIncludeWalletGetValue = false;

        // The mask 0x1f covers any of the five bits. chartData is read once here, and a null model
        // leaves it null for all branches.
        if ((dirtyFlags & 0x1fL) != 0) {

                // read settings.chartData
                OverviewViewModel settingsChartData = (settings != null) ? settings.chartData : null;

                // The mask 0x19 combines includeAchieved (0x1), settings (0x8) and all bindings
                // (0x10).
                if ((dirtyFlags & 0x19L) != 0) {
                        LiveData<Boolean> settingsChartDataIncludeAchieved = null;
                        if (settingsChartData != null) {
                            // read settings.chartData.includeAchieved
                            settingsChartDataIncludeAchieved = settingsChartData.includeAchieved;
                        }
                        // Moves the slot 0 observer to the current chartData's LiveData;
                        // registering null drops the old observer.
                        updateLiveDataRegistration(0, settingsChartDataIncludeAchieved);

                        // read settings.chartData.includeAchieved.getValue()
                        settingsChartDataIncludeAchievedGetValue = safeUnbox(settingsChartDataIncludeAchieved != null ? settingsChartDataIncludeAchieved.getValue() : null);
                }
                // The mask 0x18 is settings plus all bindings only. Listeners are re-pointed when
                // the model changes, not when a checkbox value changes.
                if ((dirtyFlags & 0x18L) != 0) {
                        SelectionState settingsChartSelectionHelper = null;
                        if (settingsChartData != null) {
                            // read settings.chartData.selectionHelper
                            settingsChartSelectionHelper = settingsChartData.selectionHelper;
                            settingsChartSelectionHelperECheckListener = mSettingsChartDataCheckListener;
                            if (settingsChartSelectionHelperECheckListener == null) {
                                settingsChartSelectionHelperECheckListener = new CheckBoxListener();
                                mSettingsChartDataCheckListener = settingsChartSelectionHelperECheckListener;
                            }
                            // With chartData null, this local stays null and the checkboxes below
                            // receive a null listener.
                            settingsChartSelectionHelperECheckListener.value = settingsChartData;
                        }
                        // A null selectionHelper leaves the spinner and radio listeners null, and
                        // the widgets are then given null.
                        if (settingsChartSelectionHelper != null) {
                            settingsChartSelectionHelperWSpinnerListener = mSettingsChartDataSpinnerListener;
                            if (settingsChartSelectionHelperWSpinnerListener == null) {
                                settingsChartSelectionHelperWSpinnerListener = new SpinnerListener();
                                mSettingsChartDataSpinnerListener = settingsChartSelectionHelperWSpinnerListener;
                            }
                            settingsChartSelectionHelperWSpinnerListener.value = settingsChartSelectionHelper;
                            settingsChartSelectionHelperWRadioListener = mSettingsChartDataRadioListener;
                            if (settingsChartSelectionHelperWRadioListener == null) {
                                settingsChartSelectionHelperWRadioListener = new RadioCheckListener();
                                mSettingsChartDataRadioListener = settingsChartSelectionHelperWRadioListener;
                            }
                            settingsChartSelectionHelperWRadioListener.value = settingsChartSelectionHelper;
                        }
                }
                // The mask 0x1a combines includeGoal (0x2), settings (0x8) and all bindings
                // (0x10).
                if ((dirtyFlags & 0x1aL) != 0) {
                        LiveData<Boolean> settingsChartDataIncludeGoal = null;
                        if (settingsChartData != null) {
                            // read settings.chartData.includeGoal
                            settingsChartDataIncludeGoal = settingsChartData.includeGoal;
                        }
                        updateLiveDataRegistration(1, settingsChartDataIncludeGoal);

                        // read settings.chartData.includeGoal.getValue()
                        settingsChartDataIncludeGoalGetValue = safeUnbox(settingsChartDataIncludeGoal != null ? settingsChartDataIncludeGoal.getValue() : null);
                }
                // The mask 0x1c combines includeWallet (0x4), settings and all bindings. For
                // example, an includeWallet change alone gives a dirty value of 0x4, so only this
                // branch and the third setChecked run.
                if ((dirtyFlags & 0x1cL) != 0) {
                        LiveData<Boolean> settingsChartDataIncludeWallet = null;
                        if (settingsChartData != null) {
                            // read settings.chartData.includeWallet
                            settingsChartDataIncludeWallet = settingsChartData.includeWallet;
                        }
                        updateLiveDataRegistration(2, settingsChartDataIncludeWallet);

                        // read settings.chartData.includeWallet.getValue()
                        settingsChartDataIncludeWalletGetValue = safeUnbox(settingsChartDataIncludeWallet != null ? settingsChartDataIncludeWallet.getValue() : null);
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.firstCheckBox, settingsChartDataIncludeAchievedGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The same CheckBoxListener goes on all three boxes and tells them apart by view id.
            CompoundButtonBindingAdapter.setListeners(this.firstCheckBox, settingsChartSelectionHelperECheckListener, null);
            CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, settingsChartSelectionHelperECheckListener, null);
            CompoundButtonBindingAdapter.setListeners(this.thirdCheckBox, settingsChartSelectionHelperECheckListener, null);
            RadioGroupBindingAdapter.setListeners(this.radioGroup, settingsChartSelectionHelperWRadioListener, null);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinner, settingsChartSelectionHelperWSpinnerListener, null, null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.secondCheckBox, settingsChartDataIncludeGoalGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.thirdCheckBox, settingsChartDataIncludeWalletGetValue);
        }
    }

    /**
     * Handles radio group changes by writing the checked button's label text into the bound
     * SelectionState's sortOrder.
     */
    public static class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
        public SelectionState value;

        @Override
        public void onCheckedChanged(RadioGroup arg0, int arg1) {
            SelectionState value = this.value;
            // Throws if no SelectionState has been bound yet, before the group is read.
            Objects.requireNonNull(value);
            CharSequence text = null;
            RadioButton button;
            if (arg0 != null) {
                // A cleared group reports id -1, and findViewById then returns null.
                button = (RadioButton) arg0.findViewById(arg1);
            } else {
                button = null;
            }
            // String.valueOf turns a missing button into the string "null", which is stored as the
            // sort order.
            value.sortOrder.setValue(String.valueOf(button != null ? button.getText() : text));
        }
    }
    /**
     * Writes each checkbox change into the matching LiveData of the bound OverviewViewModel, which
     * must be set or requireNonNull throws.
     */
    public static class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
        public OverviewViewModel value;

        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
            OverviewViewModel value = this.value;
            Objects.requireNonNull(value);
            Intrinsics.checkNotNullParameter(arg0, "compoundButton");
            // achieved goals and the other two filters exclude each other
            switch (arg0.getId()) {
                case R.id.cbAchieved:
                    // Clearing the other two before setting achieved means observers see goal and
                    // wallet false first. For example, with goal and wallet checked, checking
                    // achieved writes false, false and then true, raising bits 0x2, 0x4 and 0x1,
                    // so all three boxes are rebound.
                    if (arg1) {
                        MutableLiveData<Boolean> includeGoal = value.includeGoal;
                        Boolean unchecked = Boolean.FALSE;
                        includeGoal.setValue(unchecked);
                        value.includeWallet.setValue(unchecked);
                    }
                    // Unchecking a box writes only its own false and leaves the other two as they
                    // were.
                    value.includeAchieved.setValue(arg1);
                    break;
                case R.id.cbGoal:
                    if (arg1) {
                        value.includeAchieved.setValue(Boolean.FALSE);
                    }
                    value.includeGoal.setValue(arg1);
                    break;
                case R.id.cbWallet:
                    if (arg1) {
                        value.includeAchieved.setValue(Boolean.FALSE);
                    }
                    value.includeWallet.setValue(arg1);
                    break;
                // Views with any other id change nothing.
                default:
                    break;
            }
        }
    }
    /**
     * Handles spinner selections by storing the selected item, as a string, into the bound
     * SelectionState's sortBy.
     */
    public static class SpinnerListener implements AdapterViewBindingAdapter.OnItemSelected {
        public SelectionState value;

        @Override
        public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
            // value must be bound before the first selection. A null adapter view or a null item
            // is stored as the string "null".
            value.sortBy.setValue(String.valueOf(arg0 != null ? arg0.getItemAtPosition(arg2) : null));
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settings.chartData.includeAchieved
        flag 1 (0x2L): settings.chartData.includeGoal
        flag 2 (0x4L): settings.chartData.includeWallet
        flag 3 (0x8L): settings
        flag 4 (0x10L): all bindings
    flag mapping end*/
}
