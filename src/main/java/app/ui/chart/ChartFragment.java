/*
 * Builds the chart screen around the MainViewModel that the hosting activity owns. The view is
 * bound to that model, and LiveData observers tie the model's streams to the screen: account lists
 * flow into the filter repository, filter and period changes recompute chart data, and slices fill
 * the pie legend. A clear event opens a date range picker, and the filter button opens a popup
 * bound to the same view model. The popup and picker work through the small listener classes in
 * this package.
 */
package app.ui.chart;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.adapter.PieLegendAdapter;
import app.ui.binding.ChartBinding;
import app.ui.binding.FilterSectionBinding;
import app.ui.expand.ChildExpand;
import app.chart.util.InsetDividerDecoration;
import app.billing.MainViewModel;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.torvoria.savingsapp.R;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ChartFragment extends Fragment {
    public static final int DEFAULT_ARG = 0;

    /**
     * Created lazily on the first getValue, so the fragment must be attached to an activity by
     * then. The instance lives in the activity's ViewModelStore, and MainViewModel.Factory builds
     * it only if the store holds none yet.
     */
    public final Lazy chartViewModel;

    public ChartFragment() {
        // The view model is shared with the hosting activity.
        chartViewModel = LazyKt.lazy(() -> {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                throw new IllegalArgumentException("You can only access the viewModel after onActivityCreated()");
            }
            Application application = activity.getApplication();
            MainViewModel.Factory factory = new MainViewModel.Factory(application);
            ViewModelStore store = activity.getViewModelStore();
            return new ViewModelProvider(store, factory).get(MainViewModel.class);
        });
    }

    /**
     * Every call reads the same lazy holder, so all listeners and observers reach one
     * MainViewModel.
     */
    public final MainViewModel getChartViewModel() {
        return (MainViewModel) chartViewModel.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        ChartBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chart, container, false);

        binding.setViewModel(getChartViewModel());
        // The legend section gets its own expand state, which starts collapsed.
        binding.pieLegend.setViewModel(new ChildExpand(false));
        binding.setLifecycleOwner(this);

        // Null account lists are skipped; any other list replaces the accounts known to the filter
        // repository.
        getChartViewModel().accounts.observe(getViewLifecycleOwner(), accounts -> {
            if (accounts != null) {
                getChartViewModel().goalProgress.repository.setAccounts(accounts);
            }
        });

        // Both filter events and a change of the selected period recompute the chart data.
        getChartViewModel().goalProgress.events.observe(getViewLifecycleOwner(),
                changed -> getChartViewModel().goalProgress.updateChartData());

        getChartViewModel().goalProgress.selectedType.observe(getViewLifecycleOwner(),
                period -> getChartViewModel().goalProgress.updateChartData());

        RecyclerView recyclerView = binding.pieLegend.pieLegendList;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new InsetDividerDecoration(getContext(), 0));

        PieLegendAdapter legendAdapter = new PieLegendAdapter();
        recyclerView.setAdapter(legendAdapter);
        // Slices reach the legend list through LegendAdapterObserver, which ignores null values.
        getChartViewModel().goalProgress.chartSlices.observe(getViewLifecycleOwner(),
                new LegendAdapterObserver<>(legendAdapter));

        // Each clear event opens a fresh date range picker. The listeners are attached right after
        // show, before the user can press a button. OK applies the range through
        // DateRangeSelectedListener, and the negative button restores the earlier time selection.
        getChartViewModel().goalProgress.repository.clearEvent.observe(getViewLifecycleOwner(), event -> {
            MaterialDatePicker.Builder<Pair<Long, Long>> builder = MaterialDatePicker.Builder.dateRangePicker();
            MaterialDatePicker<Pair<Long, Long>> picker = builder.build();
            picker.show(getChildFragmentManager(), picker.toString());

            DateRangeSelectedListener<Object> listener = new DateRangeSelectedListener<>(this);
            picker.addOnPositiveButtonClickListener(listener);

            ResetClickListener resetListener = new ResetClickListener(this);
            picker.addOnNegativeButtonClickListener(resetListener);
        });

        getChartViewModel().backupManager.changes.observe(getViewLifecycleOwner(), changes -> {
            MutableLiveData<Boolean> legendExpanded = getChartViewModel().goalProgress.legendExpanded;
            // legendExpanded must already hold a value here, because it is unboxed before being
            // negated.
            legendExpanded.setValue(!legendExpanded.getValue());

            // Re-attach adapter and layout manager so the legend list is laid out again.
            recyclerView.setAdapter(null);
            recyclerView.setLayoutManager(null);
            recyclerView.setAdapter(legendAdapter);
            recyclerView.setLayoutManager(layoutManager);
            legendAdapter.notifyDataSetChanged();
        });

        // The popup binds its own inflated layout to the same view model, so choices made in it
        // land in the shared repository. OK publishes them, and Cancel only closes the popup.
        binding.filterView.filterButton.setOnClickListener(view -> {
            Context context = getContext();
            if (context != null) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                FilterSectionBinding filterBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(context), R.layout.popup_filter_chart, null, false);

                filterBinding.setViewModel(getChartViewModel());
                filterBinding.setLifecycleOwner(this);

                builder.setView(filterBinding.getRoot());

                builder.setPositiveButton(context.getString(R.string.ok), new ConfirmClickListener(this));

                builder.setNegativeButton(context.getString(R.string.cancel), NoOpClickListener.INSTANCE);

                Dialog popup = builder.create();
                // Clearing the popup binding's lifecycle owner on dismiss stops that binding from
                // following LiveData after the popup is gone.
                popup.setOnDismissListener(new DialogDismissListener(filterBinding));
                popup.show();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
