/*
 * Holds two Kotlin callbacks for an account list. One takes the clicked view and its Account2, and
 * the other takes a view and an integer. Only the account callback has a forwarding method here;
 * the integer callback is just stored as a public field.
 */
package app.list.adapter;

import android.view.View;

import app.finance.model.Account2;
import kotlin.jvm.internal.Intrinsics;

public final class AccountActionListener {
    public final kotlin.jvm.functions.Function2<View, Account2, kotlin.Unit> accountClickListener;
    public final kotlin.jvm.functions.Function2<View, Integer, kotlin.Unit> childClickListener;

    /**
     * Passes both arguments through unchanged. A null view or account fails the checks before the
     * callback runs.
     */
    public final void onAccountClick(View view, Account2 account) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(account, "account");
        this.accountClickListener.invoke(view, account);
    }

    public AccountActionListener(kotlin.jvm.functions.Function2<? super View, ? super Account2, kotlin.Unit> clickListener,
            kotlin.jvm.functions.Function2<? super View, ? super Integer, kotlin.Unit> childListener) {
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");
            Intrinsics.checkNotNullParameter(childListener, "childListener");
            // The cast drops the wildcards. The callback only ever receives a View and an
            // Account2, which its wider parameter types accept.
            this.accountClickListener = (kotlin.jvm.functions.Function2<View, Account2, kotlin.Unit>) clickListener;
            this.childClickListener = (kotlin.jvm.functions.Function2<View, Integer, kotlin.Unit>) childListener;
    }

}
