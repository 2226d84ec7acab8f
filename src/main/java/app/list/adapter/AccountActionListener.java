package app.list.adapter;

import android.view.View;

import app.finance.model.Account2;

/**
 * Holds two callbacks: one for an account, and one for a child item identified by an Integer.
 */
public final class AccountActionListener {
    public final r.p.b.Function2<View, Account2, r.Unit> accountClickListener;
    public final r.p.b.Function2<View, Integer, r.Unit> childClickListener;

    /**
     * Forwards an account click to accountClickListener with the same view and account.
     */
    public final void onAccountClick(View view, Account2 account) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(account, "account");
        this.accountClickListener.invoke(view, account);
    }

    public AccountActionListener(r.p.b.Function2<? super View, ? super Account2, r.Unit> clickListener,
            r.p.b.Function2<? super View, ? super Integer, r.Unit> childListener) {
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");
            Intrinsics.checkNotNullParameter(childListener, "childListener");
            this.accountClickListener = (r.p.b.Function2<View, Account2, r.Unit>) clickListener;
            this.childClickListener = (r.p.b.Function2<View, Integer, r.Unit>) childListener;
    }

}
