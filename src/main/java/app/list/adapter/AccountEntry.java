package app.list.adapter;

import app.finance.model.Account2;

/**
 * Holds the click callback for an account entry, which takes the account and a string.
 */
public final class AccountEntry {
    public final r.p.b.Function2<Account2, String, r.Unit> listener;

    public AccountEntry(r.p.b.Function2<? super Account2, ? super String, r.Unit> clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.listener = (r.p.b.Function2<Account2, String, r.Unit>) clickListener;
    }
}
