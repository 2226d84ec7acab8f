/*
 * Inflates the schedule list screen, binds it to the host's view model, and rebuilds the list each
 * time the view model's refresh event fires. On each event it reads the current accounts and
 * schedules and cancels any list build the adapter still has running. It then launches a new
 * SubmitDataItemsCoroutine in the adapter's scope, so only the build for the latest data keeps
 * running.
 */
package app.schedule.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.finance.model.Account2;
import app.finance.model.Schedule;
import app.list.adapter.SubmitDataItemsCoroutine;
import app.list.adapter.TargetAdapter;
import app.ui.binding.TargetsBinding;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ScheduleListFragment extends ScheduleHostFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The layout is inflated without attaching it to the container, because the fragment
        // framework adds the returned root view itself.
        ViewDataBinding inflate = DataBindingUtil.inflate(inflater, com.torvoria.savingsapp.R.layout.fragment_schedule_list, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "DataBindingUtil.inflate(\u2026ontainer, false\n        )");
        TargetsBinding binding = (TargetsBinding) inflate;
        binding.setViewModel(getViewModel());
        binding.setSummary(createAdapterCallbacks());
        // Setting the lifecycle owner lets LiveData values bound in the layout update
        // automatically.
        binding.setLifecycleOwner(this);
        RecyclerView recyclerView = binding.targetList;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.targetList");
        setupRecyclerView(recyclerView);
        // The observer is tied to the view lifecycle owner, so it stops when the view is destroyed.
        getViewModel().transactionStore.refreshEvent.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object obj) {
                // A null payload ignores the event.
                if (((Unit) obj) != null) {
                    List<Account2> accounts = getViewModel().transactionStore.accounts.getValue();
                    // If either the accounts or the schedules have no value yet, the event is
                    // dropped without touching the adapter.
                    if (accounts != null) {
                        Intrinsics.checkNotNullExpressionValue(accounts, "viewModel.scheduleManage\u2026.value ?: return@Observer");
                        List<Schedule> schedules = getViewModel().transactionStore.schedules.getValue();
                        if (schedules != null) {
                            Intrinsics.checkNotNullExpressionValue(schedules, "viewModel.scheduleManage\u2026.value ?: return@Observer");
                            ScheduleHostFragment host = ScheduleListFragment.this;
                            Objects.requireNonNull(host);
                            Intrinsics.checkNotNullParameter(accounts, "accounts");
                            Intrinsics.checkNotNullParameter(schedules, "schedules");
                            TargetAdapter adapter = host.adapter;
                            // With no adapter yet, the rebuild is skipped.
                            if (adapter != null) {
                                Intrinsics.checkNotNullParameter(accounts, "accounts");
                                Intrinsics.checkNotNullParameter(schedules, "schedules");
                                // Cancel a pending list build before starting a new one.
                                Job job = adapter.job;
                                if (job != null) {
                                    job.cancel(null);
                                }
                                // The new Job is stored so the next event can cancel it.
                                // EmptyCoroutineContext adds nothing, so the adapter scope's own
                                // dispatcher and parent job apply.
                                adapter.job = BuildersKt.launch(adapter.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubmitDataItemsCoroutine(adapter, accounts, schedules));
                            }
                        }
                    }
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void refreshContent() {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
