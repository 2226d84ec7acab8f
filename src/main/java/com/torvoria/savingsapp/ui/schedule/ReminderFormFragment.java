/*
 * Hosts the reminder form: it binds the ScheduleForm held by a TransactionViewModel to the layout,
 * can load a stored schedule into it, and saves through MainViewModel. The form ViewModel lives in
 * the ViewModelStore of the create_reminder back-stack entry, so it outlives this view and is
 * shared by anything scoped to that entry. MainViewModel comes from the activity's store. Both are
 * created lazily from the host activity, so neither may be read before the fragment is attached.
 * onCreateView sets up loading first and then subscribes the form's one-shot events to observers
 * built with this fragment.
 */
package com.torvoria.savingsapp.ui.schedule;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.repository.ItemMapper;
import app.ui.binding.SpinnerFormBinding;
import app.finance.model.Schedule;
import app.schedule.ui.CustomScheduleDialogObserver;
import app.schedule.ui.DatePickerObserver;
import app.schedule.ui.FormFragment;
import app.schedule.ui.PickDaysObserver;
import app.schedule.ui.ReminderFormArgs;
import app.schedule.ui.RingtonePickerObserver;
import app.schedule.ui.TimePickerObserver;
import app.chart.util.SingleLiveEvent;
import app.billing.MainViewModel;
import app.billing.SaveGeneralReminderTask;
import app.viewmodel.schedule.EventPair;
import app.viewmodel.schedule.StateHolder;
import app.entry.viewmodel.LambdaObserver;
import app.viewmodel.schedule.ScheduleForm;
import app.drive.SetValueAdapter;
import app.viewmodel.schedule.TransactionEditor;
import app.viewmodel.schedule.TransactionViewModel;
import com.torvoria.savingsapp.R;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Transformations;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ReminderFormFragment extends FormFragment {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Lazy TransactionViewModel, read through getFormViewModel.
     */
    public final Lazy formViewModel3;
    /**
     * Lazy activity-scoped MainViewModel used to persist the finished reminder.
     */
    public final Lazy viewModel2;

    @Override
    public void onResetForm() {
    }

    @Override
    public void finishIfValid() {
        // save() runs on the form before its Schedule is read; when getSchedule() returns null
        // nothing is launched and the screen stays open.
        getFormViewModel().worker.save();
        Schedule form = getFormViewModel().worker.getSchedule();
        if (form != null) {
            MainViewModel mainViewModel = (MainViewModel) viewModel2.getValue();
            // The save runs as a coroutine in MainViewModel's scope, not this fragment's, so
            // closing the screen right after does not tie it to this view.
            BuildersKt.launch(mainViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveGeneralReminderTask(mainViewModel, form, null));
            requireActivity().onBackPressed();
        }
    }

    public final TransactionViewModel getFormViewModel() {
        return (TransactionViewModel) this.formViewModel3.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding inflate = DataBindingUtil.inflate(inflater, R.layout.fragment_add_reminder, container, false);
        SpinnerFormBinding reminderBinding = (SpinnerFormBinding) inflate;
        // viewModel and ringtoneViewModel are fields of FormFragment; ringtoneViewModel becomes
        // the form's reminderSettings, or null when there is no form.
        this.viewModel = getFormViewModel().worker;
        ScheduleForm scheduleForm2 = this.viewModel;
        ringtoneViewModel = scheduleForm2 != null ? scheduleForm2.reminderSettings : null;
        reminderBinding.setItemViewModel(scheduleForm2);
        reminderBinding.setLifecycleOwner(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            final long scheduleId = ReminderFormArgs.fromBundle(arguments).getScheduleId();
            // Only a positive id loads a stored schedule; 0 or a negative id leaves the form with
            // its current values.
            if (scheduleId > 0) {
                TransactionViewModel formViewModel = getFormViewModel();
                // The mapped query is kept in _scheduleDb so the observer below can later remove
                // exactly this source from mutableDetails.
                LiveData data = Transformations.map(formViewModel.repository.database.scheduleQuery().getScheduleById(scheduleId), ItemMapper.INSTANCE);
                formViewModel._scheduleDb = data;
                MediatorLiveData<Schedule> details = formViewModel.mutableDetails;
                SetValueAdapter setValue = new SetValueAdapter(formViewModel.mutableDetails);
                details.addSource(data, new LambdaObserver(setValue));
            }
        }
        // The fragment is the lifecycle owner here; the first non-null schedule is copied into the
        // form, and null emissions are skipped.
        getFormViewModel().mutableDetails.observe(this, new Observer<Schedule>() {

            @Override
            public void onChanged(Schedule schedule) {
                if (schedule != null) {
                    TransactionViewModel formViewModel = ReminderFormFragment.this.getFormViewModel();
                    // Load the stored schedule into the form only once
                    if (!formViewModel.scheduleLoaded) {
                        formViewModel.worker.setSchedule(0L, schedule);
                        // Pushes the new form values to the views at once rather than waiting for
                        // the next scheduled binding pass.
                        reminderBinding.executePendingBindings();
                        MediatorLiveData<Schedule> details = formViewModel.mutableDetails;
                        // Detaching the database source stops later database emissions from
                        // overwriting what the user has since edited.
                        details.removeSource(formViewModel._scheduleDb);
                        // The flag lives in the ViewModel, so a view recreated within the same
                        // back-stack entry skips the reload and keeps the edited values.
                        formViewModel.scheduleLoaded = true;
                    }
                }
            }
        });
        // This and the next four blocks each subscribe one SingleLiveEvent of the form or its
        // reminder settings to an observer built with this fragment. Any null link in the chain
        // skips that subscription.
        ScheduleForm scheduleForm4 = this.viewModel;
        if (scheduleForm4 != null) {
            StateHolder dialogEvents = scheduleForm4.validationErrors;
            if (dialogEvents != null) {
                SingleLiveEvent loading = dialogEvents.customScheduleEvent;
                if (loading != null) {
                    loading.observe(this, new CustomScheduleDialogObserver<>(this));
                }
            }
        }
        ScheduleForm scheduleForm5 = this.viewModel;
        if (scheduleForm5 != null) {
            StateHolder dialogEvents = scheduleForm5.validationErrors;
            if (dialogEvents != null) {
                SingleLiveEvent success = dialogEvents.datePickerEvent;
                if (success != null) {
                    success.observe(this, new DatePickerObserver<>(this));
                }
            }
        }
        ScheduleForm scheduleForm7 = this.viewModel;
        if (scheduleForm7 != null) {
            StateHolder dialogEvents = scheduleForm7.validationErrors;
            if (dialogEvents != null) {
                SingleLiveEvent empty = dialogEvents.pickDaysEvent;
                if (empty != null) {
                    empty.observe(this, new PickDaysObserver<>(this));
                }
            }
        }
        TransactionEditor transactionEditor = this.ringtoneViewModel;
        if (transactionEditor != null) {
            EventPair editorEvents = transactionEditor.events;
            if (editorEvents != null) {
                SingleLiveEvent newEvents = editorEvents.firstEvent;
                if (newEvents != null) {
                    newEvents.observe(this, new TimePickerObserver<>(this));
                }
            }
        }
        TransactionEditor transactionEditor3 = this.ringtoneViewModel;
        if (transactionEditor3 != null) {
            EventPair editorEvents = transactionEditor3.events;
            if (editorEvents != null) {
                SingleLiveEvent labels = editorEvents.secondEvent;
                if (labels != null) {
                    labels.observe(this, new RingtonePickerObserver<>(this));
                }
            }
        }
        return reminderBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public ReminderFormFragment() {

        // The back-stack entry is looked up once through this Lazy and shared by the store
        // supplier and the factory fallback, so both refer to the same entry.
        FormViewModelFactorySupplier factorySupplier = new FormViewModelFactorySupplier();
        Lazy lazyValue = LazyKt.lazy(new NavControllerSupplier(this, R.id.create_reminder));
        BackStackStoreSupplier storeSupplier = new BackStackStoreSupplier(lazyValue, null);

        // Nothing is built here: TransactionViewModel is created in the entry's store with the
        // application-based factory when getFormViewModel first reads the Lazy.
        this.formViewModel3 = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TransactionViewModel.class), storeSupplier, new BackStackFactorySupplier(factorySupplier, lazyValue, null));
        MainViewModelSupplier supplier = new MainViewModelSupplier();
        // MainViewModel is likewise deferred until first use.
        this.viewModel2 = LazyKt.lazy(supplier);
    }

    /**
     * Builds the TransactionViewModel factory from the host activity's Application, throwing
     * IllegalArgumentException when the fragment has no activity yet.
     */
    final class FormViewModelFactorySupplier extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {

        FormViewModelFactorySupplier() {
            super(0);
        }

        @Override
        public ViewModelProvider.Factory invoke() {
            Activity activity = ReminderFormFragment.this.getActivity();
            if (activity != null) {
                Application application = activity.getApplication();
                return new TransactionViewModel.ViewModelFactory(application);
            }
            throw new IllegalArgumentException("You can only access the formViewModel after onActivityCreated()");
        }
    }

    /**
     * Fetches MainViewModel from the activity's ViewModelStore, so every reader of that class from
     * the same activity store gets the same instance. It throws when no activity is attached.
     */
    final class MainViewModelSupplier extends Lambda<MainViewModel> implements Function0<MainViewModel> {

        MainViewModelSupplier() {
            super(0);
        }

        @Override
        public MainViewModel invoke() {
            FragmentActivity activity = ReminderFormFragment.this.getActivity();
            if (activity != null) {
                Application application = activity.getApplication();
                ViewModelProvider.Factory factory = new MainViewModel.Factory(application);
                ViewModelStore store = activity.getViewModelStore();
                ViewModel viewModel2 = new ViewModelProvider(store, factory).get(MainViewModel.class);
                return (MainViewModel) viewModel2;
            }
            throw new IllegalArgumentException("You can only access the viewModel after onActivityCreated()");
        }
    }

}
