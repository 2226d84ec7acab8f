/*
 * Shows two strings from a MainViewModel's goalProgress, a ChartViewModel: displayAccount goes
 * into titleView and displayPeriod into subtitleView. Both are ObservableField objects watched
 * through updateRegistration, so a set() on either field reaches onFieldChange, raises bit 0x1 or
 * 0x2 and schedules a rebind. setSummaryModel raises 0x4, which makes executeBindings reread both
 * fields from the new model and move both observers onto them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import app.chart.ChartViewModel;
import app.billing.MainViewModel;

import com.torvoria.savingsapp.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class FilterBindingImpl extends SummaryBinding2 {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // textFilter has no binding expression, so it is mapped by id into slot 3. It is passed up
        // as the fourth view and stored as filterButton in SummaryBinding2.
        sViewsWithIds.put(R.id.textFilter, 3);
    }

    public FilterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private FilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares two local fields: slot 0 for displayAccount and slot 1 for displayPeriod. The
        // same numbers are used by onFieldChange and updateRegistration.
        super(bindingComponent, root, 2
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            );
        // Slot 0 is the ConstraintLayout root, passed up as container, so this class needs no
        // separate root field.
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSummaryModelGoalProgressDisplayAccount((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSummaryModelGoalProgressDisplayPeriod((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSummaryModelGoalProgressDisplayAccount(ObservableField<String> SummaryModelGoalProgressDisplayAccount, int fieldId) {
        // Only fieldId 0 marks the field dirty; other property ids return false, so no rebind
        // follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSummaryModelGoalProgressDisplayPeriod(ObservableField<String> SummaryModelGoalProgressDisplayPeriod, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setSummaryModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSummaryModel(MainViewModel SummaryModel) {
        // Writes the summaryModel field declared in SummaryBinding2; executeBindings reads it back
        // into a local of the same name.
        this.summaryModel = SummaryModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainViewModel summaryModel = this.summaryModel;
        String summaryModelGoalProgressDisplayAccountGet = null;
        ObservableField<String> summaryModelGoalProgressDisplayPeriod = null;
        ChartViewModel summaryModelGoalProgress = null;
        ObservableField<String> summaryModelGoalProgressDisplayAccount = null;
        String summaryModelGoalProgressDisplayPeriodGet = null;

        // goalProgress is read once whenever any of the four low bits is set, and both branches
        // share it. A null model or a null goalProgress leaves both fields null.
        if ((dirtyFlags & 0xfL) != 0) {


                // read summaryModel.goalProgress
                summaryModelGoalProgress = (summaryModel != null) ? summaryModel.goalProgress : null;

                // The mask 0xd combines displayAccount (0x1), model (0x4) and all bindings (0x8).
                // For example, after only displayPeriod.set the dirty value is 0x2, so only the
                // period branch and the subtitle update run.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (summaryModelGoalProgress != null) {
                            // read summaryModel.goalProgress.displayAccount
                            summaryModelGoalProgressDisplayAccount = summaryModelGoalProgress.displayAccount;
                        }
                        // When goalProgress is null, null is registered, which drops the observer
                        // on the previous model's field.
                        updateRegistration(0, summaryModelGoalProgressDisplayAccount);


                        // A missing field leaves the local null, and the title is then set from
                        // null.
                        if (summaryModelGoalProgressDisplayAccount != null) {
                            // read summaryModel.goalProgress.displayAccount.get()
                            summaryModelGoalProgressDisplayAccountGet = summaryModelGoalProgressDisplayAccount.get();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (summaryModelGoalProgress != null) {
                            // read summaryModel.goalProgress.displayPeriod
                            summaryModelGoalProgressDisplayPeriod = summaryModelGoalProgress.displayPeriod;
                        }
                        updateRegistration(1, summaryModelGoalProgressDisplayPeriod);


                        if (summaryModelGoalProgressDisplayPeriod != null) {
                            // read summaryModel.goalProgress.displayPeriod.get()
                            summaryModelGoalProgressDisplayPeriodGet = summaryModelGoalProgressDisplayPeriod.get();
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, summaryModelGoalProgressDisplayAccountGet);
        }
        // The mask 0xe combines displayPeriod (0x2), model (0x4) and all bindings (0x8).
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, summaryModelGoalProgressDisplayPeriodGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): summaryModel.goalProgress.displayAccount
        flag 1 (0x2L): summaryModel.goalProgress.displayPeriod
        flag 2 (0x4L): summaryModel
        flag 3 (0x8L): all bindings
    flag mapping end*/
}
