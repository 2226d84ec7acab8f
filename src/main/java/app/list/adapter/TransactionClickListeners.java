/*
 * Wraps one callback that receives an account and a budget together, and checks it for null at
 * construction. The cast only narrows the wildcard parameter types.
 */
package app.list.adapter;

import app.finance.model.Account2;
import app.finance.model.Budget;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class TransactionClickListeners {

    public final Function2<Account2, Budget, Unit> onItemClick;

    public TransactionClickListeners(Function2<? super Account2, ? super Budget, Unit> clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.onItemClick = (Function2<Account2, Budget, Unit>) clickListener;
    }

}
