package app.viewmodel.transaction;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.database.ThrivDatabase;

import app.BindingAdapters;
import app.chart.util.CurrencyUtils;
import app.finance.model.Account2;
import app.finance.model.Transaction;
import app.repository.AccountRepository;

import o.q.r_2;
import o.q.s_2;

import r.p.c.j;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Form state for one transaction on a goal; goalId is fixed, while entryId can be changed.
 */
public final class TransactionState {
    public final Application app;
    public long entryId;
    public final long goalId;
    public final o.l.l<String> note;
    public final o.l.l<String> tags;
    public final o.l.l<String> category;
    public final o.l.m_2 selectedIndex;
    public final r_2<Integer> entryType;
    public final r_2<Boolean> loading;
    public final r_2<String> currencySymbol;
    public final r_2<Long> dateMillis;
    public final ObjectEvents events;
    public final r_2<List<String>> categories;
    public final r_2<List<String>> titles;
    public final HashMap<String, Account2> entriesByTitle;
    public final r_2<String> errorMessage;
    public final r_2<Boolean> saving;
    public double amount;

    public TransactionState(Application app, long goalId) {
        j.f(app, "app");
        this.app = app;
        this.goalId = goalId;
        this.note = new o.l.l<>();
        this.tags = new o.l.l<>();
        this.category = new o.l.l<>("");
        this.selectedIndex = new o.l.m_2(0);
        // -1 stands for no type chosen, and getSignedAmount returns 0 for it, which makes
        // buildTransactions reject the input.
        this.entryType = new r_2<>(-1);
        this.loading = new r_2<>();
        this.currencySymbol = new r_2<>();
        this.dateMillis = new r_2<>(Long.valueOf(System.currentTimeMillis()));
        this.events = new ObjectEvents();
        this.categories = new r_2<>();
        this.titles = new r_2<>();
        this.entriesByTitle = new HashMap<>();
        this.errorMessage = new r_2<>();
        // Starts as true and is set to whether the title list is empty once accounts load.
        this.saving = new r_2<>(true);
        this.currencySymbol.l(CurrencyUtils.formatAmountWithCurrency(app));
        ThrivDatabase database = ThrivDatabase.Companion.getInstance(app);
        Context applicationContext = app.getApplicationContext();
        j.e(applicationContext, "app.applicationContext");
        j.f(applicationContext, "context");
        j.f(database, "database");
        LiveData accounts = o.i.b.e_2.K(database.getCategoryDao().getAll(), AccountRepository.AccountListMapper.INSTANCE);
        j.e(accounts, "Transformations.map(data…asDomainModel()\n        }");
        final LiveData transactions = o.i.b.e_2.K(database.getStatisticsDao().getAll(), AccountRepository.TransactionListMapper.INSTANCE);
        j.e(transactions, "Transformations.map(data…asDomainModel()\n        }");
        LiveData categoryData = o.i.b.e_2.K(database.getScheduleDao().getAll(), AccountRepository.CategoryListMapper.INSTANCE);
        j.e(categoryData, "Transformations.map(data…asDomainModel()\n        }");
        LiveData scheduleData = o.i.b.e_2.K(database.getRecurrenceDao().getAll(), AccountRepository.ScheduleListMapper.scheduleList);
        j.e(scheduleData, "Transformations.map(data…asDomainModel()\n        }");
        LiveData activeScheduleData = o.i.b.e_2.K(database.getRecurrenceDao().getActive(), AccountRepository.ScheduleListMapper.activeScheduleList);
        j.e(activeScheduleData, "Transformations.map(data…asDomainModel()\n        }");
        transactions.g(new s_2() {
            @Override
            public void d(Object value) {
                boolean nonEmpty;
                List list = (List) value;
                if (list != null) {
                    ArrayList names = new ArrayList();
                    for (Transaction transaction : (List<Transaction>) list) {
                        // Only the first tag is used and must exist, because a transaction with an
                        // empty tag list throws here.
                        String name = transaction.tags.get(0);
                        if (!names.contains(name)) {
                            // Empty names are skipped and duplicates are dropped before sorting.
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
                    BindingAdapters.sort(names);
                    TransactionState.this.categories.l(names);
                }
            }
        });
        accounts.g(new s_2() {
            @Override
            public void d(Object value) {
                List list = (List) value;
                if (list != null) {
                    ArrayList titleList = new ArrayList();
                    for (Account2 account : (List<Account2>) list) {
                        String title = account.title;
                        // The current goal is left out so a transfer cannot target itself, and the
                        // first account with a given title wins.
                        if (!titleList.contains(title) && account.accountId != TransactionState.this.goalId) {
                            titleList.add(title);
                            TransactionState.this.entriesByTitle.put(title, account);
                        }
                    }
                    BindingAdapters.sort(titleList);
                    TransactionState.this.titles.l(titleList);
                    TransactionState.this.saving.l(Boolean.valueOf(titleList.isEmpty()));
                }
            }
        });
        this.errorMessage.g(new s_2() {
            @Override
            public void d(Object value) {
                String message = (String) value;
                if (message != null) {
                    Toast.makeText(TransactionState.this.app, message, 0).show();
                }
            }
        });
    }

    // Type 0 keeps the amount positive, types 1 and 2 make it negative; anything else yields 0.
    public final double getSignedAmount() {
        Integer type = this.entryType.d();
        if (type == null) {
            return 0.0d;
        }
        int intValue = type.intValue();
        if (intValue == 0) {
            return this.amount;
        }
        if (intValue == 1) {
            return this.amount * (-1);
        }
        if (intValue == 2) {
            return this.amount * (-1);
        }
        return 0.0d;
    }

    /**
     * Returns null after posting a message when the amount is zero or the date is after today;
     * otherwise it returns the entry and, for transfers, the credit.
     */
    public final List<Transaction> buildTransactions() {
        boolean invalid;
        String note;
        if (getSignedAmount() == 0.0d) {
            r_2<String> messages = this.errorMessage;
            StringBuilder sb = new StringBuilder();
            e.b.b.a.a.C(this.app, R.string.invalid_input, sb, ": ");
            sb.append(this.app.getString(R.string.amount));
            messages.l(sb.toString());
            invalid = true;
        } else {
            Calendar endToday = Calendar.getInstance();
            j.e(endToday, "endToday");
            j.f(endToday, "calendar");
            // Fields 11 to 14 are hour, minute, second and millisecond, giving 23:59:59.999 today,
            // so any date today is allowed and later dates are not.
            endToday.set(11, 23);
            endToday.set(12, 59);
            endToday.set(13, 59);
            endToday.set(14, 999);
            if (getDateMillis() > endToday.getTimeInMillis()) {
                r_2<String> messages = this.errorMessage;
                StringBuilder sb2 = new StringBuilder();
                e.b.b.a.a.C(this.app, R.string.invalid_input, sb2, ": ");
                e.b.b.a.a.C(this.app, R.string.date, sb2, " > ");
                sb2.append(this.app.getString(R.string.today));
                messages.l(sb2.toString());
                invalid = true;
            } else {
                invalid = false;
            }
        }
        if (invalid) {
            return null;
        }
        ArrayList transactions = new ArrayList();
        long entryId = this.entryId;
        long goalId = this.goalId;
        double signedAmount = getSignedAmount();
        String noteValue = this.note.f;
        if (noteValue == null) {
            note = "";
        } else {
            j.e(noteValue, "it");
            note = noteValue;
        }
        transactions.add(new Transaction(entryId, goalId, signedAmount, note, getDateMillis(), getTags()));
        Integer type = this.entryType.d();
        Transaction transfer = null;
        // A transfer also credits the account selected by title.
        if (type != null && type.intValue() == 2) {
            List<String> titleList = this.titles.d();
            Account2 target = null;
            if (titleList != null) {
                j.e(titleList, "titleList");
                int index = this.selectedIndex.f;
                // A missing or out-of-range index means no transfer is added, and only the debit
                // is returned.
                if (!titleList.isEmpty() && index < titleList.size()) {
                    target = this.entriesByTitle.get(titleList.get(index));
                }
            }
            if (target != null) {
                long targetId = target.accountId;
                double abs = Math.abs(getSignedAmount());
                String targetNote = "";
                String targetNoteValue = this.note.f;
                if (targetNoteValue != null) {
                    j.e(targetNoteValue, "it");
                    targetNote = targetNoteValue;
                }
                // The credit is the positive amount, has id 0, and is stamped one millisecond
                // later so it sorts after the debit.
                transfer = new Transaction(0L, targetId, abs, targetNote, getDateMillis() + 1, getTags());
            }
        }
        if (transfer != null) {
            transactions.add(transfer);
        }
        return r.m.f.v(transactions);
    }

    /**
     * Falls back to the current time when no date is set.
     */
    public final long getDateMillis() {
        Long millis = this.dateMillis.d();
        return millis != null ? millis.longValue() : System.currentTimeMillis();
    }

    public final List<String> getTags() {
        String text = this.tags.f;
        return text != null ? BindingAdapters.splitTags(text) : BindingAdapters.splitTags("");
    }
}
