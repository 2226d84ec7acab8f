/*
 * Fills the goal list item from an Account2 and routes its clicks to an AccountActionListener.
 * setAccount and setListener store the value, set a bit in dirtyFlags (1 for the account, 2 for
 * the listener) and ask for a rebind, while invalidateAll sets bit 4. executeBindings takes and
 * clears the flags under the lock. When bit 1 or 4 is set it refreshes every view from the
 * account, and only when bit 4 is set it attaches the three click listeners. Clicks come back
 * through onItemClick, which reads the listener and account current at that moment.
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
import androidx.preference.PreferenceManager;

import app.support.BindingAdapters;
import app.list.adapter.AccountActionListener;
import app.finance.model.Account2;
import app.finance.model.Goal;
import app.finance.model.Schedule;
import app.finance.model.Transaction;
import app.ui.listeners.ItemClickListener;
import app.chart.util.ThemeColors;
import app.chart.util.BudgetCalculator;
import app.savings.core.util.TargetUtils;

import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.view.ProgressBarCustom;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import kotlin.collections.CollectionsKt;

public class AccountGoalBindingImpl extends AccountGoalBinding implements ItemClickListener.ItemClickCallback {
    /**
     * Maps R.id.imageView to slot 9 of the bindings array, so mapBindings finds that view by id;
     * the other views are placed by their binding tags.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Pending-change bits are 1 for the account, 2 for the listener and 4 for everything; setters,
     * executeBindings and the pending check all update or read it inside synchronized(this).
     */
    public long dirtyFlags;
    /**
     * Each click listener carries a source id that onItemClick switches on: 1 for the card, 2 for
     * the delete button and 3 for the edit button.
     */
    public final View.OnClickListener editClickListener;
    public final View.OnClickListener cardClickListener;
    public final View.OnClickListener deleteClickListener;

    static {
        viewIdMap.put(R.id.imageView, 9);
    }

    public AccountGoalBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Uses ten slots, one per view index read by the private constructor, with index 0 holding
        // the card root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    private AccountGoalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 0 card, 1 delete, 2 title, 3 progress, 4 fund text, 5 reminder, 6 target
        // icon, 7 target text, 8 edit and 9 the id-mapped image.
        super(bindingComponent, root, 0, (TextView) bindings[4], (ImageButton) bindings[8], (ImageView) bindings[9], (ConstraintLayout) bindings[0], (ProgressBarCustom) bindings[3], (ImageView) bindings[5], (ImageView) bindings[6], (TextView) bindings[7], (ImageButton) bindings[1], (TextView) bindings[2]);
        this.dirtyFlags = -1;
        // Binding tags are cleared once the views are mapped, so they no longer act as binding
        // markers on these views.
        this.goalFundText.setTag((Object) null);
        this.editButton.setTag((Object) null);
        this.cardLayout.setTag((Object) null);
        this.goalProgress.setTag((Object) null);
        this.reminderIcon.setTag((Object) null);
        this.targetIcon.setTag((Object) null);
        this.targetText.setTag((Object) null);
        this.deleteButton.setTag((Object) null);
        this.goalTitle.setTag((Object) null);
        // Lets DataBindingUtil.getBinding(root) find this instance from the row view.
        root.setTag(R.id.dataBinding, this);
        this.editClickListener = new ItemClickListener(this, 3);
        this.cardClickListener = new ItemClickListener(this, 1);
        this.deleteClickListener = new ItemClickListener(this, 2);
        // Replaces the initial -1 with bit 4, so the first executeBindings fills all views and
        // attaches the click listeners.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the account and 5 is the listener; any other id returns false, so the
        // caller knows it was not consumed.
        if (1 == variableId) {
            setAccount((Account2) variable);
        } else if (5 == variableId) {
            setListener((AccountActionListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override // app.ui.binding.AccountGoalBinding
    public void setAccount(Account2 Account) {
        // The field is written before the flag, so executeBindings, which reads mAccount after
        // taking the flags, sees the new value.
        this.mAccount = Account;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override // app.ui.binding.AccountGoalBinding
    public void setListener(AccountActionListener Listener) {
        this.mListener = Listener;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // Only bit 2 is set, and executeBindings reads no listener data, so a new listener takes
        // effect on the next click rather than at rebind.
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override // app.ui.listeners.ItemClickListener.ItemClickCallback
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Each source reads mListener and mAccount at click time, and with no listener set the
        // click is dropped. All three sources call onAccountClick with the clicked view and the
        // current account, which may be null.
        switch (sourceId) {
            case 1:
                AccountActionListener listener = this.mListener;
                Account2 account2 = this.mAccount;
                if ((listener != null ? 1 : 0) != 0) {
                    listener.onAccountClick(callbackArg_0, account2);
                    return;
                }
                return;
            case 2:
                AccountActionListener listener2 = this.mListener;
                Account2 account3 = this.mAccount;
                if ((listener2 != null ? 1 : 0) != 0) {
                    listener2.onAccountClick(callbackArg_0, account3);
                    return;
                }
                return;
            case 3:
                AccountActionListener listener3 = this.mListener;
                Account2 account4 = this.mAccount;
                if ((listener3 != null ? 1 : 0) != 0) {
                    listener3.onAccountClick(callbackArg_0, account4);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        Goal goal;
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and zeroed in one locked step, so a setter racing with this method
            // leaves its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Account2 Account = this.mAccount;
        String thumbnail = null;
        // Mask 5 covers bit 1 (account changed) and bit 4 (invalidateAll); a listener-only change
        // (bit 2) skips all view updates.
        if ((5 & dirtyFlags) != 0 && Account != null) {
            goal = Account.goal;
        } else {
            goal = null;
        }
        if ((5 & dirtyFlags) != 0 && goal != null) {
            // thumbnail stays null when there is no account or goal, and that null is still handed
            // to setGoalThumbnail.
            thumbnail = goal.thumbnail;
        }
        if ((5 & dirtyFlags) != 0) {
            // Goal fund: summed and formatted in the chosen currency, or via the formatter
            TextView fundView = this.goalFundText;
            // With a null account or goal the fund text is left as it was, not cleared.
            if (Account != null) {
                Goal fundGoal = Account.goal;
                if (fundGoal != null) {
                    // An achieved goal shows the fund summed over every account collectAccounts
                    // returns, e.g. transactions of 10 and 5 plus 20 shows 35.
                    if (fundGoal.isAchieved) {
                        Context context = fundView.getContext();
                        List<Account2> accounts = CollectionsKt.listOf(Account);
                        // The loop runs over a one-element list holding only this account, so the
                        // total is this account's transaction sum; transactions of 10 and 5 give
                        // 15.
                        double totalFund = 0.0;
                        for (Account2 item : accounts) {
                            double accountFund = 0.0;
                            for (Transaction transaction : item.transactions) {
                                accountFund += transaction.amount;
                            }
                            totalFund += accountFund;
                        }
                        // The currency preference defaults to an empty string, which selects a
                        // plain number format.
                        String currency = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_currency_key), "");
                        NumberFormat numberFormat;
                        if (currency != null && !currency.equals("")) {
                            String language = Locale.getDefault().getLanguage();
                            // The stored preference becomes the country of the locale, paired with
                            // the device language; for example, language en and a stored DE give
                            // Locale en_DE.
                            numberFormat = NumberFormat.getCurrencyInstance(new Locale(language, currency));
                        } else {
                            numberFormat = NumberFormat.getNumberInstance();
                        }
                        fundView.setText(numberFormat.format(totalFund));
                    } else {
                        Context context = fundView.getContext();
                        // A goal that is not yet achieved leaves the text to BudgetCalculator,
                        // using the same one-account list.
                        fundView.setText(BudgetCalculator.formatCategoryFund(context, CollectionsKt.listOf(Account)));
                    }
                }
            }
            // Only accounts without a positive category id get the card elevation
            View cardView = this.cardLayout;
            if (Account != null) {
                float dimension;
                // Accounts with categoryId 0 or below get the card elevation; others are drawn flat
                // at 0.
                if (Account.categoryId <= 0L) {
                    dimension = cardView.getContext().getResources().getDimension(R.dimen.cardElevation);
                } else {
                    dimension = 0.0F;
                }
                cardView.setElevation(dimension);
            }
            ProgressBarCustom progressBar = this.goalProgress;
            if (Account != null) {
                Goal progressGoal = Account.goal;
                if (progressGoal != null) {
                    // Fund is the plain sum of transaction amounts; for example, 30 saved against
                    // a goal cost of 120 is passed as 30 and 120, along with the theme marker
                    // colour and the achieved flag.
                    double fund = 0.0;
                    for (Transaction transaction : Account.transactions) {
                        fund += transaction.amount;
                    }
                    double amount = progressGoal.cost;
                    Context context = progressBar.getContext();
                    progressBar.setProgress(fund, amount, ThemeColors.getMarkerColorForTheme(context, Account.markerColor), progressGoal.isAchieved);
                }
            }
            ImageView reminderView = this.reminderIcon;
            // The icon is hidden first, so a rebind with an account lacking a goal, schedule or
            // reminder does not keep the previous account's icon.
            reminderView.setVisibility(View.GONE);
            if (Account != null) {
                Goal reminderGoal = Account.goal;
                if (reminderGoal != null) {
                    Schedule schedule = reminderGoal.schedule;
                    if (schedule != null) {
                        reminderView.setVisibility(schedule.reminder != null ? View.VISIBLE : View.GONE);
                    }
                }
            }
            ImageView targetIconView = this.targetIcon;
            // The icon is reset to gone before the adapter decides, and the schedule is passed
            // even when null; the tint is applied only when the adapter left the icon not gone.
            targetIconView.setVisibility(View.GONE);
            if (Account != null) {
                Goal targetGoal = Account.goal;
                if (targetGoal != null) {
                    Schedule schedule = targetGoal.schedule;
                    BindingAdapters.setTargetVisibility(targetIconView.getContext(), targetIconView, schedule);
                    if (targetIconView.getVisibility() != View.GONE) {
                        Context context = targetIconView.getContext();
                        targetIconView.setImageTintList(ColorStateList.valueOf(TargetUtils.getTargetColor(context, Account, false)));
                    }
                }
            }
            TextView targetTextView = this.targetText;
            // Unlike the icon, the text needs a non-null schedule before setTargetVisibility runs,
            // and its colour and text are computed only when it is not gone.
            targetTextView.setVisibility(View.GONE);
            if (Account != null) {
                Goal targetGoal = Account.goal;
                if (targetGoal != null) {
                    Schedule schedule = targetGoal.schedule;
                    if (schedule != null) {
                        BindingAdapters.setTargetVisibility(targetTextView.getContext(), targetTextView, schedule);
                        if (targetTextView.getVisibility() != View.GONE) {
                            Context context = targetTextView.getContext();
                            targetTextView.setTextColor(TargetUtils.getTargetColor(context, Account, false));
                            Context textContext = targetTextView.getContext();
                            targetTextView.setText(TargetUtils.getTargetText(textContext, Account));
                        }
                    }
                }
            }
            // This runs whenever mask 5 is set, even with no account, passing the delete button
            // and a thumbnail that may be null.
            BindingAdapters.setGoalThumbnail(this.deleteButton, thumbnail);
            if (Account != null) {
                // A null account leaves the previous title in place.
                this.goalTitle.setText(Account.title);
            }
        }
        // Only invalidateAll sets bit 4, so the three click listeners are attached once and not on
        // every account or listener change.
        if ((4 & dirtyFlags) != 0) {
            this.editButton.setOnClickListener(this.editClickListener);
            this.cardLayout.setOnClickListener(this.cardClickListener);
            this.deleteButton.setOnClickListener(this.deleteClickListener);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit is still pending, including the constructor's initial -1.
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 4 lies inside both masks and so already covers
            // the account and listener bits.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }
}
