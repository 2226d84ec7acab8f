/*
 * Binds a chart-settings layout of two radio groups to the ChartViewModel reached through the
 * MainViewModel settings variable. Setting that variable, a change in the view model's
 * selectedType LiveData, or a change in its expenseFilter flag sets a bit in dirtyFlags and
 * requests a rebind. executeBindings later reads and clears those bits and updates only the views
 * each bit affects. The two nested listeners write the other way: a tap changes selectedType and
 * the filters, which triggers the next pass that re-checks the radio buttons and shows or hides
 * typeGroup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.lifecycle.LiveData;

import app.support.BindingAdapters;
import app.billing.MainViewModel;
import app.chart.ChartViewModel;

import com.torvoria.savingsapp.R;

import java.util.Objects;

public class ChartTypeBinding extends SettingsBinding3 {
    /**
     * Created on the first pass with a non-null ChartViewModel and reused afterwards; later passes
     * only swap its viewModel.
     */
    public PieTypeListener pieListener;
    public ChartTypeListener chartTypeListener;
    /**
     * Pending-work bits: 1 selectedType changed, 2 expenseFilter changed, 4 settings variable
     * replaced, 8 full invalidation. Starts at -1, with every bit set, until the constructor's
     * invalidateAll narrows it to 8.
     */
    public long dirtyFlags = -1L;

    /**
     * Constructor for ChartTypeBinding.
     *
     * @param bindingComponent data-binding component
     * @param root             root view of the layout
     */
    public ChartTypeBinding(DataBindingComponent bindingComponent, View root) {
        // Eight views are mapped from the layout; their array indexes match the casts in the
        // private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, null));
    }

    // the mapped views are looked up once and shared by all super arguments
    private ChartTypeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // constructor
        super(bindingComponent, root, 2, (RadioButton) bindings[3], (RadioButton) bindings[2], (RadioButton) bindings[4], (RadioGroup) bindings[1], (LinearLayout) bindings[0], (RadioButton) bindings[7], (RadioButton) bindings[6], (RadioGroup) bindings[5]);
        // Clears the tags used to locate each view, since the fields now hold direct references.
        this.radioWeekly.setTag(null);
        this.radioMonthly.setTag(null);
        this.radioYearly.setTag(null);
        this.periodGroup.setTag(null);
        this.container.setTag(null);
        this.radioCustom.setTag(null);
        this.radioNone.setTag(null);
        this.typeGroup.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // change field
        boolean changed = false;
        // localFieldId is the slot passed to the registration calls in executeBindings: 0 is
        // selectedType, 1 is expenseFilter, and any other slot is ignored.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            ObservableBoolean observableBoolean = (ObservableBoolean) object;
            // Only fieldId 0 counts as a change; returning true tells the base class that a rebind
            // is needed.
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2;
                    changed = true;
                }
            }
            return changed;
        }
        LiveData<Integer> liveData = (LiveData<Integer>) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 25 is accepted; any other id returns false.
        if (25 == variableId) {
            setSettings((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSettings(MainViewModel newVariable) {
        // set settings
        this.mSettings = newVariable;
        synchronized (this) {
            // Bit 4 makes the next pass re-read the ChartViewModel, retarget both listeners and
            // re-register both observed fields.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(25);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // bind views
        long j;
        int i;
        PieTypeListener pieTypeListener;
        Integer num;
        ChartTypeListener chartTypeListener;
        // Flags are copied and reset under the lock, so a change that arrives while views are
        // updating sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MainViewModel mainViewModel = this.mSettings;
        // Mask 15 covers every flag; with none set, nothing is read or bound.
        if ((j & 15) != 0) {
            ChartViewModel chartViewModel = mainViewModel != null ? mainViewModel.goalProgress : null;
            // Mask 12 (settings replaced or full invalidation) is the only case that recomputes
            // the listeners; a null ChartViewModel yields null listeners, which detach the groups'
            // handlers.
            if ((12 & j) != 0) {
                if (chartViewModel != null) {
                    pieTypeListener = this.pieListener;
                    if (pieTypeListener == null) {
                        pieTypeListener = new PieTypeListener();
                        this.pieListener = pieTypeListener;
                    }
                    pieTypeListener.viewModel = chartViewModel;
                    chartTypeListener = this.chartTypeListener;
                    if (chartTypeListener == null) {
                        chartTypeListener = new ChartTypeListener();
                        this.chartTypeListener = chartTypeListener;
                    }
                    chartTypeListener.viewModel = chartViewModel;
                } else {
                    pieTypeListener = null;
                    chartTypeListener = null;
                }
            } else {
                pieTypeListener = null;
                chartTypeListener = null;
            }
            // Mask 13: re-registers slot 0 on the current LiveData, so a replaced view model stops
            // driving this binding, then reads its value, which may be null.
            if ((13 & j) != 0) {
                LiveData<Integer> mutableLiveData = chartViewModel != null ? chartViewModel.selectedType : null;
                updateLiveDataRegistration(0, mutableLiveData);
                num = mutableLiveData != null ? (Integer) mutableLiveData.getValue() : null;
            } else {
                num = null;
            }
            // Mask 14: the same for expenseFilter in slot 1; a missing view model counts as false.
            if ((j & 14) != 0) {
                ObservableBoolean observableBoolean = chartViewModel != null ? chartViewModel.expenseFilter : null;
                updateRegistration(1, observableBoolean);
                boolean expenseFilterValue = observableBoolean != null ? observableBoolean.get() : false;
                if ((j & 14) != 0) {
                    j |= expenseFilterValue ? 32 : 16;
                }
                // 0 and 8 are View.VISIBLE and View.GONE, so typeGroup is shown only while
                // expenseFilter is true, which ChartTypeListener sets only for the pie chart.
                i = expenseFilterValue ? 0 : 8;
            } else {
                i = 0;
            }
        } else {
            i = 0;
            pieTypeListener = null;
            num = null;
            chartTypeListener = null;
        }
        // Example: choosing the bar chart sets selectedType to 1 and expenseFilter to false,
        // giving flags 3. This block re-checks the buttons with 1, the mask-12 block is skipped,
        // and typeGroup gets 8 and hides.
        if ((13 & j) != 0) {
            BindingAdapters.setToChecked(this.radioWeekly, num);
            BindingAdapters.setToChecked(this.radioMonthly, num);
            BindingAdapters.setToChecked(this.radioYearly, num);
            BindingAdapters.setTextColor(this.radioCustom, num);
            BindingAdapters.setToChecked(this.radioCustom, num);
            BindingAdapters.setTextColor(this.radioNone, num);
            BindingAdapters.setToChecked(this.radioNone, num);
        }
        // Listeners are applied only when mask 12 computed them, so null locals from the other
        // branches never clear a valid handler.
        if ((j & 12) != 0) {
            RadioGroupBindingAdapter.setListeners(this.periodGroup, chartTypeListener, null);
            RadioGroupBindingAdapter.setListeners(this.typeGroup, pieTypeListener, null);
        }
        if ((j & 14) != 0) {
            this.typeGroup.setVisibility(i);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // check for pending bindings
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        // invalidate all
        synchronized (this) {
            // Bit 8 alone satisfies every mask in executeBindings, so assigning it replaces the
            // need for any other bit.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    /**
     * Handles taps in typeGroup. Expense picks selectedType 3 and income picks 2, and the choice
     * is kept in pieType so ChartTypeListener can restore it for the pie chart. Any other id
     * changes nothing.
     */
    public static class PieTypeListener implements RadioGroup.OnCheckedChangeListener {
        public ChartViewModel viewModel;

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // switch between expense and income pie
            ChartViewModel model = this.viewModel;
            // Throws NullPointerException if a tap arrives before any ChartViewModel was bound.
            Objects.requireNonNull(model);
            switch (checkedId) {
                case R.id.pieExpense:
                    model.selectedType.setValue(3);
                    model.pieType = 3;
                    break;
                case R.id.pieIncome:
                    model.selectedType.setValue(2);
                    model.pieType = 2;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Attached to periodGroup. Bar sets selectedType 1 with only the income filter on, line sets 0
     * with both filters off, and pie turns both filters on and restores pieType. Any other id is
     * ignored.
     */
    public static class ChartTypeListener implements RadioGroup.OnCheckedChangeListener {
        public ChartViewModel viewModel;

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // switch chart type; the pie chart restores the last pie type
            ChartViewModel model = this.viewModel;
            Objects.requireNonNull(model);
            if (checkedId != R.id.chartBar) {
                if (checkedId != R.id.chartLine) {
                    if (checkedId == R.id.chartPie) {
                        model.expenseFilter.set(true);
                        model.incomeFilter.set(true);
                        model.selectedType.setValue(model.pieType);
                    }
                } else {
                    model.expenseFilter.set(false);
                    model.incomeFilter.set(false);
                    model.selectedType.setValue(0);
                }
            } else {
                model.expenseFilter.set(false);
                model.incomeFilter.set(true);
                model.selectedType.setValue(1);
            }
        }
    }
}
