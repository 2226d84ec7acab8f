package app.entry.viewmodel;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.torvoria.savingsapp.R;

import app.finance.model.Goal;
import app.finance.model.Schedule;
import app.finance.model.Transaction;
import app.viewmodel.schedule.ScheduleForm;

import o.l.l;
import o.q.r_2;
import o.q.s_2;

import r.m.h;
import r.p.c.j;

import s.a.v_2;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * Holds the form state for adding an entry; list values start as h.e_4 so the observers never see
 * a missing list.
 */
public final class AddEntryViewModel {
    public final Application app;

    public final l<String> title = new l<>("");
    public final l<String> dateInput = new l<>("");
    public final l<String> noteInput = new l<>("");

    public final r_2<String> category = new r_2<>("");
    public final r_2<List<String>> categories = new r_2<>(h.e_4);
    public final r_2<List<String>> tags = new r_2<>(h.e_4);
    public final r_2<Boolean> goalEnabled = new r_2<>(false);

    public final r_2<String> costLabel;
    public final r_2<Boolean> hasTags;
    public final r_2<Boolean> hasCategories;
    public final r_2<String> summary;
    public final r_2<String> errorMessage;

    public final ScheduleForm goalPicker;
    public final ViewEvents viewEvents;

    public boolean isRecurring;
    public double amount;

    public List<Transaction> transactions;

    public long goalId;
    public long createdAt;

    public final List<String> selectedNames;

    public AddEntryViewModel(Application app, v_2 scope) {
        j.f(app, "app");
        j.f(scope, "scope");
        this.app = app;
        costLabel = new r_2<>();
        hasTags = new r_2<>();
        hasCategories = new r_2<>();
        summary = new r_2<>();
        goalPicker = new ScheduleForm(app, scope, 0);
        viewEvents = new ViewEvents();
        transactions = h.e_4;
        selectedNames = new ArrayList<>();
        errorMessage = new r_2<>();
        // Runs once at construction; a later currency change shows in the label only after
        // updateTitle is called again.
        updateTitle();
        // Kind 0 updates hasCategories and kind 1 updates hasTags whenever the lists change.
        categories.g(new EmptyStateObserver<>(0, this));
        tags.g(new EmptyStateObserver<>(1, this));
        errorMessage.g(new s_2() {
            @Override
            public void d(Object value) {
                String message = (String) value;
                if (message != null) {
                    // Only non-null messages raise a toast, so posting null clears the message
                    // without showing anything.
                    Toast.makeText(AddEntryViewModel.this.app, message, 0).show();
                }
            }
        });
    }

    // Returns true and posts an error message when the amount is not positive.
    public final boolean validateAmount() {
        // Zero counts as invalid as well as negative amounts, so an amount of 0.0 is rejected.
        if (amount <= 0.0d) {
            r_2<String> messages = this.errorMessage;
            StringBuilder sb = new StringBuilder();
            e.b.b.a.a.C(this.app, R.string.invalid_input, sb, ": ");
            sb.append(this.app.getString(R.string.cost));
            messages.l(sb.toString());
            return true;
        }
        return false;
    }

    /**
     * Returns null when the amount is not positive, or when the goal is switched on but no
     * schedule is chosen.
     */
    public final Goal buildEntry() {
        if (validateAmount()) {
            return null;
        }
        Boolean enabled = this.goalEnabled.d();
        if (enabled != null) {
            j.e(enabled, "it");
            // An unset goalEnabled (null) is treated like false, so building continues.
            if (enabled.booleanValue() && getSelectedGoal() == null) {
                return null;
            }
        }
        long goalId = this.goalId;
        long createdAt = this.createdAt;
        double amount = this.amount;
        // Null text fields and lists become "" and h.e_4, so Goal never receives them as null.
        String title = this.title.f;
        if (title == null) {
            title = "";
        } else {
            j.e(title, "it");
        }
        List<String> categories = this.categories.d();
        if (categories == null) {
            categories = h.e_4;
        } else {
            j.e(categories, "it");
        }
        String category = this.category.d();
        List<String> tags = this.tags.d();
        if (tags == null) {
            tags = h.e_4;
        } else {
            j.e(tags, "it");
        }
        return new Goal(goalId, createdAt, amount, title, categories, category, tags, this.isRecurring, getSelectedGoal());
    }

