/*
 * Binds the chart screen to a MainViewModel by observing its goalProgress LiveData and
 * ObservableBoolean, hiding or showing the included filter and pie-legend roots, handing the view
 * model to the includes and posting a line, bar or pie drawing to the ChartView. Each observed
 * source owns one bit of mDirtyFlags, setViewModel owns 4096 and invalidateAll 8192. onFieldChange
 * and setViewModel set bits and request a rebind. executeBindings then takes and clears the flags
 * and redoes only the steps whose masks meet them, binding the includes last.
 */
package app.ui.binding;

import android.util.LongSparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.chart2.BarChartRunnable;
import app.chart2.LineChartRunnable;
import app.chart2.PieChartRunnable;
import app.chart.ChartViewModel;
import app.billing.MainViewModel;

import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.view.ChartView;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.ObservableBoolean;


public class ChartBindingImpl extends ChartBinding {
    /**
     * Records which layouts are included and into which binding slots; nine slots cover the two
     * ConstraintLayouts, the chart, five includes and the divider.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    /**
     * Lists views found by id rather than by binding tag; only the divider is found this way, and
     * it goes into slot 8.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ConstraintLayout constraintRoot;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 8192 before
     * any binding runs.
     */
    public long mDirtyFlags = -1;
    public final ConstraintLayout legendRoot;

    static {
        // The ConstraintLayout in slot 0 includes filter_chart into slot 3; the one in slot 1
        // includes the header, switch, summary and pie-legend layouts into slots 4 to 7.
        sIncludes.setIncludes(0, new String[]{"filter_chart"}, new int[]{3}, new int[]{R.layout.filter_chart});
        sIncludes.setIncludes(1, new String[]{"chart_header", "chart_switch", "chart_summary", "chart_pie_legend"}, new int[]{4, 5, 6, 7}, new int[]{R.layout.chart_header, R.layout.chart_switch, R.layout.chart_summary, R.layout.chart_pie_legend});
        sViewsWithIds.put(R.id.chartTypeDivider, 8);
    }

