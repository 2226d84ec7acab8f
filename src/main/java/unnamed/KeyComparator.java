package unnamed;

import app.savings.core.BindingAdapters;
import app.savings.core.list.AccountListItem;
import app.finance.model.Account2;
import app.finance.model.Budget;

import java.util.Comparator;

/**
 * Mode 0 orders Budget by position, mode 1 AccountListItem by name, mode 2 Account2 by position;
 * other modes throw when compared.
 */
public final class KeyComparator<T> implements Comparator {
    public final int mode;

    public KeyComparator(int i) {
        this.mode = i;
    }

    @Override
    public final int compare(Object first, Object second) {
        int i = this.mode;
        if (i == 0) {
            return BindingAdapters.compareValues(((Budget) first).position, ((Budget) second).position);
        } else if (i == 1) {
            return BindingAdapters.compareValues(((AccountListItem) first).getName(), ((AccountListItem) second).getName());
        } else if (i == 2) {
            return BindingAdapters.compareValues(((Account2) first).position, ((Account2) second).position);
        } else {
            throw null;
        }
    }
}
