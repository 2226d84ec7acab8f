/*
 * Binds one Account2 goal to the goal details layout. It shows the description, the rounded
 * progress percentage, a progress bar filled from the sum of the goal's transactions against its
 * cost, and the title. setGoal and invalidateAll only set bits and request a rebind, and
 * executeBindings takes and clears them under the lock. Either bit updates all four views. There
 * are no observed fields or includes, so nothing else marks it dirty.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.torvoria.savingsapp.R;

import java.util.List;

import app.support.BindingAdapters;
import app.chart.util.BudgetCalculator;
import app.finance.model.Account2;
import app.finance.model.Goal;
import app.finance.model.Transaction;
import androidx.databinding.adapters.TextViewBindingAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public class GoalDetailsBinding extends GoalBaseBinding {
    public static final SparseIntArray VIEW_IDS;
    @NonNull
    public final ScrollView scrollRoot;
    public long mDirtyFlags;

    static {

        // Slots 5 to 15 hold views without expressions. Slots 0 to 4 are the scroll root and the
        // four bound views, which the constructor untags.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.constRoot, 5);
        VIEW_IDS.put(R.id.groupDetails, 6);
        VIEW_IDS.put(R.id.heightDummy, 7);
        VIEW_IDS.put(R.id.progressCenter, 8);
        VIEW_IDS.put(R.id.imagePager, 9);
        VIEW_IDS.put(R.id.imagePagerIndicator, 10);
        VIEW_IDS.put(R.id.background, 11);
        VIEW_IDS.put(R.id.descLinkPager, 12);
        VIEW_IDS.put(R.id.tabLayout, 13);
        VIEW_IDS.put(R.id.descTab, 14);
        VIEW_IDS.put(R.id.linkTab, 15);
    }

    public GoalDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, VIEW_IDS));
    }

    // The layout's views are mapped once and handed over here.
    private GoalDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[11], (ConstraintLayout) bindings[5], (ViewPager) bindings[12], (TabItem) bindings[14], (TextView) bindings[2], (Group) bindings[6], (ImageView) bindings[7], (ViewPager2) bindings[9], (TabLayout) bindings[10], (TabItem) bindings[15], (TextView) bindings[4], (TextView) bindings[8], (ProgressBar) bindings[3], (TabLayout) bindings[13], (TextView) bindings[1]);
        // The value -1 is replaced by bit 2 when invalidateAll runs at the end of the constructor.
        this.mDirtyFlags = -1;
        this.descText.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.percentText.setTag(null);
        this.progressBar.setTag(null);
        this.textView22.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int binderValue) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1, the goal, is accepted; other ids return false.
        if (1 == variableId) {
            setGoal((Account2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 1 marks a new goal. A null goal is allowed and still triggers a rebind.
     */
    @Override
    public void setGoal(@Nullable Account2 Goal) {
        this.mGoal = Goal;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        Account2 goal;
        String titleAsStringLink = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        goal = this.mGoal;
        // Mask 3 means bit 1 (new goal) or bit 2 (invalidateAll), and both lead to the same full
        // update.
        if ((dirtyFlags & 3) != 0) {

            if (goal != null) {
                // A null goal leaves the title text null, which is still passed on to the text view
                // below.
                titleAsStringLink = goal.title;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            BindingAdapters.setGoalDescription(this.descText, goal);
            TextView percentText = this.percentText;
            Intrinsics.checkNotNullParameter(percentText, "$this$setGoalProgressText");
            // With a null goal the percent text keeps its old value. Otherwise it shows the
            // normalized progress rounded to a whole number with a percent sign appended.
            if (goal != null) {
                percentText.setText(String.valueOf(MathKt.roundToInt(BudgetCalculator.normalize(BindingAdapters.getGoalProgress(goal)))) + "%");

            }
            ProgressBar progressBar = this.progressBar;
            Intrinsics.checkNotNullParameter(progressBar, "$this$setGoalProgressCircle");
            // The bar needs both the goal and its Goal record holding the cost; without either it
            // keeps its previous progress.
            if (goal != null && goal.goal != null) {
                Goal goalData = goal.goal;
                Intrinsics.checkNotNullParameter(goal.transactions, "transactions");
                List<Transaction> lst = goal.transactions;
                double trns = 0.0;
                for (Transaction t : lst) trns += t.amount;
                // Example: transactions of 30 and 45 against a cost of 150 give 75 * 100 / 150 =
                // 50. A result of 12.5 would show 12, since Math.rint rounds halves to even. A
                // cost of 0 yields Infinity for a positive sum, cast to Integer.MAX_VALUE, or NaN
                // for a zero sum, cast to 0.
                double progress = trns * 100 / goalData.cost;
                progressBar.setProgress((int) Math.rint(progress));
            }
            TextViewBindingAdapter.setText(this.textView22, titleAsStringLink);
        }
    }

    /**
     * Only this binding's own flags count, as it has no included bindings.
     */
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
        // Bit 2 is inside mask 3, so the next pass rebinds every view even with no goal set.
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        super.requestRebind();
    }
}
