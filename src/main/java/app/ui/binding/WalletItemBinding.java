/*
 * Binds one wallet row. An Account2 fills the title, fund text, marker tint, wallet icon and
 * budget count views, and an observed ChildExpand shows or hides the child list and marker.
 * Setters and ChildExpand changes set bits in mDirtyFlags and request a rebind; executeBindings
 * takes and clears them under the lock and redoes only the view groups whose mask is hit. Three
 * ItemClickListener instances send clicks into onItemClick by id. onItemClick then either toggles
 * expansion or calls the account handler.
 */
package app.ui.binding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.savingsapp.R;

import app.support.BindingAdapters;
import app.list.adapter.AccountActionListener;
import app.ui.listeners.ItemClickListener;
import app.ui.expand.ChildExpand;
import app.finance.model.Account2;
import app.finance.model.Budget;
import app.chart.util.BudgetCalculator;
import app.chart.util.ThemeColors;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class WalletItemBinding extends WalletBaseBinding implements ItemClickListener.ItemClickCallback {
    public final View.OnClickListener deleteClickListener;
    public final View.OnClickListener expandClickListener;
    public final View.OnClickListener rootClickListener;
    public final ConstraintLayout rootLayout;
    /**
     * Bits: 1 ChildExpand set or changed as a whole, 2 account, 4 handler, 8 ChildExpand property
     * 10, 16 full rebind. Every bit is set until the constructor's invalidateAll leaves only 16.
     */
    public long mDirtyFlags = -1;
    /**
     * Views that have ids but no binding tags, placed at slots 10 and 11 of the 12-entry array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imageView7, 10);
        sViewsWithIds.put(R.id.bottomSpace, 11);
    }

    public WalletItemBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 12, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    // Receives the views mapped once by the public constructor.
    private WalletItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot 0 is the root. The other slots are passed in the order the base constructor
        // expects; for example, slot 2 becomes countText and slot 9 becomes childList.
        super(dataBindingComponent, view, 1, (ImageView) bindings[11], (TextView) bindings[2], (ImageView) bindings[3], (RecyclerView) bindings[9], (ImageButton) bindings[7], (ImageView) bindings[1], (TextView) bindings[6], (ImageView) bindings[10], (ImageView) bindings[4], (ImageButton) bindings[8], (TextView) bindings[5]);
        this.countText.setTag((Object) null);
        this.iconView.setTag((Object) null);
        this.childList.setTag((Object) null);
        this.expandButton.setTag((Object) null);
        this.walletMarker.setTag((Object) null);
        this.fundText.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.walletIcon.setTag((Object) null);
        this.deleteButton.setTag((Object) null);
        this.titleText.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        // Ids 3, 1 and 2 select the delete, root and expand branches of onItemClick.
        this.deleteClickListener = new ItemClickListener(this, 3);
        this.rootClickListener = new ItemClickListener(this, 1);
        this.expandClickListener = new ItemClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int value) {
        // Only slot 0 is observed, which is the ChildExpand registered in setBudgetItem. Property
        // 10 sets bit 8 and a whole-object change sets bit 1, and both lie in the 25 mask.
        if (localFieldId != 0) {
            return false;
        }
        ChildExpand childExpand = (ChildExpand) object;
        if (value != 0) {
            // Property id 10 of the expandable item changed
            if (value != 10) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable ids: 1 account, 5 handler, 9 ChildExpand.
        if (1 == variableId) {
            setAccount((Account2) variable);
        } else if (5 == variableId) {
            setAccountHandler((AccountActionListener) variable);
        } else if (9 == variableId) {
            setBudgetItem((ChildExpand) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAccount(Account2 account2) {
        this.mAccount = account2;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setAccountHandler(AccountActionListener itemListeners) {
        this.mAccountHandler = itemListeners;
        synchronized (this) {
            // Bit 4 lies in no mask: the handler updates no views and is read only when a click
            // arrives.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setBudgetItem(ChildExpand childExpand) {
        // Moves observation from the previous ChildExpand to this one before storing it.
        updateRegistration(0, childExpand);
        this.mBudgetItem = childExpand;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        if (i == 1) {
            AccountActionListener handler = this.mAccountHandler;
            Account2 account2 = this.mAccount;
            if (handler != null) {
                Intrinsics.checkNotNullParameter(view, "view");
                // Throws if no account is set, so the handler never gets a null account.
                Intrinsics.checkNotNullParameter(account2, "account");
                handler.onAccountClick(view, account2);
            }
        } else if (i == 2) {
            ChildExpand childExpand = this.mBudgetItem;
            if (childExpand != null) {
                childExpand.toggleExpand(view);
            }
        } else if (i == 3) {
            AccountActionListener handler = this.mAccountHandler;
            Account2 account2 = this.mAccount;
            if (handler != null) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(account2, "account");
                handler.onAccountClick(view, account2);
            }
        }
    }

    @Override
    public void executeBindings() {
        int i;
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Account2 account2 = this.mAccount;
        ChildExpand childExpand = this.mBudgetItem;
        // 25 = 16|8|1. A null ChildExpand counts as collapsed, which gives View.GONE (8) for the
        // child list and marker; expanded gives View.VISIBLE (0).
        long j2 = 25 & j;
        if (j2 != 0) {
            boolean z = childExpand != null ? childExpand.expanded : false;
            if (j2 != 0) {
                j |= z ? 64 : 32;
            }
            i = z ? 0 : 8;
        } else {
            i = 0;
        }
        // 18 = 16|2. A null account skips each setter except setWalletIcon, which receives null.
        if ((18 & j) != 0) {
            TextView textView = this.countText;
            Intrinsics.checkNotNullParameter(textView, "$this$setBudgetCountText");
            if (account2 != null) {
                // A null budgets list hides the count, icon and expand button; an empty list keeps
                // them visible with the count 0.
                textView.setVisibility(account2.budgets == null ? 8 : 0);
                List<Budget> list = account2.budgets;
                if (list != null) {
                    textView.setText(String.valueOf(list.size()));
                }
            }
            ImageView imageView = this.iconView;
            Intrinsics.checkNotNullParameter(imageView, "$this$setBudgetIcon");
            if (account2 != null) {
                imageView.setVisibility(account2.budgets == null ? 8 : 0);
            }
            ImageView imageView2 = this.expandButton;
            Intrinsics.checkNotNullParameter(imageView2, "$this$setExpandButtonVisibility");
            if (account2 != null) {
                imageView2.setVisibility(account2.budgets == null ? 8 : 0);
            }
            ImageView imageView3 = this.walletMarker;
            Intrinsics.checkNotNullParameter(imageView3, "$this$setWalletMarker");
            if (account2 != null) {
                Context context = imageView3.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                // The tint is the account's marker colour, resolved against the theme of the
                // view's context.
                imageView3.setImageTintList(ColorStateList.valueOf(ThemeColors.getMarkerColorForTheme(context, account2.markerColor)));
            }
            TextView textView2 = this.fundText;
            Intrinsics.checkNotNullParameter(textView2, "$this$setWalletFund");
            if (account2 != null) {
                Context context2 = textView2.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "context");
                textView2.setText(BudgetCalculator.formatWalletFund(context2, account2));
            }
            BindingAdapters.setWalletIcon(this.walletIcon, account2);
            TextView textView3 = this.titleText;
            Intrinsics.checkNotNullParameter(textView3, "$this$setWalletTitle");
            if (account2 != null) {
                textView3.setText(account2.title);
            }
        }
        // The marker takes its tint from the account block above and its visibility from the
        // expansion state here.
        if ((j & 25) != 0) {
            this.childList.setVisibility(i);
            this.walletMarker.setVisibility(i);
        }
        // Only a full rebind attaches the three listeners, so they are set after construction and
        // after each invalidateAll.
        if ((j & 16) != 0) {
            this.expandButton.setOnClickListener(this.expandClickListener);
            this.rootLayout.setOnClickListener(this.rootClickListener);
            this.deleteButton.setOnClickListener(this.deleteClickListener);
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
            // 16 lies in the 25, 18 and 16 masks, so the next pass redoes every view and listener.
            this.mDirtyFlags = 16;
        }
        super.requestRebind();
    }
}
