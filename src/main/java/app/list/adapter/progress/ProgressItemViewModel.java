/*
 * Holds the accounts list that TargetAdapter passes for the summary row; the reference is stored
 * exactly as given.
 */
package app.list.adapter.progress;

import java.util.List;

import app.finance.model.Account2;

/**
 * The model of the target tab's summary row (SummaryBindingImpl2): the accounts whose daily
 * targets the row adds up.
 */
public final class ProgressItemViewModel {
    public final List<Account2> accounts;

    public ProgressItemViewModel(List<Account2> accounts) {
        this.accounts = accounts;
    }
}
