/*
 * Runs the form for creating or editing a savings goal, which is stored as an Account2. Form state
 * lives in an AccountViewModel kept in the store of the create_goal back stack entry. Saving and
 * schedule deletion go through a MainViewModel kept in the activity's store. onCreateView can load
 * an existing account, copies each loaded value into the form, hands the form's parts to the
 * layout binding and the base class, and wires the image list, link list, cost field and view
 * events. onDoneClicked builds the account from the form, saves it, drops a schedule the goal no
 * longer uses and returns home.
 */
package com.torvoria.savingsapp.ui.goal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.torvoria.savingsapp.R;

import app.list.adapter.ImageAdapter;
import app.list.adapter.ImageClickListener;
import app.list.adapter.LinkActions;
import app.list.adapter.LinkAdapter;
import app.ui.binding.EditFormBinding;
import app.finance.model.Account2;
import app.finance.model.Goal;
import app.finance.model.Schedule;
import app.ui.account.ActivityObserver;
import app.ui.account.AddTagClickListener;
import app.ui.account.BudgetFormFragment;
import app.ui.account.BudgetListObserver;
import app.ui.account.BudgetSliderListener;
import app.ui.account.KeyboardHideObserver;
import app.ui.account.ListObserver;
import app.ui.account.RemoveItemHandler;
import app.ui.account.RemoveItemLambda;
import app.ui.account.ShowPromptObserver;
import app.goal.detail.GoalFormFragmentArgs;
import app.chart.util.BottomDividerDecoration;
import app.chart.util.DecimalInputWatcher;
import app.chart.util.SingleLiveEvent;
import app.account.viewmodel.AccountViewModel;
import app.account.viewmodel.SavingsListViewModel;
import app.entry.viewmodel.AddEntryViewModel;
import app.entry.viewmodel.ViewEvents;
import app.billing.MainViewModel;
import app.viewmodel.schedule.ScheduleForm;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.ActionOnlyNavDirections;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.jvm.internal.Intrinsics;

public final class GoalFormFragment extends BudgetFormFragment {
    /**
     * Last account delivered by accountResult. It stays null until an existing goal has loaded,
     * and it is passed to saveAccount together with the newly built account.
     */
    public Account2 goal;
    /**
     * MainViewModel from the activity's store, created on the first getValue; other fragments of
     * the same activity that ask for this class get the same instance.
     */
    public final Lazy viewModel;
    // Form state scoped to the goal creation navigation graph
    public final Lazy formViewModelDelegate;

    /**
     * Overrides the base hook with an empty body, so a reset request changes nothing on this
     * screen.
     */
    @Override
    public void onResetForm() {
    }

    /**
     * When buildAccount returns null nothing happens and the user stays on the form. Otherwise the
     * account is saved, the schedule check runs, and navigation home follows every time, even when
     * the schedule check meets nulls.
     */
    @Override
    public void onDoneClicked() {
        Account2 account = getFormViewModel().buildAccount();
        if (account != null) {
            ((MainViewModel) this.viewModel.getValue()).saveAccount(account, this.goal);
            // Any step of the path form, accountStore, goalPicker may be null; a null skips only
            // the schedule check.
            AddEntryViewModel entry = getFormViewModel().form.accountStore;
            if (entry != null) {
                ScheduleForm scheduleForm = entry.goalPicker;
                if (scheduleForm != null) {
                    Goal accountGoal = account.goal;
                    // Example: a goal saved without a schedule and a picker id of 7 passes the
                    // picker's schedule to deleteSchedule. With id 0, or when the goal still has a
                    // schedule, nothing is deleted.
                    Schedule schedule = null;
                    // A stored schedule is deleted once the goal no longer has one
                    if ((accountGoal != null ? accountGoal.schedule : null) == null && scheduleForm.id > 0L) {
                        // The picker is read again through the form; a null here, or a null
                        // schedule, just skips the delete.
                        AddEntryViewModel accountStore = getFormViewModel().form.accountStore;
                        if (accountStore != null) {
                            ScheduleForm picker = accountStore.goalPicker;
                            if (picker != null) {
                                schedule = picker.getSchedule();
                            }
                        }
                        if (schedule != null) {
                            ((MainViewModel) this.viewModel.getValue()).deleteSchedule(schedule);
                        }
                    }
                }
            }
            // findNavController throws IllegalStateException when the fragment is not hosted under
            // a NavHostFragment; it runs only after the save calls were made.
            Intrinsics.checkNotNullParameter(this, "$this$findNavController");
            NavController controller = NavHostFragment.findNavController(this);
            Intrinsics.checkNotNullExpressionValue(controller, "NavHostFragment.findNavController(this)");
            controller.navigate(new ActionOnlyNavDirections(R.id.action_add_goal_to_home));
        }
    }

