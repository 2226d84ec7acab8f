/*
 * Binds a MainViewModel to a transactions screen. Its goalSummary supplies three LiveData strings:
 * a filter label shown in subtitleText, and deposit and withdraw texts passed to the included
 * transaction_summary_content binding. Each string is observed under a local id (filterLabel 0,
 * depositOnDate 2, withdrawOnDate 3), and a change sets one dirty bit (0x1, 0x4, 0x8). Replacing
 * the view model sets 0x10, and invalidateAll() sets 0x20. executeBindings() re-reads and
 * re-registers only the dirty strings, writes them and then runs the included binding. Lifecycle
 * owner, invalidation and pending checks are passed on to that binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.savingsapp.R;

import app.billing.MainViewModel;
import app.viewmodel.transaction.TransactionDisplay;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

public class TransactionsBinding2 extends DetailListBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // IncludedLayouts(11) matches the eleven slots mapped in the constructor. The summary
        // layout is included in slot 2, the content LinearLayout, and its binding lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(2, new String[]{"transaction_summary_content"},
                new int[]{4},
                new int[]{R.layout.transaction_summary_content});
        // These seven views have ids but no expressions. They fill slots 3 and 5 to 10 and reach
        // the base class as plain views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.calendarLay, 3);
        sViewsWithIds.put(R.id.textFilter, 5);
        sViewsWithIds.put(R.id.imageView22, 6);
        sViewsWithIds.put(R.id.selectedDateText, 7);
        sViewsWithIds.put(R.id.textEmpty, 8);
        sViewsWithIds.put(R.id.transactionList, 9);
        sViewsWithIds.put(R.id.borderLine, 10);
    }

    public final NestedScrollView scrollView;
    public final LinearLayout contentLayout;

    public long dirtyFlags = -1L;

    public TransactionsBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private TransactionsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 matches ids 0 to 3 handled in onFieldChange().
        super(bindingComponent, root, 4,
                (ImageView) bindings[10],
                (View) bindings[3],
                (ImageView) bindings[6],
                (TextView) bindings[7],
                (TextPairBinding) bindings[4],
                (TextView) bindings[1],
                (TextView) bindings[8],
                (TextView) bindings[5],
                (RecyclerView) bindings[9]);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        // Links the summary binding from slot 4 to this one, so a rebind it requests is routed
        // through this binding.
        setContainedBinding(this.summary);
        this.subtitleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared under one lock, so a string posted during the pass raises
            // a new bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field listViewModel
        MainViewModel listViewModel = this.listViewModel;
        // read listViewModelGoalSummary.withdrawOnDate.getValue()
        String listViewModelGoalSummaryWithdrawOnDateGetValue = null;
        // read listViewModelGoalSummary.depositOnDate.getValue()
        String listViewModelGoalSummaryDepositOnDateGetValue = null;
        // read listViewModelGoalSummary.filterLabel.getValue()
        String listViewModelGoalSummaryFilterLabelGetValue = null;

        // 0x3d is every bit except 0x2. goalSummary is read once and shared by the three blocks
        // below; a null view model leaves it null, so all three strings stay null.
        if ((dirtyFlags & 0x3dL) != 0) {
            // read listViewModel.goalSummary
            TransactionDisplay listViewModelGoalSummary = listViewModel != null ? listViewModel.goalSummary : null;
            // 0x31 is filterLabel (0x1), the view model (0x10) and first bind (0x20). The masks
            // 0x34 and 0x38 follow the same pattern for deposit (0x4) and withdraw (0x8).
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData listViewModelGoalSummaryFilterLabel = listViewModelGoalSummary != null ? listViewModelGoalSummary.filterLabel : null;
                // Registering again on each pass moves the observer to the new view model's
                // LiveData. With a null LiveData the string stays null and the view is given null
                // text.
                updateLiveDataRegistration(0, listViewModelGoalSummaryFilterLabel);
                if (listViewModelGoalSummaryFilterLabel != null) {
                    listViewModelGoalSummaryFilterLabelGetValue = (String) listViewModelGoalSummaryFilterLabel.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData listViewModelGoalSummaryDepositOnDate = listViewModelGoalSummary != null ? listViewModelGoalSummary.depositOnDate : null;
                updateLiveDataRegistration(2, listViewModelGoalSummaryDepositOnDate);
                if (listViewModelGoalSummaryDepositOnDate != null) {
                    listViewModelGoalSummaryDepositOnDateGetValue = (String) listViewModelGoalSummaryDepositOnDate.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData listViewModelGoalSummaryWithdrawOnDate = listViewModelGoalSummary != null ? listViewModelGoalSummary.withdrawOnDate : null;
                updateLiveDataRegistration(3, listViewModelGoalSummaryWithdrawOnDate);
                if (listViewModelGoalSummaryWithdrawOnDate != null) {
                    listViewModelGoalSummaryWithdrawOnDateGetValue = (String) listViewModelGoalSummaryWithdrawOnDate.getValue();
                }
            }
        }
        if ((0x34L & dirtyFlags) != 0) {
            // Only dirty strings are written. A deposit change (bit 0x4) matches 0x34 but neither
            // 0x38 nor 0x31, so it calls setFirstText() alone.
            this.summary.setFirstText(listViewModelGoalSummaryDepositOnDateGetValue);
        }
        if ((0x38L & dirtyFlags) != 0) {
            this.summary.setSecondText(listViewModelGoalSummaryWithdrawOnDateGetValue);
        }
        if ((0x31L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, listViewModelGoalSummaryFilterLabelGetValue);
        }
        // The included binding runs after its texts are set, so it shows them in this same pass.
        executeBindingsOn(summary);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the initial-bind bit; with it set, every mask in executeBindings() matches and all three
            // labels are filled.
            dirtyFlags = 0x20L;
        }
        // The summary binding is reset too, so both bindings refill on the next pass.
        summary.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the summary binding counts as pending here, even when this binding's
        // flags are clear.
        if (summary.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeListViewModelGoalSummaryFilterLabel((LiveData<String>) object, fieldId);
            case 1:
                // Local id 1 watches the included summary binding itself; fieldId 0 there sets bit
                // 0x2.
                return onChangeToolbarLayout((TextPairBinding) object, fieldId);
            case 2:
                return onChangeListViewModelGoalSummaryDepositOnDate((LiveData<String>) object, fieldId);
            case 3:
                return onChangeListViewModelGoalSummaryWithdrawOnDate((LiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeListViewModelGoalSummaryFilterLabel(LiveData<String> ListViewModelGoalSummaryFilterLabel, int fieldId) {
        // This handler and the three below mark their bit only for fieldId 0. Returning true asks
        // the framework for a rebind, and false leaves the flags as they are.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbarLayout(TextPairBinding ToolbarLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeListViewModelGoalSummaryDepositOnDate(LiveData<String> ListViewModelGoalSummaryDepositOnDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeListViewModelGoalSummaryWithdrawOnDate(LiveData<String> ListViewModelGoalSummaryWithdrawOnDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 25 is accepted, the same id that setListViewModel() notifies. Other ids return
        // false.
        if (25 == variableId) {
            setListViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListViewModel(MainViewModel ListViewModel) {
        this.listViewModel = ListViewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The summary binding gets the same owner, so any LiveData it observes follows this
        // screen's lifecycle.
        summary.setLifecycleOwner(lifecycleOwner);
    }
}
