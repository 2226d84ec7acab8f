/*
 * Hosts the schedule screens. It inflates fragment_schedule with data binding, adds a
 * ScheduleListFragment to its schedule_fragment container on a fresh start, and swaps that child
 * between the calendar and list fragments as MainViewModel's view mode changes. The
 * activity-scoped MainViewModel is created lazily on first access and is shared by the binding,
 * the observers and the adapter callbacks. setupRecyclerView builds a TargetAdapter whose
 * callbacks open an item menu, toggle a reminder, or fire LiveData events for a new reminder or
 * the calendar.
 */
package app.schedule.ui;

import android.app.Application;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.ui.schedule.ScheduleCalendarFragment;

import app.billing.EditReminderActivationTask;
import app.billing.MainViewModel;
import app.finance.model.Account2;
import app.finance.model.Schedule;
import app.list.adapter.AccountListeners;
import app.list.adapter.TargetAdapter;
import app.ui.binding.ContainerBinding;

import java.util.Objects;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.FragmentTransaction;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public class ScheduleHostFragment extends Fragment {
    public static final int INITIAL_VALUE;
    /**
     * Assigned by setupRecyclerView; null until that runs.
     */
    public TargetAdapter adapter;
    /**
     * Resolved on the first getValue. Because the initializer reads getActivity, that first access
     * must happen while the fragment is attached to an activity.
     */
    public final Lazy viewModel;

    static {
        INITIAL_VALUE = 0;
    }

    public ScheduleHostFragment() {
        // Creates the activity-scoped view model on first access
        final class ViewModelInitializer extends Lambda<MainViewModel> implements Function0<MainViewModel> {
            public ViewModelInitializer() {
                super(0);
            }

            @Override
            public MainViewModel invoke() {
                FragmentActivity activity = ScheduleHostFragment.this.getActivity();
                // getActivity is null before attachment. Kotlin's lazy does not cache an
                // initializer that throws, so a later access tries again.
                if (activity == null) {
                    String message = "You can only access the viewModel after onActivityCreated()".toString();
                    throw new IllegalArgumentException(message);
                }
                Application application = activity.getApplication();
                Intrinsics.checkNotNullExpressionValue(application, "activity.application");
                MainViewModel.Factory factory = new MainViewModel.Factory(application);
                ViewModelStore store = activity.getViewModelStore();
                // Using the activity's ViewModelStore means every fragment of that activity that
                // asks this way gets the same MainViewModel.
                ViewModel model = new ViewModelProvider(store, factory).get(MainViewModel.class);
                Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(activi\u2026ainViewModel::class.java)");
                return (MainViewModel) model;
            }
        }
        viewModel = LazyKt.lazy(new ViewModelInitializer());
    }

    /**
     * Replaces whatever child sits in schedule_fragment and pushes the change on the back stack,
     * so Back restores the previous child. The returned number is the commit's back stack entry
     * id.
     */
    public static final Integer replaceChildFragment(ScheduleHostFragment host, Fragment newFragment) {
        FragmentManager manager = host.getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.schedule_fragment, newFragment);
        transaction.addToBackStack(null);
        Intrinsics.checkNotNullExpressionValue(transaction, "childFragmentManager.beg\u2026Stack(null)\n            }");
        return transaction.commit();
    }

    /**
     * Empty hook that onDestroyView calls on each pass; subclasses can override it to reload their data.
     */
    public void refreshContent() {}

    public final MainViewModel getViewModel() {
        // The first call here runs ViewModelInitializer; later calls return the cached model.
        return (MainViewModel) viewModel.getValue();
    }

    /**
     * Builds the adapter's callbacks in this order: the row menu, the reminder switch, then
     * ClearLiveDataAction with id 0 for a new reminder and id 1 for the calendar.
     */
    public final AccountListeners createAdapterCallbacks() {
        final class ItemMenuAction extends Lambda<Unit> implements Function3<View, Account2, Schedule, Unit> {
            public ItemMenuAction() {
                super(3);
            }

            @Override
            public Unit invoke(View view, Account2 account, Schedule schedule) {
                Intrinsics.checkNotNullParameter(view, "view");
                ScheduleHostFragment host = ScheduleHostFragment.this;
                int initialValue = ScheduleHostFragment.INITIAL_VALUE;
                Objects.requireNonNull(host);
                ContextThemeWrapper wrapper = new ContextThemeWrapper(host.getContext(), R.style.PopupMenuOverlapAnchor);
                PopupMenu menu = new PopupMenu(wrapper, view, 8388613);
                menu.getMenuInflater().inflate(R.menu.schedule_menu, menu.getMenu());
                // The listener receives the tapped row's account and schedule so the chosen menu
                // item can act on them.
                menu.setOnMenuItemClickListener(new ItemMenuListener(host, account, schedule));
                menu.show();
                return Unit.INSTANCE;
            }
        }
        final class ReminderToggleAction extends Lambda<Unit> implements Function4<CompoundButton, Schedule, Boolean, Account2, Unit> {
            public ReminderToggleAction() {
                super(4);
            }

            @Override
            public Unit invoke(CompoundButton button, Schedule schedule, Boolean isChecked, Account2 account) {
                boolean booleanValue = isChecked;
                Intrinsics.checkNotNullParameter(button, "button");
                Intrinsics.checkNotNullParameter(schedule, "schedule");
                ScheduleHostFragment host = ScheduleHostFragment.this;
                int initialValue = ScheduleHostFragment.INITIAL_VALUE;
                Objects.requireNonNull(host);
                // A schedule without a reminder cannot be switched on: its goal opens for editing instead
                if (schedule.reminder == null && booleanValue) {
                    // Turns the switch back off at once, so the UI never shows an enabled reminder
                    // that does not exist.
                    button.setChecked(false);
                    if (account != null) {
                        // postValue queues the update for the main thread instead of setting it
                        // synchronously; with no account, only the switch is reset.
                        host.getViewModel().chartData.chartData.timestamp.postValue(account.accountId);
                    }
                } else {
                    MainViewModel model = host.getViewModel();
                    Objects.requireNonNull(model);
                    Intrinsics.checkNotNullParameter(schedule, "schedule");
                    // Launched in the view model's scope, so the change runs after this callback
                    // returns and is tied to that scope rather than to the fragment; booleanValue
                    // carries the new on or off state.
                    BuildersKt.launch(model.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EditReminderActivationTask(model, schedule, booleanValue, null));
                }
                return Unit.INSTANCE;
            }
        }
        return new AccountListeners(new ItemMenuAction(), new ReminderToggleAction(), new ClearLiveDataAction(0, this), new ClearLiveDataAction(1, this));
    }

    public void setupRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter = new TargetAdapter(getContext(), createAdapterCallbacks()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_schedule, container, false);
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "DataBindingUtil.inflate(\u2026ontainer, false\n        )");
        ContainerBinding binding = (ContainerBinding) viewDataBinding;
        binding.setModel(getViewModel());
        // Lets LiveData expressions in the layout update the views while this fragment is started.
        binding.setLifecycleOwner(this);
        // The mode value is a view id. For example, R.id.viewCalendar pushes a new
        // ScheduleCalendarFragment, while null or any other id is ignored.
        getViewModel().transactionStore.viewMode.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                Number number = (Integer) value;
                if (number != null) {
                    switch (number.intValue()) {
                        case R.id.viewCalendar:
                            {
                                ScheduleHostFragment.replaceChildFragment(ScheduleHostFragment.this, new ScheduleCalendarFragment());
                                break;
                            }
                        case R.id.viewList:
                            {
                                ScheduleHostFragment.replaceChildFragment(ScheduleHostFragment.this, new ScheduleListFragment());
                                break;
                            }
                        default:
                            break;
                    }
                }
            }
        });
        // Only on a fresh start: after recreation the child fragment manager restores its own
        // children, and adding again would put a second list on top.
        if (savedInstanceState == null) {
            ScheduleListFragment listFragment = new ScheduleListFragment();
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // Added without a back stack entry, so this list stays the base that Back returns to.
            transaction.add(R.id.schedule_fragment, listFragment);
            transaction.commit();
        }
        RadioButton viewListButton = binding.switchLayout.viewList;
        Intrinsics.checkNotNullExpressionValue(viewListButton, "binding.switchLayout.viewList");
        // Checked to match the list fragment that starts in the container.
        viewListButton.setChecked(true);
        // Any emitted value, even null, replaces the current child with a fresh list and pushes it
        // on the back stack.
        getViewModel().backupManager.showList.observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public final void onChanged(Object value) {
                ScheduleHostFragment.replaceChildFragment(ScheduleHostFragment.this, new ScheduleListFragment());
            }
        });
        return binding.getRoot();
    }

    /**
     * Refreshes the content on every pass through onDestroyView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        refreshContent();
    }
}
