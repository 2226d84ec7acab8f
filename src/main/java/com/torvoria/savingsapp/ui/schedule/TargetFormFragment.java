/*
 * Builds a goal-setting form screen whose AccountViewModel is scoped to the create_goal navigation
 * back stack entry, so it outlives this fragment and lasts as long as that entry. The constructor
 * wires a lazy delegate from three parts: NavGraphProvider finds the entry,
 * BackStackViewModelStoreProvider supplies its store, and BackStackViewModelFactoryProvider uses
 * the local factory provider, which needs an attached activity. onCreateView then resolves that
 * view model and walks down its nested form objects into fields. It binds those objects to the
 * layout and subscribes dialog and picker observers to the one-shot events they expose.
 */
package com.torvoria.savingsapp.ui.schedule;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.EntryFormBinding;
import app.schedule.ui.CustomScheduleDialogObserver;
import app.schedule.ui.DatePickerObserver;
import app.schedule.ui.DateRangePickerObserver;
import app.schedule.ui.FormFragment;
import app.schedule.ui.PickDaysObserver;
import app.schedule.ui.RingtonePickerObserver;
import app.schedule.ui.TimePickerObserver;
import app.schedule.ui.ValueChangeListener;
import app.chart.util.DecimalInputWatcher;
import app.chart.util.SingleLiveEvent;
import app.account.viewmodel.AccountViewModel;
import app.account.viewmodel.SavingsListViewModel;
import app.viewmodel.schedule.EventPair;
import app.viewmodel.schedule.ScheduleForm;
import app.viewmodel.schedule.StateHolder;
import app.viewmodel.schedule.TransactionEditor;

import com.torvoria.savingsapp.R;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import androidx.fragment.app.FragmentViewModelLazyKt;
import kotlin.LazyKt;

public final class TargetFormFragment extends FormFragment{

    /**
     * Lazy handle to the AccountViewModel; nothing is created until getValue is first called,
     * which happens in onCreateView.
     */
    public final Lazy viewModel3$delegate;

