/*
 * Carries two Kotlin callbacks for Java code. TransactionAdapter sets the whole holder on each row
 * binding and calls anchorListener itself for the first row. Both callbacks are required, and the
 * constructor throws on null.
 */
package app.list.adapter;

import android.view.View;

import app.finance.model.Transaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the callbacks of a transaction row: the edit and delete buttons report the view and the
 * transaction, and the first row of a list is reported as the anchor of the record tab's tip.
 */
public final class TransactionListeners {
    public final Function2<View, Transaction, Unit> clickListener;
    public final Function1<View, Unit> anchorListener;

    public TransactionListeners(Function2<? super View, ? super Transaction, Unit> clickListener,
            Function1<? super View, Unit> anchorListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        Intrinsics.checkNotNullParameter(anchorListener, "anchorListener");
        // The unchecked casts narrow the wildcard types so the fields can be invoked directly with
        // a View and a Transaction.
        this.clickListener = (Function2<View, Transaction, Unit>) clickListener;
        this.anchorListener = (Function1<View, Unit>) anchorListener;
    }
}
