package app.viewmodel.transaction;

import java.util.Comparator;

import app.BindingAdapters;
import app.finance.model.Transaction;

// Orders transactions by their time.
public final class TimeComparator<T> implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        // Ascending order by timeMilli, compared with BindingAdapters.compareValues.
        return BindingAdapters.compareValues(((Transaction) first).timeMilli, ((Transaction) second).timeMilli);
    }
}
