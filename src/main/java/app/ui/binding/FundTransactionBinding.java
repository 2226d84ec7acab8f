/*
 * Binds the fund transaction form to a TransactionState view model and an Account2. It observes
 * the loading, saving and entryType LiveData, marks changes as bits in dirtyFlags, and in
 * executeBindings updates only the affected views. For goal accounts with a schedule it builds the
 * remaining-target text. Each pass ends by running the included form body's bindings. Radio
 * selections flow back into entryType through TypeChangeListener.
 */
package app.ui.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.preference.PreferenceManager;

import com.torvoria.savingsapp.R;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.support.BindingAdapters;
import app.chart.util.AccountUtils;
import app.chart.util.ScheduleDates;
import app.chart.util.ScheduleFormatter;
import app.finance.model.Account2;
import app.finance.model.Goal;
import app.finance.model.Schedule;
import app.finance.model.Transaction;
import app.viewmodel.transaction.GoalDetailViewModel;
import app.viewmodel.transaction.TransactionState;
import androidx.databinding.adapters.RadioGroupBindingAdapter;

/**
 * Binding for the fund transaction form; it includes the form body binding.
 */
public class FundTransactionBinding extends FundTransactionBase  {
    /**
     * Sized 14 to match the length of the bindings array passed to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(14);
    public static final SparseIntArray idMap;

    static {
        // The include sits inside parent slot 1 (formLayout), fills slot 11 and inflates
        // transaction_form_body; that slot is later cast to BaseFormBinding.
        includedLayouts.setIncludes(1,
            new String[]{"transaction_form_body"},
            new int[]{11},
            new int[]{R.layout.transaction_form_body});
        // Slots 12 and 13 hold views with no binding expression; the private constructor reads
        // them at those indices.
        idMap = new SparseIntArray();
        idMap.put(R.id.fundAnimate, 12);
        idMap.put(R.id.textView6, 13);
    }

    // listener field for viewModel
    @Nullable
    public TypeChangeListener typelistener;
    /**
     * Bits: 0x1 form body, 0x2 loading, 0x4 saving, 0x8 entryType, 0x10 view model, 0x20 account,
     * 0x80 full rebind. executeBindings also ORs 0x100 or 0x200 into its local copy from the
     * saving value.
     */
    public long dirtyFlags = -1L;

    // views
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final ConstraintLayout formLayout;

