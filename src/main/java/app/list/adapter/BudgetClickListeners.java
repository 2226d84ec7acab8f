/*
 * Wraps a single callback that receives the clicked view and its Budget. BudgetAdapter binds one
 * instance to every budget row, and the constructor rejects a null callback.
 */
package app.list.adapter;

import android.view.View;

import app.finance.model.Budget;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class BudgetClickListeners {

    public final Function2<View, Budget, Unit> onBudgetClick;

    public BudgetClickListeners(Function2<? super View, ? super Budget, Unit> clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.onBudgetClick = (Function2<View, Budget, Unit>) clickListener;
    }
}
