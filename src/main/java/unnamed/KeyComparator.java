package unnamed;

import kotlin.comparisons.ComparisonsKt;
import app.list.adapter.DataItem;
import app.finance.model.Account2;
import app.finance.model.Budget;

import java.util.Comparator;

/**
 * Mode 0 orders Budget by position, mode 1 DataItem by its sort key (position), mode 2 Account2 by position;
 * other modes throw when compared.
 */
public final class KeyComparator<T> implements Comparator<T> {
    public final int mode;

    public KeyComparator(int i) {
        this.mode = i;
    }

    @Override
    public final int compare(T first, T second) {
        int i = this.mode;
        if (i == 0) {
            return ComparisonsKt.compareValues(((Budget) first).position, ((Budget) second).position);
        } else if (i == 1) {
            return ComparisonsKt.compareValues(((DataItem) first).sortKey(), ((DataItem) second).sortKey());
        } else if (i == 2) {
            return ComparisonsKt.compareValues(((Account2) first).position, ((Account2) second).position);
        } else {
            throw null;
        }
    }
}