    public ChartBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and returns the nine-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * Reserves 12 local field ids, 0 to 11, matching the cases in onFieldChange.
     */
    private ChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot-to-field mapping: 4 filterView, 6 headerView, 5 switchView, 3 legendView, 7
        // pieLegend, 2 chartView.
        super(bindingComponent, root, 12, (SummaryBinding2) bindings[4], (SummaryBinding3) bindings[6], (SettingsBinding3) bindings[5], (ImageView) bindings[8], (FilterChartBinding) bindings[3], (BaseListBinding) bindings[7], (ChartView) bindings[2]);
        // Links each included binding to this one, so a rebind request from an include is routed
        // through this binding.
        setContainedBinding(this.filterView);
        setContainedBinding(this.headerView);
        setContainedBinding(this.switchView);
        setContainedBinding(this.legendView);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find this view, leaving that tag free for other use.
        this.constraintRoot.setTag((Object) null);
        this.legendRoot = (ConstraintLayout) bindings[1];
        this.legendRoot.setTag((Object) null);
        setContainedBinding(this.pieLegend);
        this.chartView.setTag((Object) null);
        // Stores this binding on the root under R.id.dataBinding, which is how the binding is
        // later found from the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs. 8192 alone lies in every mask that executeBindings tests
            // (15901, 12289, 12292, 15896, 12288), so every step reruns.
            this.mDirtyFlags = 8192;
        }
        // Included bindings are invalidated too, because each keeps its own dirty flags.
        this.legendView.invalidateAll();
        this.filterView.invalidateAll();
        this.switchView.invalidateAll();
        this.headerView.invalidateAll();
        this.pieLegend.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are read under the same lock the writers use; the includes are then asked
            // one by one, and any pending one makes the answer true.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.legendView.hasPendingBindings()) {
            return true;
        } else if (this.filterView.hasPendingBindings()) {
            return true;
        } else {
            if (this.switchView.hasPendingBindings()) {
                return true;
            } else if (this.headerView.hasPendingBindings()) {
                return true;
            } else {
                if (this.pieLegend.hasPendingBindings()) {
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0 counts as a change. That case sets the field's bit and returns true,
        // which lets the framework schedule a rebind; any other fieldId returns false and leaves
        // the flags untouched.
        boolean viewModelError = true;
        Object changed;
        // The casts show what each local field id carries: LiveData for 0, 3, 4, 9, 10 and 11, the
        // ObservableBoolean for 2, and included bindings for 1 and 5 to 8. Field id n always maps
        // to bit 1 shifted left by n, for example 11 to 2048.
        switch (localFieldId) {
            case 0:
                changed = (LiveData) object;
                if (fieldId != 0) {
                    viewModelError = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }
                }
                return viewModelError;
            case 1:
                changed = (BaseListBinding) object;
                if (fieldId != 0) {
                    viewModelError = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 2;
                    }
                }
                return viewModelError;
            case 2:
                changed = (ObservableBoolean) object;
                if (fieldId != 0) {
                    viewModelError = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 4;
                    }
                }
                return viewModelError;
            case 3:
                changed = (LiveData) object;
                if (fieldId != 0) {
                    viewModelError = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 8;
                    }
                }
                return viewModelError;
            case 4:
                changed = (LiveData) object;
                if (fieldId != 0) {
                    viewModelError = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 16;
                    }
                }
                return viewModelError;
            case 5:
                changed = (FilterChartBinding) object;
                if (fieldId != 0) {
                    viewModelError = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 32;
                    }
                }
                return viewModelError;
            case 6:
                changed = (SettingsBinding3) object;
                if (fieldId != 0) {
                    viewModelError = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 64;
                    }
                }
                return viewModelError;
            case 7:
                changed = (SummaryBinding2) object;
                if (fieldId != 0) {
                    viewModelError = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 128;
                    }
                }
                return viewModelError;
            case 8:
                changed = (SummaryBinding3) object;
                if (fieldId != 0) {
                    viewModelError = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 256;
                    }
                }
                return viewModelError;
            case 9:
                changed = (LiveData) object;
                if (fieldId != 0) {
                    viewModelError = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 512;
                    }
                }
                return viewModelError;
            case 10:
                changed = (LiveData) object;
                if (fieldId != 0) {
                    viewModelError = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 1024;
                    }
                }
                return viewModelError;
            case 11:
                changed = (LiveData) object;
                if (fieldId != 0) {
                    viewModelError = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 2048;
                    }
                }
                return viewModelError;
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passed to every include so their LiveData observers follow the same lifecycle; without
        // an owner, LiveData changes are not observed.
        super.setLifecycleOwner(lifecycleOwner);
        this.legendView.setLifecycleOwner(lifecycleOwner);
        this.filterView.setLifecycleOwner(lifecycleOwner);
        this.switchView.setLifecycleOwner(lifecycleOwner);
        this.headerView.setLifecycleOwner(lifecycleOwner);
        this.pieLegend.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 25 belongs to this layout; any other id returns false, so the caller
        // knows the variable was not set.
        if (25 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4096 lies in every mask executeBindings tests, so a new view model redoes all
            // steps.
            this.mDirtyFlags |= 4096;
        }
        // Tells listeners on this binding's property 25 that it changed, before the rebind is
        // queued.
        notifyPropertyChanged(25);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int expenseFilterVisibility = 0;
        int refreshingVisibility = 0;
        synchronized (this) {
            // The flags are taken and cleared under the lock, so a bit set after this point
            // survives for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MainViewModel viewModel = this.viewModel;
        List viewModelGoalProgressChartSlices = null;
        LongSparseArray viewModelGoalProgressExpenseTotals = null;
        Integer viewModelGoalProgressSelectedType = null;
        LongSparseArray viewModelGoalProgressIncomeTotals = null;
        Boolean viewModelGoalProgressHasData;
        // 15901 is 8192 and 4096 plus the LiveData and ObservableBoolean bits 1, 4, 8, 16, 512,
        // 1024 and 2048. The include bits 2 and 32 to 256 are not part of it.
        if ((15901 & dirtyFlags) != 0) {
            LiveData<Integer> selectedType;
            // A null view model leaves goalProgress null, so every registration below is dropped
            // and every value read stays null or false.
            ChartViewModel goalProgress = viewModel != null ? viewModel.goalProgress : null;
            if ((12289 & dirtyFlags) != 0) {
                LiveData<Boolean> refreshing = goalProgress != null ? goalProgress.refreshing : null;
                // Re-registers local field 0 on the current refreshing LiveData, replacing any
                // earlier one, so its later changes come back through onFieldChange case 0.
                updateLiveDataRegistration(0, refreshing);
                // safeUnbox turns a missing value into false, so refreshing counts as off until a
                // value arrives.
                boolean goalProgressRefreshing = ViewDataBinding.safeUnbox(refreshing != null ? (Boolean) refreshing.getValue() : null);
                if ((dirtyFlags & 12289) != 0) {
                    if (goalProgressRefreshing) {
                        dirtyFlags |= 131072;
                    } else {
                        dirtyFlags |= 65536;
                    }
                }
                // 8 and 0 are View.GONE and View.VISIBLE: the filter root is hidden while
                // refreshing and shown otherwise.
                if (goalProgressRefreshing) {
                    refreshingVisibility = 8;
                } else {
                    refreshingVisibility = 0;
                }
            }
            if ((dirtyFlags & 12292) != 0) {
                ObservableBoolean expenseFilter = goalProgress != null ? goalProgress.expenseFilter : null;
                // Same kind of re-registration as for refreshing, but for the ObservableBoolean on
                // local field 2.
                updateRegistration(2, expenseFilter);
                boolean expenseFilterValue = expenseFilter != null ? expenseFilter.get() : false;
                if ((dirtyFlags & 12292) != 0) {
                    if (expenseFilterValue) {
                        dirtyFlags |= 32768;
                    } else {
                        dirtyFlags |= 16384;
                    }
                }
                // The pie legend is shown (0) only when the expense filter is on, and hidden (8)
                // otherwise, including when goalProgress is null.
                if (expenseFilterValue) {
                    expenseFilterVisibility = 0;
                } else {
                    expenseFilterVisibility = 8;
                }
            }
            // 15896 is 8192 and 4096 plus bits 8, 16, 512, 1024 and 2048, so a change to any one
            // of the five chart inputs re-reads and re-registers all five together.
            if ((dirtyFlags & 15896) != 0) {
                LiveData chartSlices;
                LiveData expenseTotals;
                LiveData incomeTotals;
                LiveData hasData;
                if (goalProgress != null) {
                    chartSlices = goalProgress.chartSlices;
                } else {
                    chartSlices = null;
                }
                if (goalProgress != null) {
                    expenseTotals = goalProgress.expenseTotals;
                } else {
                    expenseTotals = null;
                }
                if (goalProgress != null) {
                    selectedType = goalProgress.selectedType;
                } else {
                    selectedType = null;
                }
                if (goalProgress != null) {
                    incomeTotals = goalProgress.incomeTotals;
                } else {
                    incomeTotals = null;
                }
                if (goalProgress != null) {
                    hasData = goalProgress.hasData;
                } else {
                    hasData = null;
                }
                // Field ids 3, 4, 9, 10 and 11 match the onFieldChange cases whose bits make up
                // the mask above.
                updateLiveDataRegistration(3, chartSlices);
                updateLiveDataRegistration(4, expenseTotals);
                updateLiveDataRegistration(9, selectedType);
                updateLiveDataRegistration(10, incomeTotals);
                updateLiveDataRegistration(11, hasData);
                // Values can still be null when a LiveData has no value yet; the drawing step
                // below skips null data.
                if (chartSlices != null) {
                    viewModelGoalProgressChartSlices = (List) chartSlices.getValue();
                } else {
                    viewModelGoalProgressChartSlices = null;
                }
                if (expenseTotals != null) {
                    viewModelGoalProgressExpenseTotals = (LongSparseArray) expenseTotals.getValue();
                } else {
                    viewModelGoalProgressExpenseTotals = null;
                }
                if (selectedType != null) {
                    viewModelGoalProgressSelectedType = (Integer) selectedType.getValue();
                } else {
                    viewModelGoalProgressSelectedType = null;
                }
                if (incomeTotals != null) {
                    viewModelGoalProgressIncomeTotals = (LongSparseArray) incomeTotals.getValue();
                } else {
                    viewModelGoalProgressIncomeTotals = null;
                }
                if (hasData != null) {
                    viewModelGoalProgressHasData = (Boolean) hasData.getValue();
                }
            }
        }
        // 12289 is 8192, 4096 and bit 1. This is the same mask as the block that computed
        // refreshingVisibility, so the default 0 is never applied without being computed.
        if ((12289 & dirtyFlags) != 0) {
            this.filterView.getRoot().setVisibility(refreshingVisibility);
        }
        // 12288 is only 8192 and 4096, so the view model is pushed into the includes only on a
        // full invalidate or a new view model, not on LiveData changes.
        if ((12288 & dirtyFlags) != 0) {
            this.filterView.setSummaryModel(viewModel);
            this.headerView.setModel(viewModel);
            this.switchView.setSettings(viewModel);
            this.legendView.setViewModel(viewModel);
        }
        // 12292 is 8192, 4096 and bit 4, so only an expense-filter change, a new view model or a
        // full invalidate touches the pie legend.
        if ((12292 & dirtyFlags) != 0) {
            this.pieLegend.getRoot().setVisibility(expenseFilterVisibility);
        }
        // Example: a change to selectedType sets bit 512. 512 & 15896 is 512, so the five inputs
        // are re-read and the chart is redrawn, while 512 & 12289 and 512 & 12292 are 0, leaving
        // both visibilities alone.
        if ((15896 & dirtyFlags) != 0) {
            ChartView view = this.chartView;
            Intrinsics.checkNotNullParameter(view, "$this$drawChart");
            // Selected type: 0 draws a line chart, 1 a bar chart, 2 or 3 a pie chart.
            if (viewModelGoalProgressSelectedType != null) {
                // A null selected type draws nothing, and so does a type outside 0 to 3.
                int intValue = viewModelGoalProgressSelectedType.intValue();
                if (intValue != 0) {
                    if (intValue != 1) {
                        if ((intValue == 2 || intValue == 3) && viewModelGoalProgressChartSlices != null) {
                            Intrinsics.checkNotNullParameter(viewModelGoalProgressChartSlices, "pieData");
                            // Drawing is posted to the view's queue and runs later, not inside
                            // executeBindings; type 2 or 3 with null slices draws nothing.
                            view.post(new PieChartRunnable(view, viewModelGoalProgressChartSlices));
                        }
                    } else if (viewModelGoalProgressExpenseTotals != null) {
                        Intrinsics.checkNotNullParameter(viewModelGoalProgressExpenseTotals, "barData");
                        // Type 1 draws the expense totals; null totals skip the draw.
                        view.post(new BarChartRunnable(view, viewModelGoalProgressExpenseTotals));
                    }
                } else if (viewModelGoalProgressIncomeTotals != null) {
                    Intrinsics.checkNotNullParameter(viewModelGoalProgressIncomeTotals, "lineData");
                    // Type 0 draws the income totals; null totals skip the draw.
                    view.post(new LineChartRunnable(view, viewModelGoalProgressIncomeTotals));
                }
            }
        }
        // The includes are bound last, after this pass has handed them the view model, so they see
        // the new model in the same pass.
        executeBindingsOn(this.legendView);
        executeBindingsOn(this.filterView);
        executeBindingsOn(this.switchView);
        executeBindingsOn(this.headerView);
        executeBindingsOn(this.pieLegend);
    }
}
