/*
 * Keeps the form state for adding a savings entry and turns it into a Goal. The constructor wires
 * everything up: it sets the cost label from the currency preference, derives hasCategories and
 * hasTags from the category and tag lists, and shows a short toast for each non-null errorMessage.
 * Callers fill amount, goalId, createdAt, isRecurring and transactions directly. buildEntry then
 * validates and builds the Goal, and updateSummary writes a "(total/amount)" text from the same
 * fields. getSelectedGoal supplies a Schedule only while goalEnabled is true.
 */
package app.entry.viewmodel;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;

import com.torvoria.savingsapp.R;

import app.common.tools.outline.StringFormatter;

import app.finance.model.Goal;
import app.finance.model.Schedule;
import app.finance.model.Transaction;
import app.viewmodel.schedule.ScheduleForm;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * Holds the form state for adding an entry; list values start empty so the observers never see
 * a missing list.
 */
public final class AddEntryViewModel {
    public final Application app;

    public final ObservableField<String> title = new ObservableField<>("");
    public final ObservableField<String> dateInput = new ObservableField<>("");
    public final ObservableField<String> noteInput = new ObservableField<>("");

    public final MutableLiveData<String> category = new MutableLiveData<>("");
    /**
     * The list holders start with an empty list, not with no value, so the observers registered in
     * the constructor get a real list on their first call.
     */
    public final MutableLiveData<List<String>> categories = new MutableLiveData<>(CollectionsKt.emptyList());
    public final MutableLiveData<List<String>> tags = new MutableLiveData<>(CollectionsKt.emptyList());
    /**
     * Starting at false makes getSelectedGoal return null until setGoalEnabled(true) is called.
     */
    public final MutableLiveData<Boolean> goalEnabled = new MutableLiveData<>(false);

    public final MutableLiveData<String> costLabel;
    public final MutableLiveData<Boolean> hasTags;
    public final MutableLiveData<Boolean> hasCategories;
    public final MutableLiveData<String> summary;
    public final MutableLiveData<String> errorMessage;

    /**
     * Only consulted while goalEnabled is true: getSelectedGoal reads its schedule, and
     * setGoalEnabled(true) enables it.
     */
    public final ScheduleForm goalPicker;
    public final ViewEvents viewEvents;

    public boolean isRecurring;
    /**
     * Target amount of the entry; buildEntry and updateSummary read it, and buildEntry only
     * accepts values above zero.
     */
    public double amount;

    /**
     * Starts empty; updateSummary adds up the amount of each of these to get the saved total.
     */
    public List<Transaction> transactions;

    public long goalId;
    public long createdAt;

    public final List<String> selectedNames;

    public AddEntryViewModel(Application app, CoroutineScope scope) {
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(scope, "scope");
        this.app = app;
        // costLabel must exist before updateTitle runs below, because updateTitle writes into it.
        costLabel = new MutableLiveData<>();
        hasTags = new MutableLiveData<>();
        hasCategories = new MutableLiveData<>();
        summary = new MutableLiveData<>();
        goalPicker = new ScheduleForm(app, scope, 0);
        viewEvents = new ViewEvents();
        transactions = CollectionsKt.emptyList();
        selectedNames = new ArrayList<>();
        errorMessage = new MutableLiveData<>();
        updateTitle();
        // observeForever hands the current value over at once, so hasCategories and hasTags become
        // false right here from the empty starting lists.
        categories.observeForever(new EmptyStateObserver<>(0, this));
        tags.observeForever(new EmptyStateObserver<>(1, this));
        errorMessage.observeForever(new Observer<String>() {
            @Override
            public void onChanged(String message) {
                if (message != null) {
                    // Duration 0 is Toast.LENGTH_SHORT; the application context is used because no
                    // activity is held.
                    Toast.makeText(AddEntryViewModel.this.app, message, 0).show();
                }
            }
        });
    }

    // Returns true and posts an error message when the amount is not positive.
    public final boolean isAmountInvalid() {
        // Zero and negative amounts both fail, for example 0.0 or -5.0, while 0.01 passes; the
        // observer on errorMessage turns the posted text into a toast.
        if (amount <= 0.0d) {
            MutableLiveData<String> messages = this.errorMessage;
            StringBuilder sb = new StringBuilder();
            // Builds the "invalid input: cost" style message from the two string resources with ":
            // " between them.
            StringFormatter.appendString(this.app, R.string.invalid_input, sb, ": ");
            sb.append(this.app.getString(R.string.cost));
            messages.setValue(sb.toString());
            return true;
        }
        return false;
    }

