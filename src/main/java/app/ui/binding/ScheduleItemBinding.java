/*
 * Binds one row of a schedule list from three objects: a Schedule (details), an optional Account2
 * (category) and an AccountListeners (settings). Each setter stores its object, raises its dirty
 * bit (details 0x1, category 0x2, settings 0x4) and requests a rebind. executeBindings() fills the
 * reminder views from the Schedule under mask 0x9 and the account views under 0xa. The first-bind
 * bit 0x8 also attaches the checkbox and row listeners. Settings has no mask of its own:
 * onItemClick() reads it only when the row is clicked and hands the view and both models to its
 * onAccountClick callback.
 */
package app.ui.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvoria.savingsapp.R;

import app.chart.util.ScheduleDates;
import app.chart.util.ScheduleFormatter;
import app.finance.model.Account2;
import app.finance.model.Goal;
import app.finance.model.Reminder;
import app.finance.model.Schedule;
import app.finance.model.Transaction;
import app.list.adapter.AccountListeners;
import app.ui.listeners.CheckedChangeListener;
import app.ui.listeners.ItemClickListener;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.preference.PreferenceManager;
import kotlin.jvm.internal.Intrinsics;

public class ScheduleItemBinding extends CheckboxRowBinding implements CheckedChangeListener.ScheduleHost, ItemClickListener.ItemClickCallback{
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // imageView10 has an id but no expression. It fills slot 9 of the ten views mapped below
        // and is the second view passed to the base class.
        sViewsWithIds.put(R.id.imageView10, 9);
    }
    public final  CompoundButton.OnCheckedChangeListener checkChangeListener;
    public final  View.OnClickListener clickListener;

    public ScheduleItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ScheduleItemBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0,
                (CheckBox) views[1]
                , (ImageView) views[9]
                , (ImageView) views[7]
                , (ImageView) views[8]
                , (ConstraintLayout) views[0]
                , (TextView) views[2]
                , (TextView) views[3]
                , (TextView) views[4]
                , (TextView) views[6]
                , (TextView) views[5]);
        this.selectCheckBox.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.dateText.setTag(null);
        this.amountText.setTag(null);
        this.statusText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The checkbox listener carries id 2 and the row click id 1. Both are attached only on the
        // first-bind pass.
        this.checkChangeListener = new CheckedChangeListener(this, 2);
        this.clickListener = new ItemClickListener(this, 1);

        invalidateAll();
    }


    public long dirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the initial-bind bit; in executeBindings() it attaches the listeners and, being part of
            // both masks, fills every view.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 1, 5 and 18 select the category, settings and details setters. Any other id returns
        // false.
        if (1 == variableId) {
            setCategoryViewModel((Account2) variable);
        } else if (5 == variableId) {
            setSettingsViewModel((AccountListeners) variable);
        } else if (18 == variableId) {
            setDetailsViewModel((Schedule) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCategoryViewModel(Account2 CategoryViewModel) {
        this.categoryViewModel = CategoryViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setSettingsViewModel(AccountListeners SettingsViewModel) {
        this.settingsViewModel = SettingsViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public void setDetailsViewModel(Schedule DetailsViewModel) {
        this.detailsViewModel = DetailsViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        requestRebind();
    }

    @Override
    public final void onItemClick(int itemId, View view) {
        AccountListeners SettingsViewModel = settingsViewModel;
        Schedule DetailsViewModel = detailsViewModel;
        Account2 CategoryViewModel = categoryViewModel;
        // Without a settings object the click is ignored. The category and details passed along
        // may still be null.
        if (SettingsViewModel != null) {
            Objects.requireNonNull(SettingsViewModel);
            Intrinsics.checkNotNullParameter(view, "view");
            SettingsViewModel.onAccountClick.invoke(view, CategoryViewModel, DetailsViewModel);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field detailsViewModel
        Schedule DetailsViewModel = detailsViewModel;
        // field categoryViewModel
        Account2 CategoryViewModel = categoryViewModel;
        // categoryFlags keeps the category bit 0x2 and the first-bind bit 0x8, so the account
        // views refresh when either bit is set.
        long categoryFlags = 0xaL & dirtyFlags;
        int hiddenVisibility = 8;

        // Mask 9 is details (0x1) plus first bind (0x8). When details is null, the checkbox,
        // subtitle and name keep what they showed before, while the time text is reset to the
        // not-set string.
        if ((9L & dirtyFlags) != 0) {
            CheckBox checkBox = this.selectCheckBox;
            Intrinsics.checkNotNullParameter(checkBox, "$this$setReminderActivation");
            if (DetailsViewModel != null) {
                Reminder reminder = DetailsViewModel.reminder;
                // A schedule without a reminder shows an unchecked box.
                checkBox.setChecked(reminder != null ? reminder.isActivated : false);
            }
            TextView messageText = this.subtitleText;
            Intrinsics.checkNotNullParameter(messageText, "$this$setReminderMessage");
            if (DetailsViewModel != null) {
                // 8 is View.GONE and 0 is View.VISIBLE: the message is shown only for a reminder
                // on its own (goalId 0).
                messageText.setVisibility(DetailsViewModel.goalId != 0 ? 8 : 0);
                Reminder reminder = DetailsViewModel.reminder;
                if (reminder != null) {
                    messageText.setText(reminder.message);
                }
            }
            TextView timeText = this.dateText;
            Intrinsics.checkNotNullParameter(timeText, "$this$setReminderTime");
            // The not-set text is written first and replaced only when a reminder exists, so a
            // schedule without a reminder shows that text.
            timeText.setText(timeText.getContext().getString(R.string.reminder_not_set));
            if (DetailsViewModel != null) {
                Reminder reminder = DetailsViewModel.reminder;
                if (reminder != null) {
                    // Style 3 is DateFormat.SHORT, so only the time of day of timeMilli is shown,
                    // formatted for the default locale.
                    timeText.setText(SimpleDateFormat.getTimeInstance(3).format(Long.valueOf(reminder.timeMilli)));
                }
            }
            TextView nameText = this.amountText;
            Intrinsics.checkNotNullParameter(nameText, "$this$setScheduleName");
            if (DetailsViewModel != null) {
                Context context = nameText.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                // amountText receives the schedule description that ScheduleFormatter builds from
                // the context and this Schedule.
                nameText.setText(ScheduleFormatter.describeSchedule(context, DetailsViewModel));
            }
        }
        Double targetAmount = null;
        if ((8L & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.selectCheckBox, this.checkChangeListener, null);
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if (categoryFlags != 0) {
            View leftView = this.leftIcon;
            Intrinsics.checkNotNullParameter(leftView, "$this$setLinkVisibility");
            // Both link icons are GONE when no account is bound and VISIBLE otherwise.
            leftView.setVisibility(CategoryViewModel == null ? 8 : 0);
            View rightView = this.rightIcon;
            Intrinsics.checkNotNullParameter(rightView, "$this$setLinkVisibility");
            rightView.setVisibility(CategoryViewModel == null ? 8 : 0);
            TextView accountText = this.titleText;
            Intrinsics.checkNotNullParameter(accountText, "$this$setScheduleAccount");
            // The account title starts hidden and is shown only once an account supplies its
            // title.
            accountText.setVisibility(8);
            if (CategoryViewModel != null) {
                accountText.setText(CategoryViewModel.title);
                accountText.setVisibility(0);
            }
            TextView targetText = this.statusText;
            Intrinsics.checkNotNullParameter(targetText, "$this$setBasicTargetText");
            targetText.setVisibility(CategoryViewModel != null ? 0 : hiddenVisibility);
            if (CategoryViewModel != null) {
                Context context = targetText.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(CategoryViewModel, "account");
                Goal CategoryViewModelGoal = CategoryViewModel.goal;
                // An installment amount is computed only when the account has a goal and that goal
                // has a schedule. It uses the goal's cost, the account's transactions and the
                // current time as the anchor. Otherwise targetAmount stays null and the text below
                // becomes "...".
                if (CategoryViewModelGoal != null) {
                    Schedule CategoryViewModelGoalSchedule = CategoryViewModelGoal.schedule;
                    if (CategoryViewModelGoalSchedule != null) {
                        double CategoryViewModelGoalCost = CategoryViewModelGoal.cost;
                        List<Transaction> transactions = CategoryViewModel.transactions;
                        Calendar instance = Calendar.getInstance();
                        Intrinsics.checkNotNullExpressionValue(instance, "anchor");
                        targetAmount = ScheduleDates.installmentAmount(CategoryViewModelGoalSchedule, CategoryViewModelGoalCost, transactions, instance);
                    }
                }
                String text;
                if (targetAmount != null) {
                    targetAmount.doubleValue();
                    Intrinsics.checkNotNullParameter(context, "context");
                    // The currency preference is read from the default SharedPreferences on every
                    // bind, with an empty string as the default.
                    String currency = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_currency_key), "");
                    NumberFormat currencyInstance;
                    // A non-empty value is used as the country of a Locale built with the device
                    // language, and that locale picks the currency format. For example, language
                    // "en" with value "US" formats with Locale("en", "US"). A null or empty value
                    // falls back to a plain number format without a symbol.
                    if (currency != null && !Intrinsics.areEqual(currency, "")) {
                        Locale locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
                        String language = locale.getLanguage();
                        currencyInstance = NumberFormat.getCurrencyInstance(new Locale(language, currency));
                        Intrinsics.checkNotNullExpressionValue(currencyInstance, "NumberFormat.getCurrencyInstance(locale)");
                    } else {
                        currencyInstance = NumberFormat.getNumberInstance();
                        Intrinsics.checkNotNullExpressionValue(currencyInstance, "NumberFormat.getNumberInstance()");
                    }
                    text = currencyInstance.format(targetAmount.doubleValue());
                    Intrinsics.checkNotNullExpressionValue(text, "NumberFormatHelper.getNu\u2026ext).format(targetAmount)");
                } else {
                    text = "...";
                }
                targetText.setText(text);
            }
        }
    }
}