    /**
     * Creates the binding for the given root view.
     *
     * @param bindingComponent The binding component.
     * @param root The root view of the layout.
     *
     */
    public FundTransactionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includedLayouts, idMap));
    }

    private FundTransactionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local fields match ids 0 to 3 in onFieldChange. The radio buttons come from slots 6, 8
        // and 7 in that order, which must match the layout.
        super(bindingComponent, root, 4
                , (ImageView) bindings[10]
                , (BaseFormBinding) bindings[11]
                , (TextView) bindings[3]
                , (TextView) bindings[12]
                , (ImageView) bindings[9]
                , (TextView) bindings[4]
                , (TextView) bindings[13]
                , (TextView) bindings[2]
                , (RadioGroup) bindings[5]
                , (RadioButton) bindings[6]
                , (RadioButton) bindings[8]
                , (RadioButton) bindings[7]
        );
        this.fundIcon.setTag(null);
        // Marks formBody as contained, so its rebind requests are routed through this binding.
        setContainedBinding(this.formBody);
        this.balanceView.setTag(null);
        this.accountIcon.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.formLayout = (ConstraintLayout) bindings[1];
        this.formLayout.setTag(null);
        this.remainingTargetView.setTag(null);
        this.goalTitleView.setTag(null);
        this.typeGroup.setTag(null);
        this.firstTypeButton.setTag(null);
        this.secondTypeButton.setTag(null);
        this.thirdTypeButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Invalidate the binding.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask in executeBindings (0x9e, 0x92, 0x94, 0x90, 0x98,
                // 0xa0). The form body is invalidated too, so both redraw together.
                dirtyFlags = 0x80L;
        }
        formBody.invalidateAll();
        requestRebind();
    }

    /**
     * @return true if any view is still being bound
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending while either this binding or the included body still has flags set.
        if (formBody.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Marks the binding dirty when an observed field changes.
     */
    @Override
    public boolean onFieldChange(int id, @Nullable Object value, int bindingId) {
        // Each id is the slot used at registration: 0 form body, 1 loading, 2 saving, 3 entryType.
        // Other ids return false.
        switch (id) {

            case 0 :
                return onChangeBodyBinding((BaseFormBinding) value, bindingId);
            case 1 :
                return onChangeViewModelLoading((LiveData<java.lang.Boolean>) value, bindingId);
            case 2 :
                return onChangeViewModelSaving((LiveData<java.lang.Boolean>) value, bindingId);
            case 3 :
                return onChangeViewModelEntryType((LiveData<java.lang.Integer>) value, bindingId);
        }
        return false;
    }

    private boolean onChangeBodyBinding(BaseFormBinding formBody, int bindingId) {
        if (bindingId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(LiveData<java.lang.Boolean> viewModelLoading, int bindingId) {
        if (bindingId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSaving(LiveData<java.lang.Boolean> viewModelSaving, int bindingId) {
        if (bindingId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEntryType(LiveData<java.lang.Integer> viewModelEntryType, int bindingId) {
        if (bindingId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets lifecycle owner.
     *
     * @param lifecycleOwner The new lifecycle owner.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The form body gets the same owner so that its LiveData observers follow the same
        // lifecycle.
        this.formBody.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only ids 1 (account) and 24 (view model) are accepted; any other id returns false.
        if (1 == variableId) {
            setAccount((Account2) variable);
        } else if (24 == variableId) {
            setViewModel((TransactionState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAccount(@Nullable Account2 Account) {
        this.mAccount = Account;
        synchronized(this) {
            // 0x20 is only in the 0xa0 mask, so a new account redraws the balance, icon, remaining
            // target and title without rereading any view-model source.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TransactionState ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in 0x9e, so a new view model re-registers all three LiveData sources and
            // retargets the type listener.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(24);
        requestRebind();
    }

    /**
     * The fund detail is only stored: no flag is set and no view reads it.
     */
    @Override
    public void setFundDetail(@Nullable GoalDetailViewModel FundDetail) {
        this.mFundDetail = FundDetail;
    }

    /**
     * Executes pending data bindings.
     * This is where the main work is done during data binding.
     */
    @Override
    public void executeBindings() {
        // The flags are snapshotted and cleared under the lock; changes that arrive mid-pass
        // schedule another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TransactionState viewModel = this.mViewModel;
        Account2 account = this.mAccount;
        Boolean viewModelLoadingValue;
        TypeChangeListener typeChangeListener;
        Integer viewModelEntryTypeValue;
        int viewModelSavingInt1View;

        // 0x9e is 0x2, 0x4, 0x8, 0x10 and 0x80. A form-body-only (0x1) or account-only (0x20)
        // change skips reading the view model.
        if ((dirtyFlags & 0x9eL) != 0) {

                if ((dirtyFlags & 0x92L) != 0) {

                        // read viewModel.loading
                        LiveData<Boolean> viewModelLoading = (viewModel != null) ? viewModel.loading : null;
                        // Slot 1 follows the current view model's loading LiveData; null
                        // unregisters it.
                        updateLiveDataRegistration(1, viewModelLoading);

                        viewModelLoadingValue = (viewModelLoading != null) ? viewModelLoading.getValue() : null;
                } else {
                        viewModelLoadingValue = null;
                }
                // 0x94 is saving (0x4), view model (0x10) and full (0x80).
                long savingFlags = dirtyFlags & 0x94L;
                if (savingFlags != 0) {

                        // read viewModel.saving
                        LiveData<Boolean> viewModelSaving = (viewModel != null) ? viewModel.saving : null;
                        updateLiveDataRegistration(2, viewModelSaving);

                        // safeUnbox turns a null or unset value into false, so "not yet known"
                        // counts as not saving.
                        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSavingGet = ViewDataBinding.safeUnbox((viewModelSaving != null) ? viewModelSaving.getValue() : null);
                    if (savingFlags != 0) {
                        if (androidxDatabindingViewDataBindingSafeUnboxViewModelSavingGet) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }

                        // For example, saving true gives GONE and hides the second type button;
                        // false or null gives VISIBLE.
                        viewModelSavingInt1View = ((androidxDatabindingViewDataBindingSafeUnboxViewModelSavingGet) ? (View.GONE) : (View.VISIBLE));
                } else {
                        viewModelSavingInt1View = 0;
                }
                // The listener object is created once and reused, and only its target is updated.
                // With a null view model the listener stays null, and setListeners then clears the
                // group's listener.
                if ((dirtyFlags & 0x90L) != 0 && viewModel != null) {
                        typeChangeListener = this.typelistener;
                        if (typeChangeListener == null) {
                            typeChangeListener = new TypeChangeListener();
                            this.typelistener = typeChangeListener;
                        }
                        typeChangeListener.viewModel = viewModel;
                } else {
                        typeChangeListener = null;
                }
                if ((dirtyFlags & 0x98L) != 0) {

                        // read viewModel.entryType
                        LiveData<Integer> viewModelEntryType = (viewModel != null) ? viewModel.entryType : null;
                        // Slot 3 follows the entryType LiveData; null unregisters it.
                        updateLiveDataRegistration(3, viewModelEntryType);

                        viewModelEntryTypeValue = (viewModelEntryType != null) ? viewModelEntryType.getValue() : null;
                } else {
                        viewModelEntryTypeValue = null;
                }
        } else {
                viewModelLoadingValue = null;
                viewModelEntryTypeValue = null;
                viewModelSavingInt1View = 0;
                typeChangeListener = null;
        }
        // 0xa0 is account (0x20) and full (0x80).
        long accountFlags = dirtyFlags & 0xa0L;
        // batch finished
        if ((dirtyFlags & 0x92L) != 0) {
            // The same loading value drives both the fund icon and the radio group.
            BindingAdapters.setTransactionDone(this.fundIcon, viewModelLoadingValue);
            BindingAdapters.setTransactionDone(this.typeGroup, viewModelLoadingValue);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            // The form body receives the view model again each time it changes or on a full
            // rebind.
            this.formBody.setFormData(viewModel);
            // No inverse listener is passed, so only TypeChangeListener reacts to checked changes.
            RadioGroupBindingAdapter.setListeners(this.typeGroup, typeChangeListener, null);
        }
        if (accountFlags != 0) {
            BindingAdapters.setFundCost(this.balanceView, account);
            BindingAdapters.setWalletIcon(this.accountIcon, account);

            // Remaining target: shown for goal accounts whose goal has a schedule.
            TextView remainingView = this.remainingTargetView;
            // Type 0 goes on to the goal checks and type 1 hides the view. Any other type leaves
            // the view's visibility and text as they were.
            if (account != null) {
                int accountType = account.type;
                if (accountType != 0) {
                    if (accountType == 1) {
                        remainingView.setVisibility(View.GONE);
                    }
                } else {
                    // Made visible first, then hidden again if the goal has no schedule. A null
                    // goal leaves it visible with whatever text it already had.
                    remainingView.setVisibility(View.VISIBLE);
                    Goal goal = account.goal;
                    if (goal != null) {
                        if (goal.schedule == null) {
                            remainingView.setVisibility(View.GONE);
                        } else {
                            Context context = remainingView.getContext();
                            remainingView.setTextColor(AccountUtils.getTextColor(context, account, false));
                            Goal targetGoal = account.goal;
                            String text;
                            if (targetGoal != null) {
                                Schedule schedule = targetGoal.schedule;
                                if (schedule != null) {
                                    // The currency code comes from default shared preferences
                                    // under pref_currency_key, defaulting to an empty string.
                                    String currency = PreferenceManager.getDefaultSharedPreferences(context)
                                            .getString(context.getString(R.string.pref_currency_key), "");
                                    NumberFormat currencyInstance;
                                    // A non-empty code becomes the country part of a Locale with
                                    // the device language. For example, language "en" with stored
                                    // "DE" gives en_DE currency formatting. An empty code falls
                                    // back to plain number formatting with no currency symbol.
                                    if (currency != null && !currency.equals("")) {
                                        Locale locale = Locale.getDefault();
                                        String language = locale.getLanguage();
                                        currencyInstance = NumberFormat.getCurrencyInstance(new Locale(language, currency));
                                    } else {
                                        currencyInstance = NumberFormat.getNumberInstance();
                                    }
                                    List<Transaction> transactions = account.transactions;
                                    Calendar now = Calendar.getInstance();
                                    // Computes the instalment from the schedule, the goal cost,
                                    // the account's transactions and the current time. A null
                                    // result shows "..." instead.
                                    Double scheduledAmount = ScheduleDates.installmentAmount(schedule, targetGoal.cost, transactions, now);
                                    if (scheduledAmount != null) {
                                        double scheduledValue = scheduledAmount;
                                        Double currentAmount = AccountUtils.getAmount(account);
                                        // A null amount counts as 0.0.
                                        double current = currentAmount != null ? currentAmount.doubleValue() : 0.0;
                                        // For example, current 500 and scheduled 120 give
                                        // "380/500" with a plain number format.
                                        String progress = currencyInstance.format(current - scheduledValue) + "/"
                                                + currencyInstance.format(current);
                                        String scheduleText = ScheduleFormatter.describeSchedule(context, schedule);
                                        String label = AccountUtils.getLabel(account);
                                        // Two lines: "@progress (schedule)", then the account
                                        // summary followed by the label in parentheses.
                                        text = "@" + progress + " (" + scheduleText + ")\n" + AccountUtils.getSummary(account, context) + " (" + label + ")";
                                    } else {
                                        text = "...";
                                    }
                                } else {
                                    text = "...";
                                }
                            } else {
                                text = "...";
                            }
                            remainingView.setText(text);
                        }
                    }
                }
            }

            TextView titleView = this.goalTitleView;
            if (account != null) {
                // A null account leaves the previous title in place.
                titleView.setText(account.title);
            }
        }
        if ((dirtyFlags & 0x98L) != 0) {
            // All three buttons get the same entry type, and the adapter decides which one is
            // checked.
            BindingAdapters.setFormType(this.firstTypeButton, viewModelEntryTypeValue);
            BindingAdapters.setFormType(this.secondTypeButton, viewModelEntryTypeValue);
            BindingAdapters.setFormType(this.thirdTypeButton, viewModelEntryTypeValue);
        }
        if ((dirtyFlags & 0x94L) != 0) {
            // Uses the visibility computed from saving; this runs only under the same 0x94 mask
            // that computed it.
            this.secondTypeButton.setVisibility(viewModelSavingInt1View);
        }
        // Runs the included body's pending bindings after this binding's own views, on every pass.
        executeBindingsOn(formBody);
    }

    // Sets the view model's entry type from the checked radio button.
    public static class TypeChangeListener implements RadioGroup.OnCheckedChangeListener {
        /**
         * Set just before the listener is attached, and never null at that point.
         */
        public TransactionState viewModel;

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            TransactionState onCheckedChangedCheckedId = viewModel;
            // typeDeposit gives 0, typeWithdraw 1 and typeTransfer 2. Any other id, such as -1
            // when the group is cleared, changes nothing.
            switch (checkedId) {
                case R.id.typeDeposit:
                    onCheckedChangedCheckedId.entryType.setValue(0);
                    break;
                case R.id.typeTransfer:
                    onCheckedChangedCheckedId.entryType.setValue(2);
                    break;
                case R.id.typeWithdraw:
                    onCheckedChangedCheckedId.entryType.setValue(1);
                    break;
                default:
                    break;
            }
        }
    }
}