    public TargetFormFragment() {
        // Supplies the factory for the view model scoped to the create_goal back stack entry.
        final class FormViewModelProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
            public FormViewModelProvider() {
                super(0);
            }

            @Override
            public ViewModelProvider.Factory invoke() {
                // getActivity is null before the fragment is attached, so resolving the delegate
                // too early fails here with IllegalArgumentException instead of a later
                // NullPointerException.
                Activity activity = TargetFormFragment.this.getActivity();
                if (activity == null) {
                    String message = "You can only access the formViewModel after onActivityCreated()".toString();
                    throw new IllegalArgumentException(message);
                }
                Application application = activity.getApplication();
                Intrinsics.checkNotNullExpressionValue(application, "activity.application");
                // A new factory is built on each call, but ViewModelProvider only uses it when the
                // store holds no AccountViewModel yet.
                return new AccountViewModel.Factory(application, 0);
            }
        }
        FormViewModelProvider provider = new FormViewModelProvider();
        // The entry lookup is also lazy, and this one delegate is shared by the store and factory
        // providers, so a successful navigation lookup runs at most once.
        Lazy backStackEntry$delegate = LazyKt.lazy(new NavGraphProvider(this, R.id.create_goal));
        // createViewModelLazy defers all of this until the first getValue; the null arguments fill
        // the providers' KProperty parameters.
        this.viewModel3$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AccountViewModel.class),
                new BackStackViewModelStoreProvider(backStackEntry$delegate,null),
                new BackStackViewModelFactoryProvider(provider, backStackEntry$delegate, null));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_set_target, container, false);

        Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil.inflate(\u2026ontainer, false\n        )");

        EntryFormBinding binding2 = (EntryFormBinding) binding;

        // The first getValue builds or fetches the view model, so this must run after attachment
        // and while create_goal is on the back stack.
        SavingsListViewModel formViewModel = ((AccountViewModel)viewModel3$delegate.getValue()).form;

        // formViewModel, viewModel and ringtoneViewModel are assigned as a chain: a null at one
        // level leaves every deeper field null.
        this.formViewModel = formViewModel.accountStore;

        this.viewModel = this.formViewModel != null ? this.formViewModel.goalPicker : null;


        this.ringtoneViewModel = this.viewModel != null ? this.viewModel.reminderSettings : null;


        binding2.setAccountItem(formViewModel);

        binding2.setCategoryModel(this.formViewModel);

        binding2.setTagModel(this.viewModel);

        // setLifecycleOwner lets the binding observe LiveData in its expressions; without it,
        // bound LiveData values would not refresh on screen.
        binding2.setLifecycleOwner(this);




        // Each registration below repeats the null walk from viewModel through validationErrors to
        // one event and silently skips when any link is null. The observers use this fragment as
        // their lifecycle owner, so they are removed when the fragment is destroyed.
        ScheduleForm goal = this.viewModel;
        if (goal != null) {

            StateHolder validationErrors = goal.validationErrors;
            if (validationErrors != null) {
                SingleLiveEvent loading = validationErrors.customScheduleEvent;
                if (loading != null) {
                    loading.observe(this, new CustomScheduleDialogObserver<>(this));
                }
            }
        }

        ScheduleForm goal3 = this.viewModel;
        if (goal3 != null) {

            StateHolder validationErrors = goal3.validationErrors;
            if (validationErrors != null) {
                SingleLiveEvent error = validationErrors.pickDaysEvent;
                if (error != null) {
                    error.observe(this, new PickDaysObserver<>(this));
                }

            }
        }

        ScheduleForm goal5 = this.viewModel;
        if (goal5 != null) {
            StateHolder validationErrors = goal5.validationErrors;
            if (validationErrors != null) {

                SingleLiveEvent success = validationErrors.datePickerEvent;
                if (success != null) {
                    success.observe(this, new DatePickerObserver<>(this));
                }
            }
        }


        ScheduleForm goal7 = this.viewModel;
        if (goal7 != null) {
            StateHolder validationErrors = goal7.validationErrors;
            if (validationErrors != null) {

                SingleLiveEvent error = validationErrors.dateRangeEvent;
                if (error != null) {

                    error.observe(this, new DateRangePickerObserver<>(this));
                }
            }
        }



        // DecimalInputWatcher wraps the amount field and reports changes through the
        // ValueChangeListener built on this fragment, so typed amounts reach the form.
        EditText amountInput = binding2.amountInput;
        Intrinsics.checkNotNullExpressionValue(amountInput, "binding.savingsAmountInput");
        Intrinsics.checkNotNullParameter(amountInput, "field");
        DecimalInputWatcher listener = new DecimalInputWatcher(amountInput);
        listener.listener = new ValueChangeListener(this);
        amountInput.addTextChangedListener(listener);

        // The time and ringtone picker observers hang off ringtoneViewModel.events and get the
        // same null-guarded walk as the form events above.
        TransactionEditor savingsAccount = this.ringtoneViewModel;
        if (savingsAccount != null) {

            EventPair events = savingsAccount.events;
            if (events != null) {

                SingleLiveEvent firstEvent = events.firstEvent;
                if (firstEvent != null) {
                    firstEvent.observe(this, new TimePickerObserver<>(this));
                }
            }
        }

        TransactionEditor savingsAccount2 = this.ringtoneViewModel;
        if (savingsAccount2 != null) {
            EventPair events2 = savingsAccount2.events;
            if (events2 != null) {


                SingleLiveEvent secondEvent = events2.secondEvent;
                if (secondEvent != null) {
                    secondEvent.observe(this, new RingtonePickerObserver<>(this));
                }
            }
        }


        // Only the root view is returned; the binding is not kept in a field, so nothing here
        // needs clearing in onDestroyView.
        return binding2.getRoot();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Resetting this form does nothing.
     */
    @Override
    public void onResetForm() {

    }

}
