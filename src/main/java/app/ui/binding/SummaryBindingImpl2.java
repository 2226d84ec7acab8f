/*
 * Binds a summary row to a ProgressItemViewModel and shows a single number. That number is the
 * sum, over the model's accounts, of what ScheduleDates.installmentAmount returns for each account
 * whose goal has a schedule. setProgressItemViewModel stores the model and sets bit 1;
 * executeBindings copies and clears the flags and recomputes the total whenever bit 1 or the
 * initial bit 2 is set. The total is formatted with the currency saved in the default shared
 * preferences, or as a plain number when none is saved.
 */
package app.ui.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.preference.PreferenceManager;

import app.chart.util.ScheduleDates;
import app.finance.model.Account2;
import app.finance.model.Goal;
import app.finance.model.Schedule;
import app.finance.model.Transaction;
import app.list.adapter.progress.ProgressItemViewModel;

import com.torvoria.savingsapp.R;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SummaryBindingImpl2 extends ListItemBindingBase {
    /**
     * The image has no binding, so it is mapped to slot 2 just so the base constructor can receive
     * it.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    /**
     * Bit 1 marks a new model and bit 2 a full invalidation; both fall inside mask 3 in
     * executeBindings.
     */
    public long mDirtyFlags = -1L;

    static {
        VIEWS_WITH_IDS.put(R.id.imageView21, 2);
    }

    public SummaryBindingImpl2(DataBindingComponent component, View view) {
        // Three slots: the root layout at 0, the label text at 1 and the image at 2.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, VIEWS_WITH_IDS));
    }

    private SummaryBindingImpl2(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, ((ImageView) bindings[2]), ((TextView) bindings[1]));
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.labelText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int fieldId, Object object, int i1) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 makes the first pass compute the label even before any model is set; with no
            // model, accounts stays null and the label is left alone.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 is the only variable taken; any other id returns false.
        if (6 == variableId) {
            setProgressItemViewModel((ProgressItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProgressItemViewModel(final ProgressItemViewModel progressItemViewModel) {
        this.progressItemViewModel = progressItemViewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long mDirtyFlags = 0L;
        // Copies and clears the flags inside the lock, so a model set during the pass triggers
        // another rebind.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ProgressItemViewModel progressItemViewModel = this.progressItemViewModel;
        final long n = mDirtyFlags & 0x3L;
        List<Account2> accounts = null;
        if (n != 0) {
            if (progressItemViewModel != null) {
                accounts = progressItemViewModel.accounts;
            }
        }
        if (n != 0) {
            final TextView labelText = this.labelText;
            // A null model or a null account list leaves the label text unchanged.
            if (accounts != null) {
                Context context = labelText.getContext();
                // Sum the daily targets of all accounts whose goal has a schedule
                double total = 0.0;
                for (Account2 account : accounts) {
                    Goal goal = account.goal;
                    Schedule schedule;
                    Double target;
                    // An account without a goal, or with a goal that has no schedule, adds 0. For
                    // example, targets of 12.5 and 7.5 plus one unscheduled account total 20.0.
                    if (goal != null && (schedule = goal.schedule) != null) {
                        double amount = goal.cost;
                        List<Transaction> transactions = account.transactions;
                        // A fresh current-time Calendar is created for each account, so the same
                        // data can give a different total depending on when the row binds.
                        Calendar anchor = Calendar.getInstance();
                        target = ScheduleDates.installmentAmount(schedule, amount, transactions, anchor);
                    } else {
                        target = null;
                    }
                    // A null result from installmentAmount also adds 0 instead of failing on
                    // unboxing.
                    total += target != null ? target.doubleValue() : 0.0;
                }
                String currency = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_currency_key), "");
                NumberFormat format;
                // The saved value serves as the country of a new Locale paired with the device
                // language; an empty value falls back to a plain number format.
                if (currency != null && !currency.equals("")) {
                    String language = Locale.getDefault().getLanguage();
                    format = NumberFormat.getCurrencyInstance(new Locale(language, currency));
                } else {
                    format = NumberFormat.getNumberInstance();
                }
                // For example, a total of 1234.5 with no saved currency and an English default
                // locale prints as 1,234.5.
                labelText.setText(format.format(total));
            }
        }
    }
}
