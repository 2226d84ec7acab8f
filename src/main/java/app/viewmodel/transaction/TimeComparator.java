package app.viewmodel.transaction;

import java.util.Comparator;

import app.finance.model.Transaction;

import kotlin.comparisons.ComparisonsKt;

// Orders transactions by their time.
public final class TimeComparator<T> implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        // Ascending order by timeMilli, compared with compareValues.
        return ComparisonsKt.compareValues(((Transaction) first).timeMilli, ((Transaction) second).timeMilli);
    }
}