    /**
     * The schedule is passed on only while goalEnabled is true; otherwise the result is null
     * whatever the picker holds.
     */
    public final Schedule getSelectedGoal() {
        Boolean enabled = this.goalEnabled.d();
        if (enabled != null) {
            j.e(enabled, "it");
            if (enabled.booleanValue()) {
                return this.goalPicker.getSchedule();
            }
        }
        return null;
    }

    public final void updateTitle() {
        String label = this.app.getString(R.string.cost);
        j.e(label, "app.getString(R.string.cost)");
        Context context = this.app;
        j.f(context, "context");
        String currencyKey = o.t.j.a(context).getString(context.getString(R.string.pref_currency_key), "");
        String currencySymbol = "";
        // The stored preference is a country code that is combined with the device language, for
        // example "JP" with language "en" gives the yen symbol.
        if (!(currencyKey == null || currencyKey.length() == 0)) {
            try {
                Locale locale = Locale.getDefault();
                j.e(locale, "Locale.getDefault()");
                String language = locale.getLanguage();
                Currency currency = Currency.getInstance(new Locale(language, currencyKey));
                j.e(currency, "currency");
                String symbol = currency.getSymbol();
                j.e(symbol, "currency.symbol");
                currencySymbol = symbol;
            } catch (IllegalArgumentException ignored) {
                // An unknown country code leaves the label without a symbol.
            }
        }
        // With a symbol the label reads "Cost (¥)"; without one it is just "Cost".
        if (currencySymbol.length() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(label);
            sb.append(" (");
            sb.append(currencySymbol);
            sb.append(')');
            this.costLabel.l(sb.toString());
            return;
        }
        this.costLabel.l(label);
    }

    public final void setGoalEnabled(boolean enabled) {
        this.goalEnabled.l(Boolean.valueOf(enabled));
        // Turning the goal off does not disable the picker; only getSelectedGoal ignores it
        // afterwards.
        if (enabled) {
            this.goalPicker.setEnabled(true);
        }
    }

    public final void updateSummary() {
        Context context = this.app;
        j.f(context, "context");
        String currencyKey = o.t.j.a(context).getString(context.getString(R.string.pref_currency_key), "");
        // With no currency set the numbers are plain; otherwise a total of 50 against an amount of
        // 200 reads "($50.00/$200.00)" in the chosen currency.
        NumberFormat numberFormat = (currencyKey == null || j.b(currencyKey, "")) ? NumberFormat.getNumberInstance() : NumberFormat.getCurrencyInstance(new Locale(Locale.getDefault().getLanguage(), currencyKey));
        double total = 0.0d;
        for (Transaction transaction : this.transactions) {
            total += transaction.amount;
        }
        this.summary.l("(" + numberFormat.format(total) + '/' + numberFormat.format(this.amount) + ')');
    }

    // Kind 0 tracks the category list, kind 1 the tag list.
    public static final class EmptyStateObserver<T> implements s_2 {
        public final int kind;
        public final Object owner;

        public EmptyStateObserver(int kind, Object owner) {
            this.kind = kind;
            this.owner = owner;
        }

        @Override
        public final void d(Object value) {
            int kind = this.kind;
            if (kind != 0) {
                if (kind != 1) {
                    // Only kinds 0 and 1 exist; any other kind throws.
                    throw null;
                }
                Collection tags = (List) value;
                if (tags != null) {
                    ((AddEntryViewModel) this.owner).hasTags.l(Boolean.valueOf(!tags.isEmpty()));
                    return;
                }
                return;
            }
            Collection categories = (List) value;
            if (categories != null) {
                ((AddEntryViewModel) this.owner).hasCategories.l(Boolean.valueOf(!categories.isEmpty()));
            }
        }
    }
}
