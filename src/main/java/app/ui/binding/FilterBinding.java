/*
 * Binds the transaction filter panel to MainViewModel.goalSummary and its transactionHelper in
 * both directions. Eight observables (three name lists, three selection indexes and two include
 * flags) each own one bit of mDirtyFlags, with bit 256 for a new view model and 512 for a full
 * rebind. Change callbacks set bits and request a rebind, and executeBindings snapshots the bits
 * and refreshes only the views whose mask matches. Going back, three inverse listeners copy a
 * spinner position into its index, and the nested listener classes forward selections, radio
 * choices and checkbox ticks to the filter objects once a view model with a summary has been
 * bound.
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
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.filter.TransactionFilter;
import app.billing.MainViewModel;
import app.viewmodel.transaction.TransactionDisplay;
import com.torvoria.savingsapp.R;
import androidx.databinding.adapters.AbsSpinnerBindingAdapter;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

public class FilterBinding extends SettingsBinding4 {
    /**
     * Maps the views that carry no binding expression to their slots 7 to 13 in the bindings
     * array. The seven expression-bound views, which are cleared of tags in the constructor, take
     * slots 0 to 6.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * These listener objects are created on the first rebind that finds a goalSummary and are then
     * reused. Later passes only retarget their filter or presenter field, so each view keeps the
     * same listener instance.
     */
    public FilterBinding.AccountTypeListener accountTypeListener;
    public FilterBinding.DateSelectListener dateListener;
    public FilterBinding.FilterRadioListener filterRadioListener;
    public FilterBinding.PeriodSelectListener periodListener;
    public FilterBinding.SortSelectListener sortListener;
    /**
     * Starts at -1 so every bit is set until the first invalidateAll() call narrows it to 512.
     */
    public long mDirtyFlags;
    /**
     * One inverse-binding callback per spinner, handed to AdapterViewBindingAdapter, so that a
     * selection is written back into the matching ObservableInt of the helper.
     */
    public InverseBindingListener typeSpinnerListener;
    public InverseBindingListener sortSpinnerListener;
    public InverseBindingListener periodSpinnerListener;

    static {
        sViewsWithIds.put(R.id.imageView19, 7);
        sViewsWithIds.put(R.id.viewList, 8);
        sViewsWithIds.put(R.id.viewCalendar, 9);
        sViewsWithIds.put(R.id.filterHint, 10);
        sViewsWithIds.put(R.id.accountIcon, 11);
        sViewsWithIds.put(R.id.tagIcon, 12);
        sViewsWithIds.put(R.id.dateIcon, 13);
    }

    public FilterBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the layout once and fills a 14-slot array. It finds the bound views by
        // their layout tags and the rest by id through sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private FilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observed local fields, matching the ids 0 to 7 handled in onFieldChange().
        super(bindingComponent, root, 8, (ImageView) bindings[11], (CheckBox) bindings[5], (CheckBox) bindings[6], (ImageView) bindings[13], (Spinner) bindings[4], (TextView) bindings[10], (Spinner) bindings[3], (Spinner) bindings[2], (ImageView) bindings[7], (ConstraintLayout) bindings[0], (ImageView) bindings[12], (RadioButton) bindings[9], (RadioButton) bindings[8], (RadioGroup) bindings[1]);
        // Runs when firstSpinner reports a selection. It walks viewModel, goalSummary,
        // transactionHelper and timeIndex and stores the position only when every link is
        // non-null, so a selection made before a model is bound is dropped.
        typeSpinnerListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                int position = firstSpinner.getSelectedItemPosition();
                MainViewModel viewModel = FilterBinding.this.viewModel;
                if (viewModel != null) {
                    TransactionDisplay summary = viewModel.goalSummary;
                    if (summary != null) {
                        TransactionFilter presenter = summary.transactionHelper;
                        if (presenter != null) {
                            ObservableInt index = presenter.timeIndex;
                            if (index != null) {
                                // ObservableInt.set notifies only when the value changes. The
                                // rebind this causes then writes the same position back to the
                                // spinner and does not loop.
                                index.set(position);
                            }
                        }
                    }

                }

            }
        };
        // Same null-checked chain as above, for secondSpinner, ending at tagIndex.
        periodSpinnerListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                int position = secondSpinner.getSelectedItemPosition();
                MainViewModel viewModel = FilterBinding.this.viewModel;
                if (viewModel != null) {
                    TransactionDisplay summary = viewModel.goalSummary;
                    if (summary != null) {
                        TransactionFilter presenter = summary.transactionHelper;
                        if (presenter != null) {
                            ObservableInt index = presenter.tagIndex;
                            if (index != null) {
                                index.set(position);
                            }
                        }
                    }

                }

            }
        };
        // Same null-checked chain, for thirdSpinner, ending at accountIndex.
        sortSpinnerListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                int position = thirdSpinner.getSelectedItemPosition();
                MainViewModel viewModel = FilterBinding.this.viewModel;
                if (viewModel != null) {
                    TransactionDisplay summary = viewModel.goalSummary;
                    if (summary != null) {
                        TransactionFilter presenter = summary.transactionHelper;
                        if (presenter != null) {
                            ObservableInt index = presenter.accountIndex;
                            if (index != null) {
                                index.set(position);
                            }
                        }
                    }

                }

            }
        };
        mDirtyFlags = -1;
        // Clearing the tags removes the layout-time binding markers that mapBindings used to find
        // these views.
        optionOneCheck.setTag(null);
        optionTwoCheck.setTag(null);
        firstSpinner.setTag(null);
        secondSpinner.setTag(null);
        thirdSpinner.setTag(null);
        rootLayout.setTag(null);
        choiceGroup.setTag(null);
        // Registers this binding on the root view so DataBindingUtil.getBinding can return it
        // later.
        root.setTag(R.id.dataBinding, this);
        // The first pass after construction therefore refreshes every view and attaches listeners
        // if a model is already set.
        invalidateAll();
    }

    /**
     * Accepts only variable id 25, the view model. Returning false for any other id tells the
     * caller the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 256 is part of every mask in executeBindings, so a new model alone refreshes all views
     * and retargets every listener. notifyPropertyChanged(25) informs observers of this binding,
     * and requestRebind schedules the pass.
     */
    @Override
    public void setViewModel(MainViewModel ViewModel) {
        viewModel = ViewModel;
        // 256 marks the view model itself as changed
        synchronized (this) {
            mDirtyFlags |= 256L;
        }

        notifyPropertyChanged(25);
        requestRebind();
    }

    /**
     * Called when a registered observable changes. localFieldId is the slot passed to
     * updateRegistration or updateLiveDataRegistration in executeBindings, and slot n sets bit 1
     * shifted left by n, so slot 3 sets 8 and slot 7 sets 128. A true result makes the base class
     * request a rebind, and an unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;
        switch (localFieldId) {
            case 0:
                result = onChangeViewModelGoalSummaryTransactionHelperTagNames((ObservableList) object, fieldId);
                break;
            case 1:
                result = onChangeViewModelGoalSummaryTransactionHelperAccountIndexValue((ObservableInt) object, fieldId);
                break;
            case 2:
                result = onChangeViewModelGoalSummaryTransactionHelperAccountNames((ObservableList) object, fieldId);
                break;
            case 3:
                result = onChangeViewModelGoalSummaryIncludeDeposit((LiveData) object, fieldId);
                break;
            case 4:
                result = onChangeViewModelGoalSummaryTransactionHelperTimeNames((ObservableList) object, fieldId);
                break;
            case 5:
                result = onChangeViewModelGoalSummaryTransactionHelperTagIndex((ObservableInt) object, fieldId);
                break;
            case 6:
                result = onChangeViewModelGoalSummaryIncludeWithdraw((LiveData) object, fieldId);
                break;
            case 7:
                result = onChangeViewModelGoalSummaryTransactionHelperTimeIndexValue((ObservableInt) object, fieldId);
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * Slot 3, bit 8: optionOneCheck's checked state is re-read. fieldId 0 is the whole-object
     * notice that LiveData, ObservableInt and ObservableList registrations send, and any other id
     * is ignored here and in the handlers below.
     */
    private boolean onChangeViewModelGoalSummaryIncludeDeposit(LiveData ViewModelGoalSummaryIncludeDeposit, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
    }

    /**
     * Slot 5, bit 32: secondSpinner's selected position is reapplied.
     */
    private boolean onChangeViewModelGoalSummaryTransactionHelperTagIndex(ObservableInt ViewModelGoalSummaryTransactionHelperTagIndex, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                mDirtyFlags |= 32L;
                return true;
            }
        }
    }

    /**
     * Slot 6, bit 64: optionTwoCheck's checked state is re-read.
     */
    private boolean onChangeViewModelGoalSummaryIncludeWithdraw(LiveData ViewModelGoalSummaryIncludeWithdraw, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                mDirtyFlags |= 64L;
                return true;
            }
        }
    }

    /**
     * Slot 7, bit 128: firstSpinner's selected position is reapplied.
     */
    private boolean onChangeViewModelGoalSummaryTransactionHelperTimeIndexValue(ObservableInt ViewModelGoalSummaryTransactionHelperTimeIndexValue, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                mDirtyFlags |= 128L;
                return true;
            }
        }
    }

    /**
     * Slot 0, bit 1: secondSpinner receives the new tag name entries.
     */
    private boolean onChangeViewModelGoalSummaryTransactionHelperTagNames(ObservableList ViewModelGoalSummaryTransactionHelperTagNames, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    /**
     * Slot 1, bit 2: thirdSpinner's selected position is reapplied.
     */
    private boolean onChangeViewModelGoalSummaryTransactionHelperAccountIndexValue(ObservableInt ViewModelGoalSummaryTransactionHelperAccountIndexValue, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
    }

    /**
     * Slot 2, bit 4: thirdSpinner receives the new account name entries.
     */
    private boolean onChangeViewModelGoalSummaryTransactionHelperAccountNames(ObservableList ViewModelGoalSummaryTransactionHelperAccountNames, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
    }

    /**
     * Slot 4, bit 16: firstSpinner receives the new time name entries.
     */
    private boolean onChangeViewModelGoalSummaryTransactionHelperTimeNames(ObservableList ViewModelGoalSummaryTransactionHelperTimeNames, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                mDirtyFlags |= 16L;
                return true;
            }
        }
    }

    /**
     * Copies and clears the dirty bits under the lock, so a change arriving while views are
     * updated sets a fresh bit for the next pass instead of being lost. The bits are 1 tag names,
     * 2 account index, 4 account names, 8 include deposit, 16 time names, 32 tag index, 64 include
     * withdraw, 128 time index, 256 view model and 512 full rebind. Each view mask below is 768
     * plus the bit of the value it serves.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // These defaults remain when any link of viewModel, goalSummary or transactionHelper is
        // null. The spinners then get no entries and position 0, the boxes are unchecked, and null
        // listeners detach the old ones.
        boolean viewModelGoalSummaryIncludeDepositGetValue = false;
        int viewModelGoalSummaryTransactionHelperTagIndexValue = 0;
        boolean viewModelGoalSummaryIncludeWithdrawGetValue = false;
        int viewModelGoalSummaryTransactionHelperTimeIndexValueValue = 0;
        SortSelectListener viewModelGoalSummaryTransactionHelperPresenterSortItemSelectedAndroidWidgetAdapte = null;
        ObservableList viewModelGoalSummaryTransactionHelperTagNames = null;
        int viewModelGoalSummaryTransactionHelperAccountIndexValue = 0;
        ObservableList viewModelGoalSummaryTransactionHelperAccountNames = null;
        PeriodSelectListener viewModelGoalSummaryTransactionHelperPresenterPerioditemSelectedAndroidWidgetA = null;
        AccountTypeListener viewModelGoalFilterAccountTypeCheckedAndroidWidgetCom = null;
        DateSelectListener viewModelGoalSummaryTransactionHelperPresenterDateItemSelectedAndroidWidgetAdapt = null;
        MainViewModel viewModel = this.viewModel;
        TransactionDisplay viewModelGoalSummary = null;
        ObservableList viewModelGoalSummaryTransactionHelperTimeNames = null;
        FilterRadioListener viewModelGoalFilterOrderCheckedAndroidWidgetRadioGr = null;
        TransactionFilter viewModelGoalSummaryTransactionHelper = null;
        LiveData viewModelGoalSummaryIncludeDeposit = null;
        ObservableInt viewModelGoalSummaryTransactionHelperTagIndex = null;
        LiveData viewModelGoalSummaryIncludeWithdraw = null;
        ObservableInt viewModelGoalSummaryTransactionHelperTimeIndex = null;
        ObservableInt viewModelGoalSummaryTransactionHelperAccountIndex = null;
        // 1023 covers all ten bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 1023L) != 0L) {
            if (viewModel != null) {
                viewModelGoalSummary = viewModel.goalSummary;
            }

            // The listeners are retargeted only for a new model or a full rebind, and only when a
            // summary exists. For example, flags of 8 after a deposit tick skip this because 8 &
            // 768 is 0.
            if ((dirtyFlags & 768L) != 0L && viewModelGoalSummary != null) {
                viewModelGoalFilterOrderCheckedAndroidWidgetRadioGr = this.filterRadioListener;
                if (viewModelGoalFilterOrderCheckedAndroidWidgetRadioGr == null) {
                    // Created once and kept in the field, so later passes hand the same instance
                    // back to the radio group.
                    viewModelGoalFilterOrderCheckedAndroidWidgetRadioGr = new FilterBinding.FilterRadioListener();
                    this.filterRadioListener = viewModelGoalFilterOrderCheckedAndroidWidgetRadioGr;
                }

                viewModelGoalFilterOrderCheckedAndroidWidgetRadioGr.filter = viewModelGoalSummary;
                viewModelGoalFilterAccountTypeCheckedAndroidWidgetCom = this.accountTypeListener;
                if (viewModelGoalFilterAccountTypeCheckedAndroidWidgetCom == null) {
                    viewModelGoalFilterAccountTypeCheckedAndroidWidgetCom = new FilterBinding.AccountTypeListener();
                    this.accountTypeListener = viewModelGoalFilterAccountTypeCheckedAndroidWidgetCom;
                }

                viewModelGoalFilterAccountTypeCheckedAndroidWidgetCom.filter = viewModelGoalSummary;
            }

            // 951 is every bit except 8 and 64. Those two include flags are the only values not
            // read through transactionHelper.
            if ((dirtyFlags & 951L) != 0L) {
                if (viewModelGoalSummary != null) {
                    viewModelGoalSummaryTransactionHelper = viewModelGoalSummary.transactionHelper;
                }

                // The three spinner listeners need the helper as their presenter. Without it they
                // stay null and are removed from the spinners below.
                if ((dirtyFlags & 768L) != 0L && viewModelGoalSummaryTransactionHelper != null) {
                    viewModelGoalSummaryTransactionHelperPresenterSortItemSelectedAndroidWidgetAdapte = this.sortListener;
                    if (viewModelGoalSummaryTransactionHelperPresenterSortItemSelectedAndroidWidgetAdapte == null) {
                        viewModelGoalSummaryTransactionHelperPresenterSortItemSelectedAndroidWidgetAdapte = new FilterBinding.SortSelectListener();
                        this.sortListener = viewModelGoalSummaryTransactionHelperPresenterSortItemSelectedAndroidWidgetAdapte;
                    }

                    viewModelGoalSummaryTransactionHelperPresenterSortItemSelectedAndroidWidgetAdapte.presenter = viewModelGoalSummaryTransactionHelper;
                    viewModelGoalSummaryTransactionHelperPresenterDateItemSelectedAndroidWidgetAdapt = this.dateListener;
                    if (viewModelGoalSummaryTransactionHelperPresenterDateItemSelectedAndroidWidgetAdapt == null) {
                        viewModelGoalSummaryTransactionHelperPresenterDateItemSelectedAndroidWidgetAdapt = new FilterBinding.DateSelectListener();
                        this.dateListener = viewModelGoalSummaryTransactionHelperPresenterDateItemSelectedAndroidWidgetAdapt;
                    }

                    viewModelGoalSummaryTransactionHelperPresenterDateItemSelectedAndroidWidgetAdapt.presenter = viewModelGoalSummaryTransactionHelper;
                    viewModelGoalSummaryTransactionHelperPresenterPerioditemSelectedAndroidWidgetA = this.periodListener;
                    if (viewModelGoalSummaryTransactionHelperPresenterPerioditemSelectedAndroidWidgetA == null) {
                        viewModelGoalSummaryTransactionHelperPresenterPerioditemSelectedAndroidWidgetA = new FilterBinding.PeriodSelectListener();
                        this.periodListener = viewModelGoalSummaryTransactionHelperPresenterPerioditemSelectedAndroidWidgetA;
                    }

                    viewModelGoalSummaryTransactionHelperPresenterPerioditemSelectedAndroidWidgetA.presenter = viewModelGoalSummaryTransactionHelper;
                }

                if ((dirtyFlags & 769L) != 0L) {
                    if (viewModelGoalSummaryTransactionHelper != null) {
                        viewModelGoalSummaryTransactionHelperTagNames = viewModelGoalSummaryTransactionHelper.tagNames;
                    }

                    // Moves slot 0's listener from the previously watched list to this one. A null
                    // list just unregisters, so later changes to an old list no longer set bit 1.
                    updateRegistration(0, viewModelGoalSummaryTransactionHelperTagNames);
                }

                if ((dirtyFlags & 770L) != 0L) {
                    if (viewModelGoalSummaryTransactionHelper != null) {
                        viewModelGoalSummaryTransactionHelperAccountIndex = viewModelGoalSummaryTransactionHelper.accountIndex;
                    }

                    // The registration is updated before get(), so the value read comes from the
                    // observable that is now being watched.
                    updateRegistration(1, viewModelGoalSummaryTransactionHelperAccountIndex);
                    if (viewModelGoalSummaryTransactionHelperAccountIndex != null) {
                        viewModelGoalSummaryTransactionHelperAccountIndexValue = viewModelGoalSummaryTransactionHelperAccountIndex.get();
                    }
                }

                if ((dirtyFlags & 772L) != 0L) {
                    if (viewModelGoalSummaryTransactionHelper != null) {
                        viewModelGoalSummaryTransactionHelperAccountNames = viewModelGoalSummaryTransactionHelper.accountNames;
                    }

                    updateRegistration(2, viewModelGoalSummaryTransactionHelperAccountNames);
                }

                if ((dirtyFlags & 784L) != 0L) {
                    if (viewModelGoalSummaryTransactionHelper != null) {
                        viewModelGoalSummaryTransactionHelperTimeNames = viewModelGoalSummaryTransactionHelper.timeNames;
                    }

                    updateRegistration(4, viewModelGoalSummaryTransactionHelperTimeNames);
                }

                if ((dirtyFlags & 800L) != 0L) {
                    if (viewModelGoalSummaryTransactionHelper != null) {
                        viewModelGoalSummaryTransactionHelperTagIndex = viewModelGoalSummaryTransactionHelper.tagIndex;
                    }

                    updateRegistration(5, viewModelGoalSummaryTransactionHelperTagIndex);
                    if (viewModelGoalSummaryTransactionHelperTagIndex != null) {
                        viewModelGoalSummaryTransactionHelperTagIndexValue = viewModelGoalSummaryTransactionHelperTagIndex.get();
                    }
                }

                if ((dirtyFlags & 896L) != 0L) {
                    if (viewModelGoalSummaryTransactionHelper != null) {
                        viewModelGoalSummaryTransactionHelperTimeIndex = viewModelGoalSummaryTransactionHelper.timeIndex;
                    }

                    updateRegistration(7, viewModelGoalSummaryTransactionHelperTimeIndex);
                    if (viewModelGoalSummaryTransactionHelperTimeIndex != null) {
                        viewModelGoalSummaryTransactionHelperTimeIndexValueValue = viewModelGoalSummaryTransactionHelperTimeIndex.get();
                    }
                }
            }

            if ((dirtyFlags & 776L) != 0L) {
                if (viewModelGoalSummary != null) {
                    viewModelGoalSummaryIncludeDeposit = viewModelGoalSummary.includeDeposit;
                }

                // LiveData registrations observe through the binding's lifecycle owner. Slot 3 is
                // re-pointed at the current includeDeposit.
                updateLiveDataRegistration(3, viewModelGoalSummaryIncludeDeposit);
                // A missing LiveData or a null value is passed to safeUnbox as null, and the result is
                // false until a value exists.
                viewModelGoalSummaryIncludeDepositGetValue = safeUnbox(viewModelGoalSummaryIncludeDeposit != null ? (Boolean) viewModelGoalSummaryIncludeDeposit.getValue() : null);
            }

            if ((dirtyFlags & 832L) != 0L) {
                if (viewModelGoalSummary != null) {
                    viewModelGoalSummaryIncludeWithdraw = viewModelGoalSummary.includeWithdraw;
                }

                // Same pattern as the deposit flag, in slot 6. A missing LiveData or value unboxes
                // to false.
                updateLiveDataRegistration(6, viewModelGoalSummaryIncludeWithdraw);
                viewModelGoalSummaryIncludeWithdrawGetValue = safeUnbox(viewModelGoalSummaryIncludeWithdraw != null ? (Boolean) viewModelGoalSummaryIncludeWithdraw.getValue() : null);
            }
        }

        // For example, the user ticks optionOneCheck, AccountTypeListener sets includeDeposit, and
        // its observer sets bit 8. On the next pass only the 1023 guard and this mask of 776
        // match, so only the checkbox state is written back.
        if ((dirtyFlags & 776L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.optionOneCheck, viewModelGoalSummaryIncludeDepositGetValue);
        }

        // SortSelectListener drives firstSpinner, DateSelectListener secondSpinner and
        // PeriodSelectListener thirdSpinner, each paired with its inverse listener. Both
        // checkboxes share one AccountTypeListener, which tells them apart by view id.
        if ((dirtyFlags & 768L) != 0L) {
            CompoundButtonBindingAdapter.setListeners(this.optionOneCheck, viewModelGoalFilterAccountTypeCheckedAndroidWidgetCom, null);
            CompoundButtonBindingAdapter.setListeners(this.optionTwoCheck, viewModelGoalFilterAccountTypeCheckedAndroidWidgetCom, null);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.firstSpinner, viewModelGoalSummaryTransactionHelperPresenterSortItemSelectedAndroidWidgetAdapte, null, typeSpinnerListener);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.secondSpinner, viewModelGoalSummaryTransactionHelperPresenterDateItemSelectedAndroidWidgetAdapt, null, periodSpinnerListener);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.thirdSpinner, viewModelGoalSummaryTransactionHelperPresenterPerioditemSelectedAndroidWidgetA, null, sortSpinnerListener);
            RadioGroupBindingAdapter.setListeners(this.choiceGroup, viewModelGoalFilterOrderCheckedAndroidWidgetRadioGr, null);
        }

        if ((dirtyFlags & 832L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.optionTwoCheck, viewModelGoalSummaryIncludeWithdrawGetValue);
        }

        // For each spinner, entries are set before the position so the index applies to the
        // current adapter. setSelectedItemPosition calls setSelection only when the position
        // differs from the spinner's current one.
        if ((dirtyFlags & 784L) != 0L) {
            AbsSpinnerBindingAdapter.setEntries(this.firstSpinner, viewModelGoalSummaryTransactionHelperTimeNames);
        }

        if ((dirtyFlags & 896L) != 0L) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.firstSpinner, viewModelGoalSummaryTransactionHelperTimeIndexValueValue);
        }

        if ((dirtyFlags & 769L) != 0L) {
            AbsSpinnerBindingAdapter.setEntries(this.secondSpinner, viewModelGoalSummaryTransactionHelperTagNames);
        }

        if ((dirtyFlags & 800L) != 0L) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.secondSpinner, viewModelGoalSummaryTransactionHelperTagIndexValue);
        }

        if ((dirtyFlags & 772L) != 0L) {
            AbsSpinnerBindingAdapter.setEntries(this.thirdSpinner, viewModelGoalSummaryTransactionHelperAccountNames);
        }

        if ((dirtyFlags & 770L) != 0L) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.thirdSpinner, viewModelGoalSummaryTransactionHelperAccountIndexValue);
        }

    }

    /**
     * Any set bit, including the -1 present before the constructor's invalidateAll, means a rebind
     * is still owed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * A full rebind sets only bit 512, and that bit is part of every mask in executeBindings().
     */
    @Override
    public void invalidateAll() {
        // 512 is the rebind-all bit, matched by every mask in executeBindings()
        synchronized (this) {
            this.mDirtyFlags = 512L;
        }

        this.requestRebind();
    }

    /**
     * Despite the name, this listener forwards the selected position to selectAccountPosition. It
     * assumes presenter was set in executeBindings() before any selection arrives.
     */
    public static class PeriodSelectListener implements AdapterViewBindingAdapter.OnItemSelected {
        public TransactionFilter presenter;

        public PeriodSelectListener() {
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            this.presenter.selectAccountPosition(position);
        }
    }

    /**
     * Attached to secondSpinner and forwards each selected position to selectTagPosition. It is
     * attached only in the same pass that sets presenter.
     */
    public static class DateSelectListener implements AdapterViewBindingAdapter.OnItemSelected {
        public TransactionFilter presenter;

        public DateSelectListener() {
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            this.presenter.selectTagPosition(position);
        }
    }

    /**
     * Attached to firstSpinner and passes both the spinner and the position to onTimeItemSelected.
     */
    public static class SortSelectListener implements AdapterViewBindingAdapter.OnItemSelected {
        public TransactionFilter presenter;

        public SortSelectListener() {
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            this.presenter.onTimeItemSelected(parent, position);
        }
    }

    /**
     * Attached to choiceGroup and passes the id of the checked RadioButton to setNavigationId on
     * the goal summary. RadioGroup reports -1 when the check is cleared.
     */
    public static class FilterRadioListener implements RadioGroup.OnCheckedChangeListener {
        public TransactionDisplay filter;

        public FilterRadioListener() {
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            this.filter.setNavigationId(checkedId);
        }
    }

    /**
     * One instance serves both checkboxes. The view id picks which LiveData flag receives the new
     * state, and any other id is ignored. Writing the LiveData feeds back through slot 3 or 6 and
     * sets the box to the same value.
     */
    public static class AccountTypeListener implements CompoundButton.OnCheckedChangeListener {
        public TransactionDisplay filter;

        public AccountTypeListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            TransactionDisplay display = this.filter;
            // Kotlin's parameter null check, which throws if the button is null.
            Intrinsics.checkNotNullParameter(compoundButton, "compoundButton");
            int id = compoundButton.getId();
            if (id == R.id.cbDeposit) {
                display.includeDeposit.setValue(isChecked);
            } else if (id == R.id.cbWithdraw) {
                display.includeWithdraw.setValue(isChecked);
            }

        }
    }
}