    /**
     * The constructor only builds the lazies and nothing touches the activity until a view model
     * is first read. Reading either one before the fragment has an activity throws
     * IllegalArgumentException.
     */
    public GoalFormFragment() {
        // Supplies an AccountViewModel.Factory built from the activity's Application with a second
        // argument of 0.
        final class FormFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
            FormFactoryProvider() {
                super(0);
            }

            @Override
            public ViewModelProvider.Factory invoke() {
                Activity it = GoalFormFragment.this.getActivity();
                if (it != null) {
                    Application app = it.getApplication();
                    Intrinsics.checkNotNullExpressionValue(app, "activity.application");
                    return new AccountViewModel.Factory(app, 0);
                }
                throw new IllegalArgumentException("You can only access the formViewModel after onActivityCreated()".toString());
            }
        }

        // One lazy back stack entry feeds both the store provider and the factory provider, so the
        // NavController lookup for create_goal runs at most once. factoryProvider either returns a
        // factory or throws, never null, so the entry's default factory is not used.
        FormFactoryProvider factoryProvider = new FormFactoryProvider();
        Lazy backStackEntry = LazyKt.lazy(new BackStackEntryProvider(this, R.id.create_goal));
        this.formViewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AccountViewModel.class), new ViewModelStoreProvider(backStackEntry, null), new ViewModelFactoryProvider(factoryProvider, backStackEntry, null));

        // ViewModelProvider returns the MainViewModel already held in the activity store when
        // there is one, so the factory runs only for the first request.
        final class MainViewModelProvider extends Lambda<MainViewModel> implements Function0<MainViewModel> {
            MainViewModelProvider() {
                super(0);
            }

            @Override
            public MainViewModel invoke() {
                FragmentActivity it = GoalFormFragment.this.getActivity();
                if (it != null) {
                    Application application = it.getApplication();
                    Intrinsics.checkNotNullExpressionValue(application, "activity.application");
                    MainViewModel.Factory factory = new MainViewModel.Factory(application);
                    ViewModel viewModel = new ViewModelProvider(it.getViewModelStore(), factory).get(MainViewModel.class);
                    Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(activi…ainViewModel::class.java)");
                    return (MainViewModel) viewModel;
                }
                throw new IllegalArgumentException("You can only access the viewModel after onActivityCreated()".toString());
            }
        }

        this.viewModel = LazyKt.lazy(new MainViewModelProvider());
    }

    /**
     * The first call resolves the create_goal entry and creates or reuses the AccountViewModel in
     * its store; later calls return the cached instance.
     */
    public final AccountViewModel getFormViewModel() {
        return (AccountViewModel) this.formViewModelDelegate.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_add_goal, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "DataBindingUtil.inflate(…ontainer, false\n        )");
        EditFormBinding binding = (EditFormBinding) inflated;
        // With no arguments, or an accountId of 0 or below, the form is not loaded. A positive id
        // such as 12 asks the view model to load that account.
        Bundle bundle = getArguments();
        if (bundle != null) {
            GoalFormFragmentArgs args = GoalFormFragmentArgs.fromBundle(bundle);
            Intrinsics.checkNotNullExpressionValue(args, "GoalFormFragmentArgs.fromBundle(bundle)");
            long accountId = args.getAccountId();
            if (accountId > 0) {
                getFormViewModel().loadAccount(accountId);
            }
        }
        // Tied to the view lifecycle, so updates stop after onDestroyView. Each non-null account
        // replaces goal and refills the form; null values are ignored.
        getFormViewModel().accountResult.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                Account2 account = (Account2) value;
                if (account != null) {
                    GoalFormFragment fragment = GoalFormFragment.this;
                    fragment.goal = account;
                    fragment.getFormViewModel().fillForm(account);
                }
            }
        });
        // The base class fields accountForm, formViewModel and transactionViewModel are set before
        // the binding calls that read them. formViewModel and transactionViewModel are null when
        // the form has no accountStore.
        SavingsListViewModel it = getFormViewModel().form;
        Intrinsics.checkNotNullParameter(it, "<set-?>");
        accountForm = it;
        AddEntryViewModel entry = getAccountForm().accountStore;
        formViewModel = entry;
        SingleLiveEvent openEvent = null;
        transactionViewModel = entry != null ? entry.goalPicker : null;
        binding.setEditData(getAccountForm());
        binding.setAccountModel(this.formViewModel);
        binding.setItemModel(this.transactionViewModel);
        // Without a lifecycle owner, the LiveData expressions in the layout would not update.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        observeColorPicker();

        // Each event subscription below is skipped when formViewModel or its viewEvents is null.
        SingleLiveEvent deleteEvent = (formViewModel != null && formViewModel.viewEvents != null) ? formViewModel.viewEvents.delete : null;
        if (deleteEvent != null) {
            deleteEvent.observe(getViewLifecycleOwner(), new ActivityObserver<>(this));
        }
        SingleLiveEvent saveEvent = (formViewModel != null && formViewModel.viewEvents != null) ? formViewModel.viewEvents.save : null;
        if (saveEvent != null) {
            saveEvent.observe(getViewLifecycleOwner(), new ShowPromptObserver<>(this));
        }

        RecyclerView view = binding.imagelist;
        Intrinsics.checkNotNullExpressionValue(view, "binding.imagelist");
        Intrinsics.checkNotNullParameter(view, "view");
        // Clicks that remove an image go through RemoveItemHandler bound to this fragment; the
        // list follows the categories LiveData.
        ImageAdapter adapter = new ImageAdapter(0, new ImageClickListener(new RemoveItemHandler(this)));
        view.setAdapter(adapter);
        LiveData images = formViewModel != null ? formViewModel.categories : null;
        if (images != null) {
            images.observe(getViewLifecycleOwner(), new BudgetListObserver<>(adapter));
        }

        // Links are added from the end icon of the input field and removed from the list through
        // RemoveItemLambda; the list content follows the tags LiveData.
        TextInputLayout linkLayout = binding.inputLink;
        Intrinsics.checkNotNullExpressionValue(linkLayout, "binding.inputLink");
        Intrinsics.checkNotNullParameter(linkLayout, "fieldLayout");
        linkLayout.setEndIconOnClickListener(new AddTagClickListener(this));
        RecyclerView view2 = binding.linkList;
        Intrinsics.checkNotNullExpressionValue(view2, "binding.linkList");
        Intrinsics.checkNotNullParameter(view2, "view");
        view2.setLayoutManager(new LinearLayoutManager(getContext()));
        view2.addItemDecoration(new BottomDividerDecoration(getContext(), 0));
        LinkAdapter adapter2 = new LinkAdapter(0, new LinkActions(new RemoveItemLambda(this)));
        view2.setAdapter(adapter2);
        LiveData links = formViewModel != null ? formViewModel.tags : null;
        if (links != null) {
            links.observe(getViewLifecycleOwner(), new ListObserver<>(adapter2));
        }
        // The set-target direction is built once here and given to KeyboardHideObserver, which
        // receives the open event.
        ActionOnlyNavDirections setTargetDirection = new ActionOnlyNavDirections(R.id.action_add_goal_to_setTargetFragment);
        Intrinsics.checkNotNullExpressionValue(setTargetDirection, "GoalFormFragmentDirectio…GoalToSetTargetFragment()");
        Intrinsics.checkNotNullParameter(setTargetDirection, "setTargetDirection");

        if (formViewModel != null) {
            ViewEvents events = formViewModel.viewEvents;
            if (events != null) {
                openEvent = events.open;
            }
        }
        if (openEvent != null) {
            openEvent.observe(getViewLifecycleOwner(), new KeyboardHideObserver(this, setTargetDirection));
        }
        EditText costBox = binding.costInput;
        Intrinsics.checkNotNullExpressionValue(costBox, "binding.costInput");
        Intrinsics.checkNotNullParameter(costBox, "field");
        // The listener is set before the watcher is attached, so the first text change already
        // reaches BudgetSliderListener.
        DecimalInputWatcher watcher = new DecimalInputWatcher(costBox);
        watcher.listener = new BudgetSliderListener(this);
        costBox.addTextChangedListener(watcher);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }
}
