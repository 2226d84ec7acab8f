/*
 * Holds the spinner lists and selected indices of a transaction filter panel and turns each change
 * into one listener call. In the account and tag lists, index 0 is the "all" entry, which publish
 * maps to null. Time entries map to calendar ranges measured from now. The custom entry first
 * raises clearEvent so the screen can ask for a range, and restoreTimeSelection undoes a cancelled
 * pick. Nothing is published until a select method or publish is called.
 */
package app.ui.filter;

import android.app.Application;
import android.widget.AdapterView;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.torvoria.savingsapp.R;

import app.chart.util.SingleLiveEvent;
import app.finance.model.Account2;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import kotlin.Pair;
import kotlin.Triple;

/**
 * The account, tag and time choices of a transaction filter panel (spinners bound to the names and
 * indices below). Each change publishes the filter: the time range in milliseconds (null for all
 * time), the account title and first tag to match (null for all; "" for the no-tag entry) and the
 * labels to show (null where "all" is chosen).
 */
public final class TransactionFilter {
    public final Application app;
    /**
     * Stays null until the screen sets it, and publish skips the call while it is null.
     */
    public OnFilterChangeListener listener;
    public final ObservableArrayList<String> accountNames = new ObservableArrayList<>();
    public final ObservableArrayList<String> timeNames = new ObservableArrayList<>();
    public final ObservableArrayList<String> tagNames = new ObservableArrayList<>();
    public final ObservableInt accountIndex = new ObservableInt(0);
    public final ObservableInt timeIndex = new ObservableInt(0);
    public final ObservableInt tagIndex = new ObservableInt(0);
    /** The chosen tag entry, kept so that a rebuilt tag list can select it again. */
    public final ObservableField<String> tagLabel = new ObservableField<>();
    /** The range picked for the custom entry, shown as the first time name while it applies. */
    public Pair<Long, Long> customDateRange;
    /** Asks the screen to open the date range picker for the custom entry. */
    public final SingleLiveEvent<Object> clearEvent = new SingleLiveEvent<>();
    /** The last time position applied, restored when the range picker is cancelled. */
    private int appliedTimeIndex;

    public TransactionFilter(Application app) {
        this.app = app;
        // Time names come from the resource array in its order, so a time index is a position in
        // that array.
        timeNames.addAll(Arrays.asList(app.getResources().getStringArray(R.array.filter_transaction)));
        accountNames.add(app.getString(R.string.all_accounts));
        tagNames.add(app.getString(R.string.all_tags));
    }

    /** Rebuilds the account names from the titles, keeping the chosen account where it remains. */
    public final void setAccounts(List<Account2> accounts) {
        // The chosen title is captured before the list is cleared, because clearing loses the name
        // the index pointed at. Index 0 (all) is not captured.
        String chosen = accountIndex.get() > 0 && accountIndex.get() < accountNames.size()
                ? accountNames.get(accountIndex.get()) : null;
        accountNames.clear();
        accountNames.add(app.getString(R.string.all_accounts));
        for (Account2 account : accounts) {
            // Titles are deduplicated, so two accounts with the same title share one entry.
            if (!accountNames.contains(account.title)) {
                accountNames.add(account.title);
            }
        }
        // indexOf returns -1 for a title that is gone or null, and max turns that into 0. For
        // example, a chosen title that was at index 3 and now sits at index 1 stays chosen at 1.
        // Nothing is published here, so the listener only learns of a reset on the next change.
        accountIndex.set(Math.max(accountNames.indexOf(chosen), 0));
    }

    /** Filters on this account. */
    public final void setAccount(Account2 account) {
        // An account that is not yet listed is appended, so filtering on it works before
        // setAccounts has added it.
        int position = accountNames.indexOf(account.title);
        if (position < 0) {
            accountNames.add(account.title);
            position = accountNames.size() - 1;
        }
        selectAccountPosition(position);
    }

    public final void selectAccountPosition(int position) {
        accountIndex.set(position);
        publish();
    }

    public final void selectTagPosition(int position) {
        tagIndex.set(position);
        // An out-of-range position stores a null label.
        tagLabel.set(position >= 0 && position < tagNames.size() ? tagNames.get(position) : null);
        publish();
    }

    public final void selectTimePosition(int position) {
        timeIndex.set(position);
        // Only a position applied through this method becomes the one restoreTimeSelection returns
        // to.
        appliedTimeIndex = position;
        publish();
    }

