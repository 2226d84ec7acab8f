/*
 * Binds a category list row. A Category fills the title, account count, fund text, progress text
 * and progress bar, and an observed ChildExpand decides whether the icon and nested RecyclerView
 * are shown. Setters and observed changes set bits in mDirtyFlags and request a rebind;
 * executeBindings takes and clears them under the lock and updates only the view groups whose mask
 * is hit. Two ItemClickListener instances route clicks into onItemClick by id. The root click
 * toggles expansion, and the action button forwards the view and category to the presenter's
 * listener.
 */
package app.ui.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.savingsapp.R;

import app.list.adapter.CategoryClickListener;
import app.ui.listeners.ItemClickListener;
import app.ui.expand.ChildExpand;
import app.finance.model.Category;
import app.chart.util.BudgetCalculator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public class CategoryItemBinding extends TransactionListBinding implements ItemClickListener.ItemClickCallback {
    /**
     * Maps views that carry ids but no binding tags to their slots in the 11-entry bindings array.
     */
    public static final SparseIntArray ICON_IDS = new SparseIntArray();
    public final View.OnClickListener actionClickListener;
    /**
     * Bits: 1 ChildExpand set or changed as a whole, 2 presenter, 4 list item, 8 ChildExpand
     * property 10, 16 full rebind. Every bit is set until the constructor's invalidateAll leaves
     * only 16.
     */
    public long mDirtyFlags = -1;
    public final View.OnClickListener rootClickListener;
    public final ConstraintLayout rootLayout;

    static {
        ICON_IDS.put(R.id.savingsIcon, 9);
        ICON_IDS.put(R.id.bottomSpace, 10);
    }

    public CategoryItemBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 11, null, ICON_IDS));
    }

    // Receives the views mapped once by the public constructor.
    private CategoryItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 1, (ImageView) bindings[10], (ImageButton) bindings[1], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[7], (ImageView) bindings[2], (RecyclerView) bindings[8], (ProgressBar) bindings[4], (ImageView) bindings[9]);
        this.actionButton.setTag((Object) null);
        this.titleView.setTag((Object) null);
        this.subtitleView.setTag((Object) null);
        this.dateView.setTag((Object) null);
        this.amountView.setTag((Object) null);
        this.iconView.setTag((Object) null);
        this.recyclerView.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.progressBar.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        // The ids 2 and 1 passed here select the branch taken in onItemClick.
        this.actionClickListener = new ItemClickListener(this, 2);
        this.rootClickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int value) {
        // Only slot 0 is observed, which is the ChildExpand registered in setTransaction.
        if (localFieldId != 0) {
            return false;
        }
        ChildExpand childExpand = (ChildExpand) object;
        if (value != 0) {
            // Property id 10 of the expandable item changed
            if (value != 10) {
                return false;
            }
            // Bit 8 lies only in the 25 mask, so a property 10 change redoes just the expansion
            // visibility.
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        // Property id 0 means the whole object changed, and it is treated like a newly set
        // ChildExpand.
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable ids: 4 list item, 5 presenter, 9 ChildExpand; other ids return false.
        if (4 == variableId) {
            setListItem((Category) variable);
        } else if (5 == variableId) {
            setPresenter((CategoryClickListener) variable);
        } else if (9 == variableId) {
            setTransaction((ChildExpand) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListItem(Category category) {
        this.mListItem = category;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setPresenter(CategoryClickListener categoryClickListener) {
        this.mPresenter = categoryClickListener;
        synchronized (this) {
            // Bit 2 lies in no mask of executeBindings: the presenter changes no views and is read
            // only when a click arrives.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setTransaction(ChildExpand childExpand) {
        // Moves observation from the previous ChildExpand to this one, so its property changes
        // reach onFieldChange.
        updateRegistration(0, childExpand);
        this.mTransaction = childExpand;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        // Id 1 is the root click and id 2 the action button.
        if (i != 1) {
            if (i == 2) {
                CategoryClickListener categoryClickListener = this.mPresenter;
                Category category = this.mListItem;
                if (categoryClickListener != null) {
                    Intrinsics.checkNotNullParameter(view, "view");
                    // Throws if no list item has been set, so the listener never receives a null
                    // category.
                    Intrinsics.checkNotNullParameter(category, "category");
                    categoryClickListener.listener.invoke(view, category);
                }
            }
        } else {
            ChildExpand childExpand = this.mTransaction;
            if (childExpand != null) {
                childExpand.toggleExpand(view);
            }
        }
    }

    @Override
    public void executeBindings() {
        // i stays 0 (View.VISIBLE) unless the expansion branch finds the item collapsed.
        int i = 0;
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Category category = this.mListItem;
        ChildExpand childExpand = this.mTransaction;
        // 25 = 16|8|1. A null ChildExpand counts as collapsed, which gives View.GONE (8) for the
        // icon and list.
        if ((25 & j) != 0) {
            boolean expanded = childExpand != null ? childExpand.expanded : false;
            if ((j & 25) != 0) {
                j |= expanded ? 64 : 32;
            }
            if (!expanded) {
                i = 8;
            }
        }
        // Only invalidateAll sets bit 16, so listeners are attached on the first pass and after
        // each full invalidation.
        if ((16 & j) != 0) {
            this.actionButton.setOnClickListener(this.actionClickListener);
            this.rootLayout.setOnClickListener(this.rootClickListener);
        }
        // 20 = 16|4. A null category skips every setter, so the views keep whatever they showed
        // before.
        if ((20 & j) != 0) {
            TextView textView = this.titleView;
            Intrinsics.checkNotNullParameter(textView, "$this$setCategoryTitle");
            if (category != null) {
                textView.setText(category.title);
            }
            TextView textView2 = this.subtitleView;
            Intrinsics.checkNotNullParameter(textView2, "$this$setCategoryChildCount");
            if (category != null) {
                textView2.setText(String.valueOf(category.accounts.size()));
            }
            TextView textView3 = this.dateView;
            Intrinsics.checkNotNullParameter(textView3, "$this$setCategoryFund");
            if (category != null) {
                Context context = textView3.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(category, "category");
                textView3.setText(BudgetCalculator.formatCategoryFund(context, category.accounts));
            }
            TextView textView4 = this.amountView;
            Intrinsics.checkNotNullParameter(textView4, "$this$setCategoryProgressText");
            if (category != null) {
                textView4.setText(BudgetCalculator.getProgressText(category));
            }
            ProgressBar bar = this.progressBar;
            Intrinsics.checkNotNullParameter(bar, "$this$setCategoryProgress");
            if (category != null) {
                Intrinsics.checkNotNullParameter(category, "category");
                // Rounds the calculated progress to the nearest int; for example, 42.6 becomes 43.
                bar.setProgress(MathKt.roundToInt(BudgetCalculator.getProgress(category.accounts)));
            }
        }
        if ((j & 25) != 0) {
            this.iconView.setVisibility(i);
            this.recyclerView.setVisibility(i);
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
            this.mDirtyFlags = 16;
        }
        super.requestRebind();
    }
}
