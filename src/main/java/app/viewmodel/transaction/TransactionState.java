/*
 * Form state for recording a transaction against the account goalId. The constructor subscribes
 * forever to the repository's accounts and transactions. From these it derives the sorted category
 * names, taken from each transaction's first tag, and the sorted titles of the other accounts,
 * remembering each titled account in entriesByTitle. buildTransactions checks the amount and date,
 * then returns the goal's own transaction, plus a crediting transaction on the chosen account for
 * a transfer. The owner must call clear when done, or the two database observers stay attached.
 */
package app.viewmodel.transaction;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.database.ThrivDatabase;

import app.chart.util.CurrencyUtils;
import app.common.tools.outline.StringFormatter;
import app.finance.model.Account2;
import app.finance.model.Transaction;
import app.repository.AccountRepository;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class TransactionState {
    public final Application app;
    /**
     * Id placed on the goal's own transaction; the transfer counterpart always gets 0 instead.
     */
    public long entryId;
    public final long goalId;
    public final ObservableField<String> note;
    public final ObservableField<String> tags;
    public final ObservableField<String> category;
    /**
     * Index into titles for choosing the transfer target; buildTransactions ignores it when it is
     * out of range.
     */
    public final ObservableInt selectedIndex;
    /**
     * Entry type: 0 keeps the amount positive, 1 and 2 make it negative, and 2 also adds a
     * transfer. It starts at -1, so getSignedAmount gives 0 until a type is chosen.
     */
    public final MutableLiveData<Integer> entryType;
    public final MutableLiveData<Boolean> loading;
    public final MutableLiveData<String> currencySymbol;
    public final MutableLiveData<Long> dateMillis;
    public final ObjectEvents events;
    public final MutableLiveData<List<String>> categories;
    public final MutableLiveData<List<String>> titles;
    /**
     * Filled by the accounts observer and read by buildTransactions; a title that was seen once
     * stays mapped even after it leaves the list.
     */
    public final HashMap<String, Account2> entriesByTitle;
    public final MutableLiveData<String> errorMessage;
    /**
     * Starts true and is then set by the accounts observer to whether no other account title
     * exists.
     */
    public final MutableLiveData<Boolean> saving;
    /**
     * Unsigned input amount; getSignedAmount applies the sign from entryType.
     */
    public double amount;
    public final LiveData<List<Account2>> accounts;
    public final LiveData<List<Transaction>> transactions;
    /** The tag and title lists' observers on the two database sources, removed by clear(). */
    public final Observer<Object> transactionsObserver;
    public final Observer<Object> accountsObserver;

    public TransactionState(Application app, long goalId) {
        Intrinsics.checkNotNullParameter(app, "app");
        this.app = app;
        this.goalId = goalId;
        this.note = new ObservableField<>();
        this.tags = new ObservableField<>();
        this.category = new ObservableField<>("");
        this.selectedIndex = new ObservableInt(0);
        this.entryType = new MutableLiveData<>(-1);
        this.loading = new MutableLiveData<>();
        this.currencySymbol = new MutableLiveData<>();
        // Defaults to the current time, and getDateMillis falls back to the current time as well
        // if the value is ever null.
        this.dateMillis = new MutableLiveData<>(Long.valueOf(System.currentTimeMillis()));
        this.events = new ObjectEvents();
        this.categories = new MutableLiveData<>();
        this.titles = new MutableLiveData<>();
        this.entriesByTitle = new HashMap<>();
        this.errorMessage = new MutableLiveData<>();
        this.saving = new MutableLiveData<>(true);
        this.currencySymbol.setValue(CurrencyUtils.formatAmountWithCurrency(app));
        ThrivDatabase database = ThrivDatabase.getInstance(app);
        Context applicationContext = app.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "app.applicationContext");
        // The repository maps the stored rows; its accounts and transactions are observed below.
        AccountRepository repository = new AccountRepository(applicationContext, database);
        accounts = repository.getAccounts();
        transactions = repository.getTransactions();
        // The field is assigned inside the call, so clear always has the same instance to remove.
        transactions.observeForever(transactionsObserver = new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                boolean nonEmpty;
                List list = (List) value;
                if (list != null) {
                    ArrayList names = new ArrayList();
                    for (Transaction transaction : (List<Transaction>) list) {
                        // Only the first tag is used; an empty tag list counts as an empty name.
                        String name = transaction.tags.isEmpty() ? "" : transaction.tags.get(0);
                        // Keeps the first occurrence only. For example, first tags "food", "",
                        // "food" and "rent" give ["food", "rent"] after sorting.
                        if (!names.contains(name)) {
                            if (name.length() > 0) {
                                nonEmpty = true;
                            } else {
                                nonEmpty = false;
                            }
                            if (nonEmpty) {
                                names.add(name);
                            }
                        }
                    }
                    // Sorted by natural String order, which is case-sensitive.
                    Collections.sort(names);
                    TransactionState.this.categories.setValue(names);
                }
            }
        });
        accounts.observeForever(accountsObserver = new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                List list = (List) value;
                if (list != null) {
                    ArrayList titleList = new ArrayList();
                    for (Account2 account : (List<Account2>) list) {
                        String title = account.title;
                        // The goal's own account is left out, so it can never be picked as its own
                        // transfer target; for a repeated title the first account in the list wins
                        // within a pass.
                        if (!titleList.contains(title) && account.accountId != TransactionState.this.goalId) {
                            titleList.add(title);
                            TransactionState.this.entriesByTitle.put(title, account);
                        }
                    }
                    Collections.sort(titleList);
                    TransactionState.this.titles.setValue(titleList);
                    // True exactly when there is no other account to show.
                    TransactionState.this.saving.setValue(Boolean.valueOf(titleList.isEmpty()));
                }
            }
        });
        this.errorMessage.observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                String message = (String) value;
                if (message != null) {
                    // Duration 0 is Toast.LENGTH_SHORT. This observer is not removed by clear, but
                    // it only observes this object's own field.
                    Toast.makeText(TransactionState.this.app, message, 0).show();
                }
            }
        });
    }

    /** Called when the owner is cleared: lets the database sources go. */
    public final void clear() {
        // Both removals are needed; observeForever subscriptions are not tied to any lifecycle and
        // stay active until they are removed.
        transactions.removeObserver(transactionsObserver);
        accounts.removeObserver(accountsObserver);
    }

    // Type 0 keeps the amount positive, types 1 and 2 make it negative; anything else yields 0.
    public final double getSignedAmount() {
        // A null type counts as unknown and yields 0, which buildTransactions rejects.
        Integer type = this.entryType.getValue();
        if (type == null) {
            return 0.0d;
        }
        int intValue = type.intValue();
        if (intValue == 0) {
            return this.amount;
        }
        if (intValue == 1) {
            // Example: amount 50 gives 50 for type 0 and -50 for types 1 and 2. Only an exact zero
            // is rejected, so a negative input with type 0 passes as is.
            return this.amount * (-1);
        }
        if (intValue == 2) {
            return this.amount * (-1);
        }
        return 0.0d;
    }

    public final List<Transaction> buildTransactions() {
        boolean invalid;
        String note;
        // A zero result covers both a zero amount and an unset or unknown type.
        if (getSignedAmount() == 0.0d) {
            MutableLiveData<String> messages = this.errorMessage;
            StringBuilder sb = new StringBuilder();
            StringFormatter.appendString(this.app, R.string.invalid_input, sb, ": ");
            sb.append(this.app.getString(R.string.amount));
            messages.setValue(sb.toString());
            invalid = true;
        } else {
            Calendar endToday = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(endToday, "endToday");
            Intrinsics.checkNotNullParameter(endToday, "calendar");
            // Calendar fields 11 to 14 are hour of day, minute, second and millisecond. This moves
            // the calendar to 23:59:59.999 today in local time, so any time today passes and
            // tomorrow fails.
            endToday.set(11, 23);
            endToday.set(12, 59);
            endToday.set(13, 59);
            endToday.set(14, 999);
            if (getDateMillis() > endToday.getTimeInMillis()) {
                MutableLiveData<String> messages = this.errorMessage;
                StringBuilder sb2 = new StringBuilder();
                StringFormatter.appendString(this.app, R.string.invalid_input, sb2, ": ");
                // The message reads as invalid input, then date, " > ", then the today string.
                StringFormatter.appendString(this.app, R.string.date, sb2, " > ");
                sb2.append(this.app.getString(R.string.today));
                messages.setValue(sb2.toString());
                invalid = true;
            } else {
                invalid = false;
            }
        }
        if (invalid) {
            // The error toast is already queued by the errorMessage observer.
            return null;
        }
        ArrayList transactions = new ArrayList();
        long entryId = this.entryId;
        long goalId = this.goalId;
        double signedAmount = getSignedAmount();
        String noteValue = this.note.get();
        if (noteValue == null) {
            note = "";
        } else {
            Intrinsics.checkNotNullExpressionValue(noteValue, "it");
            note = noteValue;
        }
        // The goal's own row comes first: the signed amount on goalId, with the note (empty when
        // null), the date and the tags.
        transactions.add(new Transaction(entryId, goalId, signedAmount, note, getDateMillis(), getTags()));
        Integer type = this.entryType.getValue();
        Transaction transfer = null;
        // A transfer also credits the account selected by title.
        if (type != null && type.intValue() == 2) {
            // The target is found through the title at selectedIndex and then entriesByTitle; an
            // empty list or an index past the end means no counterpart is added.
            List<String> titleList = this.titles.getValue();
            Account2 target = null;
            if (titleList != null) {
                Intrinsics.checkNotNullExpressionValue(titleList, "titleList");
                int index = this.selectedIndex.get();
                if (!titleList.isEmpty() && index < titleList.size()) {
                    target = this.entriesByTitle.get(titleList.get(index));
                }
            }
            if (target != null) {
                long targetId = target.accountId;
                // The credit is the absolute value, so a 50 transfer puts -50 on the goal and +50
                // on the target.
                double abs = Math.abs(getSignedAmount());
                String targetNote = "";
                String targetNoteValue = this.note.get();
                if (targetNoteValue != null) {
                    Intrinsics.checkNotNullExpressionValue(targetNoteValue, "it");
                    targetNote = targetNoteValue;
                }
                // The counterpart is one millisecond later than the goal's row, so ordering by
                // time puts it after the debit; its id is 0.
                transfer = new Transaction(0L, targetId, abs, targetNote, getDateMillis() + 1, getTags());
            }
        }
        if (transfer != null) {
            transactions.add(transfer);
        }
        // The result has two items only for a transfer with a valid target, and one item
        // otherwise.
        return CollectionsKt.toList(transactions);
    }

    public final long getDateMillis() {
        Long millis = this.dateMillis.getValue();
        // Falls back to the current time when no date is set.
        return millis != null ? millis.longValue() : System.currentTimeMillis();
    }

    public final List<String> getTags() {
        String text = this.tags.get();
        // Splits on commas without trimming, so "a, b" gives "a" and " b". Empty or null text
        // gives a list holding one empty string, not an empty list.
        return StringsKt.split(text != null ? text : "", new String[]{","}, false, 0);
    }
}
