/*
 * Binds a four-view summary layout to the goalProgress chart model of a MainViewModel. setModel,
 * and changes to four observed values (an ObservableBoolean income filter and three LiveData
 * fields), each set one bit in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the object lock, and updates only the views whose mask is hit. The
 * income filter drives the visibility of two text views. selectedType and the transactions list
 * feed BindingAdapters.setText for two text views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.torvoria.savingsapp.R;

import app.support.BindingAdapters;
import app.chart.ChartViewModel;
import app.billing.MainViewModel;

import java.util.List;

public class BudgetSummaryBinding extends SummaryBinding3 {
    /**
     * Bits: 1 income filter, 2 selectedType, 4 transactions, 8 hasData, 16 model, 32 full rebind.
     * It starts with every bit set, so the binding reports pending work until the constructor's
     * invalidateAll replaces the value with 32.
     */
    public long mDirtyFlags = -1;

    public BudgetSummaryBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, null));
    }

    // Receives the views mapped once by the public constructor.
    private BudgetSummaryBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 4, (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[2], (ConstraintLayout) bindings[0]);
        // Clears the layout tags that mapBindings used to find these views; the binding is then
        // reachable from the root view through the R.id.dataBinding tag.
        this.titleView.setTag((Object) null);
        this.dateView.setTag((Object) null);
        this.amountView.setTag((Object) null);
        this.rootLayout.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // i is the slot given at registration in executeBindings (0 income filter, 1 to 3 the
        // LiveData fields) and i2 the property id. Only i2 == 0, a whole-value change, marks the
        // slot dirty; any other id returns false, so no rebind is requested.
        switch (i) {
            case 0:
                ObservableBoolean observableBoolean = (ObservableBoolean) obj;
                if (i2 != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case 1:
                LiveData<Integer> liveData = (LiveData) obj;
                if (i2 != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            case 2:
                LiveData liveData2 = (LiveData) obj;
                if (i2 != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            case 3:
                LiveData<Boolean> liveData3 = (LiveData) obj;
                if (i2 != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 25 is the variable id of the model; any other id is reported as not handled.
        if (25 == variableId) {
            setModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(MainViewModel mainViewModel) {
        this.model = mainViewModel;
        synchronized (this) {
            // Bit 16 lies in every mask used by executeBindings, so a new model redoes all
            // registrations and views.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        List list;
        Integer num;
        long j;
        int i;
        // Snapshot and clear under the lock, so a change that arrives while binding sets fresh
        // bits for another pass.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MainViewModel mainViewModel = this.model;
        int i2 = 0;
        if ((63 & j) != 0) {
            ChartViewModel chartViewModel = mainViewModel != null ? mainViewModel.goalProgress : null;
            // 49 = 32|16|1. A null model or chart model registers null, which drops the old
            // observer, and reads as false, so the views are hidden.
            if ((49 & j) != 0) {
                ObservableBoolean observableBoolean = chartViewModel != null ? chartViewModel.incomeFilter : null;
                updateRegistration(0, observableBoolean);
                boolean z = observableBoolean != null ? observableBoolean.get() : false;
                if ((j & 49) != 0) {
                    j |= z ? 128 : 64;
                }
                // true gives View.VISIBLE (0), false gives View.GONE (8).
                i = z ? 0 : 8;
            } else {
                i = 0;
            }
            // 62 = 32|16|8|4|2. For example, a selectedType change (j = 2) reaches the text, but
            // leaves visibility alone because 2 & 49 is 0.
            if ((j & 62) != 0) {
                LiveData<Integer> liveData = chartViewModel != null ? chartViewModel.selectedType : null;
                LiveData liveData2 = chartViewModel != null ? chartViewModel.transactionsLiveData : null;
                LiveData<Boolean> liveData3 = chartViewModel != null ? chartViewModel.hasData : null;
                updateLiveDataRegistration(1, liveData);
                updateLiveDataRegistration(2, liveData2);
                // Registering hasData means its changes set bit 8, which re-runs the text binding
                // below.
                updateLiveDataRegistration(3, liveData3);
                Integer num2 = liveData != null ? liveData.getValue() : null;
                List value = liveData2 != null ? (List) liveData2.getValue() : null;
                if (liveData3 != null) {
                    liveData3.getValue();
                }
                num = num2;
                i2 = i;
                list = value;
            } else {
                num = null;
                list = null;
                i2 = i;
            }
        } else {
            num = null;
            list = null;
        }
        if ((49 & j) != 0) {
            this.titleView.setVisibility(i2);
            this.amountView.setVisibility(i2);
        }
        // Both text views receive the same selected type and list, and either may be null.
        if ((j & 62) != 0) {
            BindingAdapters.setText(this.titleView, num, list);
            BindingAdapters.setText(this.dateView, num, list);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 32 alone lies in the 49, 62 and 63 masks.
            this.mDirtyFlags = 32;
        }
        super.requestRebind();
    }
}
