/*
 * Wraps one Kotlin callback that takes an Account2 and a String. The constructor rejects a null
 * callback and stores it unchanged for callers to invoke.
 */
package app.list.adapter;

import app.finance.model.Account2;
import kotlin.jvm.internal.Intrinsics;

public final class AccountEntry {
    public final kotlin.jvm.functions.Function2<Account2, String, kotlin.Unit> listener;

    public AccountEntry(kotlin.jvm.functions.Function2<? super Account2, ? super String, kotlin.Unit> clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.listener = (kotlin.jvm.functions.Function2<Account2, String, kotlin.Unit>) clickListener;
    }
}