    /** A spinner pick: the custom entry asks for a range first, the others apply at once. */
    public final void onTimeItemSelected(AdapterView<?> parent, int position) {
        // The custom entry is recognised by its text. This method leaves timeIndex and the applied
        // index untouched for it.
        if (position >= 0 && position < timeNames.size()
                && timeNames.get(position).equals(app.getString(R.string.custom_range))) {
            // Nothing is published here, so the filter stays as last applied until a range comes
            // back.
            clearEvent.setValue(null);
        } else {
            selectTimePosition(position);
        }
    }

    /** Goes back to the time choice that applied before the range picker opened. */
    public final void restoreTimeSelection() {
        // An applied index past the end of the list falls back to 0; for example, 6 falls back to
        // 0 after the names shrink to 5. No publish follows.
        timeIndex.set(appliedTimeIndex < timeNames.size() ? appliedTimeIndex : 0);
        appliedTimeIndex = timeIndex.get();
    }

    /** Tells the listener the current filter. */
    public final void publish() {
        String account = null;
        int accountPosition = accountIndex.get();
        // Position 0 is the all-accounts entry, so account stays null.
        if (accountPosition > 0 && accountPosition < accountNames.size()) {
            account = accountNames.get(accountPosition);
        }
        String tagName = null;
        String tag = null;
        int tagPosition = tagIndex.get();
        if (tagPosition > 0 && tagPosition < tagNames.size()) {
            tagName = tagNames.get(tagPosition);
            // tagName keeps the displayed text for the label even when tag becomes the empty
            // string.
            tag = tagName.equals(app.getString(R.string.no_tag)) ? "" : tagName;
        }
        String timeName = null;
        Pair<Long, Long> range = null;
        int timePosition = timeIndex.get();
        // Unlike the account and tag lists, time position 0 is a real entry, so it is included.
        // The all-time entry gets a null range from timeRange and has its label cleared.
        if (timePosition >= 0 && timePosition < timeNames.size()) {
            timeName = timeNames.get(timePosition);
            range = timeRange(timeName);
            if (timeName.equals(app.getString(R.string.all_time))) {
                timeName = null;
            }
        }
        if (listener != null) {
            listener.onFilterChanged(range, account, tag, new Triple<>(account, tagName, timeName));
        }
    }

    /** The range a time entry stands for: today, this week, month or year, or the custom range. */
    private Pair<Long, Long> timeRange(String name) {
        int field;
        if (name.equals(app.getString(R.string.today))) {
            field = Calendar.DAY_OF_MONTH;
        } else if (name.equals(app.getString(R.string.this_week))) {
            field = Calendar.WEEK_OF_YEAR;
        } else if (name.equals(app.getString(R.string.this_month))) {
            field = Calendar.MONTH;
        } else if (name.equals(app.getString(R.string.this_year))) {
            field = Calendar.YEAR;
        } else {
            // A name outside the resource array gets customDateRange. A listed name with no period
            // of its own, such as all time, gets null.
            boolean custom = !Arrays.asList(app.getResources().getStringArray(R.array.filter_transaction)).contains(name);
            return custom ? customDateRange : null;
        }
        Calendar start = Calendar.getInstance();
        // The start is midnight today in the default time zone, and each period below is measured
        // from it.
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        if (field == Calendar.WEEK_OF_YEAR) {
            // Steps back to the locale's first day of the week. For example, on a Wednesday (4)
            // with Monday (2) as the first day, (4 - 2 + 7) % 7 = 2 days back, and on a Sunday (1)
            // it is 6 days back. The +7 keeps the value non-negative.
            start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) - start.getFirstDayOfWeek() + 7) % 7));
        } else if (field == Calendar.MONTH) {
            start.set(Calendar.DAY_OF_MONTH, 1);
        } else if (field == Calendar.YEAR) {
            start.set(Calendar.DAY_OF_YEAR, 1);
        }
        Calendar end = (Calendar) start.clone();
        // The end is one unit after the start, minus 1 ms below, so both bounds are inclusive. For
        // example, today runs from 00:00:00.000 to 23:59:59.999 of the same day.
        end.add(field, 1);
        return new Pair<>(start.getTimeInMillis(), end.getTimeInMillis() - 1);
    }

    public interface OnFilterChangeListener {
        /**
         * range: [start, end] in milliseconds or null; account: title or null; tag: first tag or
         * null; labels: (account, tag, time) texts, each null where "all" is chosen.
         */
        void onFilterChanged(Pair<Long, Long> range, String account, String tag, Triple<String, String, String> labels);
    }
}
