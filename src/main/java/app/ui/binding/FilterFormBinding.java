/*
 * Binds two spinners to a TransactionFilter reached through MainViewModel.goalProgress.repository,
 * keeping their entries, selections and item-selected callbacks in step with it. setViewModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind; executeBindings then takes and
 * clears the flags under the object lock and refreshes only the parts whose bits are set.
 * Observable lists and ints are registered under local ids 0 to 3, so their changes reach
 * onFieldChange and set further bits, while the two inverse listeners write user selections back
 * into the filter. spinnerFirst carries the time values and spinnerSecond the account values,
 * whatever the listener names suggest.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.billing.MainViewModel;
import app.chart.ChartViewModel;
import app.ui.filter.TransactionFilter;

import com.torvoria.savingsapp.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.adapters.AbsSpinnerBindingAdapter;
import androidx.databinding.adapters.AdapterViewBindingAdapter;

public class FilterFormBinding extends FilterChartBinding {
    /**
     * Maps view ids to slots in the array built by mapBindings; it is filled in the static block
     * below.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Created lazily in executeBindings() and then reused; it handles item selection on
     * spinnerSecond.
     */
    public FilterFormBinding.AccountListener accountListener;
    /**
     * Same lifecycle as accountListener, but it is attached to spinnerFirst.
     */
    public FilterFormBinding.DateListener dateListener;
    /**
     * Dirty bits: 1 accountNames, 2 timeNames, 4 timeIndex, 8 accountIndex, 16 a new view model,
     * 32 a full invalidation. The value -1 marks everything dirty until invalidateAll() replaces
     * it.
     */
    public long mDirtyFlags;
    /**
     * Inverse binding for spinnerFirst: despite its name, it copies that spinner's selected
     * position into the filter's timeIndex, so the view model follows the user's choice.
     */
    public InverseBindingListener accountSelectListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Each link in the chain viewModel, goalProgress, repository, timeIndex is
                    // null-checked in turn; if any is null, the selection is dropped rather than
                    // throwing.
                    int value = FilterFormBinding.this.spinnerFirst.getSelectedItemPosition();
                    MainViewModel viewModel = FilterFormBinding.this.viewModel;
                    boolean viewModelJavaLangObjectNull = (viewModel != null);
                    ChartViewModel goalProgress = null;
                    if (viewModelJavaLangObjectNull) {
                        goalProgress = viewModel.goalProgress;
                    }

                    boolean goalProgressJavaLangObjectNull = (goalProgress != null);
                    TransactionFilter transactionFilter = null;
                    if (goalProgressJavaLangObjectNull) {
                        transactionFilter = goalProgress.repository;
                    }

                    boolean transactionFilterJavaLangObjectNull = (transactionFilter != null);
                    ObservableInt timeIndex = null;
                    if (transactionFilterJavaLangObjectNull) {
                        timeIndex = transactionFilter.timeIndex;
                    }

                    boolean timeIndexJavaLangObjectNull = (timeIndex != null);
                    if (timeIndexJavaLangObjectNull) {
                        // If the value changed, the ObservableInt notifies the registration under
                        // id 2, so onFieldChange sets bit 4 and a rebind reapplies the position.
                        timeIndex.set(value);
                    }

                }
            };
    /**
     * Inverse binding for spinnerSecond; it writes that spinner's position into accountIndex
     * through the same null-checked chain.
     */
    public InverseBindingListener dateSelectListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    int value = FilterFormBinding.this.spinnerSecond.getSelectedItemPosition();
                    MainViewModel viewModel = FilterFormBinding.this.viewModel;
                    boolean viewModelJavaLangObjectNull = (viewModel != null);
                    ChartViewModel goalProgress = null;
                    if (viewModelJavaLangObjectNull) {
                        goalProgress = viewModel.goalProgress;
                    }

                    boolean goalProgressJavaLangObjectNull = (goalProgress != null);
                    TransactionFilter transactionFilter = null;
                    if (goalProgressJavaLangObjectNull) {
                        transactionFilter = goalProgress.repository;
                    }

                    boolean transactionFilterJavaLangObjectNull = (transactionFilter != null);
                    ObservableInt accountIndex = null;
                    if (transactionFilterJavaLangObjectNull) {
                        accountIndex = transactionFilter.accountIndex;
                    }

                    boolean accountIndexJavaLangObjectNull = (accountIndex != null);
                    if (accountIndexJavaLangObjectNull) {
                        accountIndex.set(value);
                    }

                }
            };

    public FilterFormBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the size of the array mapBindings fills from root; VIEW_IDS places the views with
        // those ids at indices 3, 4 and 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
    }

    // The views are mapped once and handed on to the superclass.
    private FilterFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 local fields match the four observable registrations, ids 0 to 3, used by
        // onFieldChange and executeBindings. The array slots are cast to the view types the
        // superclass expects, so a layout with different view types fails here with
        // ClassCastException.
        super(bindingComponent, root, 4,
                (ImageView) bindings[4],
                (ImageView) bindings[5],
                (Spinner) bindings[2],
                (TextView) bindings[3],
                (Spinner) bindings[1],
                (ConstraintLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        this.spinnerFirst.setTag(null);
        this.spinnerSecond.setTag(null);
        this.container.setTag(null);
        // Storing this binding under R.id.dataBinding on root lets it be found again from the
        // view.
        root.setTag(R.id.dataBinding, this);
        // Replaces the -1 set above with 32 and schedules the first executeBindings().
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int mDirtyFlags) {
        // localFieldId is the id given to updateRegistration in executeBindings(), and each id
        // routes to a helper that sets its own dirty bit. Unknown ids return false, so no rebind
        // follows.
        switch (localFieldId) {
            case 0:
                return this.accountNames((ObservableList) object, mDirtyFlags);
            case 1:
                return this.timeNames((ObservableList) object, mDirtyFlags);
            case 2:
                return this.timeIndex((ObservableInt) object, mDirtyFlags);
            case 3:
                return this.accountIndex((ObservableInt) object, mDirtyFlags);
        }
        return false;
    }

    /**
     * The int argument is compared with 0: only then is bit 8 set and true returned, so a rebind
     * follows. Any other value is ignored.
     */
    private boolean accountIndex(ObservableInt object, int mDirtyFlags) {
        if (mDirtyFlags == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule as accountIndex(), but it sets bit 4 for timeIndex.
     */
    private boolean timeIndex(ObservableInt object, int mDirtyFlags) {
        if (mDirtyFlags == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Same id-0 rule, setting bit 2 for the timeNames list.
     */
    private boolean timeNames(ObservableList object, int mDirtyFlags) {
        if (mDirtyFlags == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Same id-0 rule, setting bit 1 for the accountNames list.
     */
    private boolean accountNames(ObservableList object, int mDirtyFlags) {
        if (mDirtyFlags == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 25 is the viewModel variable id, also passed to notifyPropertyChanged in setViewModel().
        // Any other id is not handled, and false tells the caller it was ignored.
        if (25 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
        // Bit 16 covers every viewModel-derived value. Each mask tested in executeBindings() includes it, so a
        // new model refreshes everything.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        this.notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlag;
        // Copying and zeroing the flags under the lock means changes arriving during the rest of
        // this method set fresh bits and cause another pass instead of being lost.
        synchronized (this) {
            dirtyFlag = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        ObservableList<String> accountNames = null;
        ObservableInt accountIndex = null;
        ObservableList<String> timeNames = null;
        AccountListener accountListener = null;
        int timeValue = 0;
        ObservableInt timeIndex = null;
        DateListener dateListener = null;
        MainViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        ChartViewModel goalProgress = null;
        boolean goalProgressJavaLangObjectNull = false;
        TransactionFilter transactionFilter = null;
        boolean transactionFilterJavaLangObjectNull = false;
        int accountValue = 0;
        TransactionFilter transactionFilter1 = null;
        // 63 covers every bit. A null at any step of the model chain leaves transactionFilter
        // null, so the lists become null, the indices read as 0 and the listeners detach.
        if ((dirtyFlag & 63) != 0L) {
            viewModelJavaLangObjectNull = (viewModel != null);
            if (viewModelJavaLangObjectNull) {
                goalProgress = viewModel.goalProgress;
            }

            goalProgressJavaLangObjectNull = (goalProgress != null);
            if (goalProgressJavaLangObjectNull) {
                transactionFilter = goalProgress.repository;
            }

            transactionFilterJavaLangObjectNull = (transactionFilter != null);
            // 49 is 32|16|1: a full invalidation, a new model, or a change to accountNames.
            // Registering null drops any earlier observation of a replaced list.
            if ((dirtyFlag & 49) != 0L) {
                if (transactionFilterJavaLangObjectNull) {
                    accountNames = transactionFilter.accountNames;
                }

                this.updateRegistration(0, accountNames);
            }
            // 50 is 32|16|2, the same pattern for timeNames.
            if ((dirtyFlag & 50) != 0L) {
                if (transactionFilterJavaLangObjectNull) {
                    timeNames = transactionFilter.timeNames;
                }

                this.updateRegistration(1, timeNames);
            }
            // 48 is 32|16: the listeners hold the filter itself rather than its fields, so they
            // are only redone when the model changes or everything is invalidated.
            if ((dirtyFlag & 48) != 0L) {
                if (transactionFilterJavaLangObjectNull) {
                    transactionFilter1 = transactionFilter;
                    dateListener = this.dateListener;
                    // Listener objects are created once and reused; only their state is replaced,
                    // so they forward to the current filter.
                    if (dateListener == null) {
                        dateListener = new DateListener();
                        this.dateListener = dateListener;
                    }

                    dateListener.state = transactionFilter1;

                    accountListener = this.accountListener;
                    if (accountListener == null) {
                        accountListener = new AccountListener();
                        this.accountListener = accountListener;
                    }

                    accountListener.state = transactionFilter1;

                } else {
                    // With no filter, both local listeners stay null, so neither spinner gets an
                    // item-selected callback.
                    dateListener = null;
                }
            }
            // 52 is 32|16|4. timeValue stays 0 when there is no timeIndex, so spinnerFirst then
            // selects position 0.
            if ((dirtyFlag & 52) != 0L) {

                if (transactionFilterJavaLangObjectNull) {
                    timeIndex = transactionFilter.timeIndex;
                }

                this.updateRegistration(2, timeIndex);

                if (timeIndex != null) {

                    timeValue = timeIndex.get();

                }
            }
            // 56 is 32|16|8, the same for accountIndex and spinnerSecond.
            if ((dirtyFlag & 56) != 0L) {
                if (transactionFilterJavaLangObjectNull) {
                    accountIndex = transactionFilter.accountIndex;
                }

                this.updateRegistration(3, accountIndex);

                if (accountIndex != null) {
                    accountValue = accountIndex.get();

                }
            }

        }
        // For each spinner, entries are applied before the selection, so the position indexes into
        // the new list.
        if ((dirtyFlag & 50) != 0L) {

            AbsSpinnerBindingAdapter.setEntries(this.spinnerFirst, timeNames);
        }
        if ((dirtyFlag & 52) != 0L) {

            AdapterViewBindingAdapter.setSelectedItemPosition(this.spinnerFirst, timeValue);
        }
        if ((dirtyFlag & 48) != 0L) {

            // Each spinner gets a plain item listener plus an inverse listener: spinnerFirst gets
            // DateListener with accountSelectListener, which writes timeIndex, and spinnerSecond
            // gets AccountListener with dateSelectListener, which writes accountIndex. The null
            // means no nothing-selected callback.
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerFirst, dateListener, null,  this.accountSelectListener);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerSecond, accountListener, null,  this.dateSelectListener);
        }
        if ((dirtyFlag & 49) != 0L) {

            AbsSpinnerBindingAdapter.setEntries(this.spinnerSecond, accountNames);
        }
        if ((dirtyFlag & 56) != 0L) {

            AdapterViewBindingAdapter.setSelectedItemPosition(this.spinnerSecond, accountValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the -1 from construction, means executeBindings() still has
            // work.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: only the full-rebind bit 32, which every mask in executeBindings()
            // includes.
            this.mDirtyFlags = 32;
        }
        super.requestRebind();
    }

    static {
        // Only these three ids are looked up this way; slots 0 to 2 are the views the private
        // constructor casts to ConstraintLayout and the two spinners.
        VIEW_IDS.put(R.id.filterHint, 3);
        VIEW_IDS.put(R.id.accountIcon, 4);
        VIEW_IDS.put(R.id.dateIcon, 5);
    }

    /**
     * Forwards a selection on spinnerFirst to TransactionFilter.onTimeItemSelected, with the
     * parent view and the position.
     */
    public static class DateListener implements AdapterViewBindingAdapter.OnItemSelected {
        public TransactionFilter state;

        @Override
        public void onItemSelected(AdapterView parent, View view, int position, long id) {
            // state is set in executeBindings() before the listener is attached. A null filter there leaves
            // state unset, so state must never be null when a selection fires.
            this.state.onTimeItemSelected(parent, position);
        }
    }

    public static class AccountListener implements AdapterViewBindingAdapter.OnItemSelected {
        public TransactionFilter state;

        @Override
        public void onItemSelected(AdapterView parent, View view, int position, long id) {
            // Forwards a selection on spinnerSecond to selectAccountPosition; like DateListener,
            // it relies on state being set before the listener is attached.
            this.state.selectAccountPosition(position);
        }
    }


}