    public final Goal buildEntry() {
        // The error toast has already been posted by isAmountInvalid, so the caller only sees
        // null.
        if (isAmountInvalid()) {
            return null;
        }
        Boolean enabled = this.goalEnabled.getValue();
        if (enabled != null) {
            Intrinsics.checkNotNullExpressionValue(enabled, "it");
            // A goal that is switched on but whose picker yields no schedule also gives null, this
            // time without an error message.
            if (enabled.booleanValue() && getSelectedGoal() == null) {
                return null;
            }
        }
        long goalId = this.goalId;
        long createdAt = this.createdAt;
        double amount = this.amount;
        // Null text fields and lists become "" and empty lists, so Goal never receives them as null.
        String title = this.title.get();
        if (title == null) {
            title = "";
        } else {
            Intrinsics.checkNotNullExpressionValue(title, "it");
        }
        List<String> categories = this.categories.getValue();
        if (categories == null) {
            categories = CollectionsKt.emptyList();
        } else {
            Intrinsics.checkNotNullExpressionValue(categories, "it");
        }
        // Unlike title and the two lists, category is passed on as read, so it may be null.
        String category = this.category.getValue();
        List<String> tags = this.tags.getValue();
        if (tags == null) {
            tags = CollectionsKt.emptyList();
        } else {
            Intrinsics.checkNotNullExpressionValue(tags, "it");
        }
        // getSelectedGoal is read again here; by this point it returns the schedule when enabled
        // and null when the goal is off.
        return new Goal(goalId, createdAt, amount, title, categories, category, tags, this.isRecurring, getSelectedGoal());
    }

    /**
     * Null and false in goalEnabled are treated alike and give no schedule.
     */
    public final Schedule getSelectedGoal() {
        Boolean enabled = this.goalEnabled.getValue();
        if (enabled != null) {
            Intrinsics.checkNotNullExpressionValue(enabled, "it");
            if (enabled.booleanValue()) {
                return this.goalPicker.getSchedule();
            }
        }
        return null;
    }

    public final void updateTitle() {
        String label = this.app.getString(R.string.cost);
        Intrinsics.checkNotNullExpressionValue(label, "app.getString(R.string.cost)");
        Context context = this.app;
        Intrinsics.checkNotNullParameter(context, "context");
        // The preference holds a country code that is paired with the device language to pick a
        // currency; a missing or empty value leaves the label plain.
        String currencyKey = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_currency_key), "");
        String currencySymbol = "";
        if (!(currencyKey == null || currencyKey.length() == 0)) {
            try {
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
                String language = locale.getLanguage();
                // Currency.getInstance throws IllegalArgumentException for a country it does not
                // know, which the catch below absorbs.
                Currency currency = Currency.getInstance(new Locale(language, currencyKey));
                Intrinsics.checkNotNullExpressionValue(currency, "currency");
                String symbol = currency.getSymbol();
                Intrinsics.checkNotNullExpressionValue(symbol, "currency.symbol");
                currencySymbol = symbol;
            } catch (IllegalArgumentException ignored) {
                // An unknown country code leaves the label without a symbol.
            }
        }
        // For example, a cost label "Cost" with symbol "€" becomes "Cost (€)"; without a symbol
        // the bare label is used.
        if (currencySymbol.length() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(label);
            sb.append(" (");
            sb.append(currencySymbol);
            sb.append(')');
            this.costLabel.setValue(sb.toString());
            return;
        }
        this.costLabel.setValue(label);
    }

    public final void setGoalEnabled(boolean enabled) {
        this.goalEnabled.setValue(Boolean.valueOf(enabled));
        // Only switching on reaches the picker; switching off just flips goalEnabled, which is
        // enough to make getSelectedGoal return null.
        if (enabled) {
            this.goalPicker.setEnabled(true);
        }
    }

    public final void updateSummary() {
        Context context = this.app;
        Intrinsics.checkNotNullParameter(context, "context");
        String currencyKey = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_currency_key), "");
        // Without a currency key, amounts are printed as plain numbers in the default locale;
        // otherwise the currency format of the device language plus that country is used.
        NumberFormat numberFormat = (currencyKey == null || Intrinsics.areEqual(currencyKey, "")) ? NumberFormat.getNumberInstance() : NumberFormat.getCurrencyInstance(new Locale(Locale.getDefault().getLanguage(), currencyKey));
        double total = 0.0d;
        // The total is the sum of all transaction amounts, and an empty list gives 0.
        for (Transaction transaction : this.transactions) {
            total += transaction.amount;
        }
        // For example, transactions of 20 and 30 with amount 100 and no currency key give
        // "(50/100)".
        this.summary.setValue("(" + numberFormat.format(total) + '/' + numberFormat.format(this.amount) + ')');
    }

    // Kind 0 tracks the category list, kind 1 the tag list.
    public static final class EmptyStateObserver<T> implements Observer<Object> {
        /**
         * 0 makes the observer update hasCategories and 1 makes it update hasTags; any other value
         * makes onChanged throw a NullPointerException.
         */
        public final int kind;
        /**
         * Cast to AddEntryViewModel in onChanged, so it must be one.
         */
        public final Object owner;

        public EmptyStateObserver(int kind, Object owner) {
            this.kind = kind;
            this.owner = owner;
        }

        @Override
        public final void onChanged(Object value) {
            int kind = this.kind;
            if (kind != 0) {
                if (kind != 1) {
                    throw null;
                }
                Collection tags = (List) value;
                // A null list leaves the flag as it was; otherwise the flag is true only when the
                // list has at least one item.
                if (tags != null) {
                    ((AddEntryViewModel) this.owner).hasTags.setValue(Boolean.valueOf(!tags.isEmpty()));
                    return;
                }
                return;
            }
            Collection categories = (List) value;
            // Same rule for categories: a null list changes nothing, and an empty one sets
            // hasCategories to false.
            if (categories != null) {
                ((AddEntryViewModel) this.owner).hasCategories.setValue(Boolean.valueOf(!categories.isEmpty()));
            }
        }
    }
}
