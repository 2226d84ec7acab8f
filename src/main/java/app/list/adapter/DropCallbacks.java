/*
 * Holds two callbacks that each take a whole list, one of Account2 and one of Budget, and checks
 * both for null at construction.
 */
package app.list.adapter;

import app.finance.model.Account2;
import app.finance.model.Budget;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DropCallbacks {

    /**
     * Receives the full account list rather than a single account. The unchecked cast in the
     * constructor only narrows its wildcard type.
     */
    public final Function1<List<Account2>, Unit> dropListener;

    public final Function1<List<Budget>, Unit> dropBudget;

    public DropCallbacks(Function1<? super List<Account2>, Unit> dropListener, Function1<? super List<Budget>, Unit> dropBudget) {
        Intrinsics.checkNotNullParameter(dropListener, "dropListener");
        Intrinsics.checkNotNullParameter(dropBudget, "dropBudget");
        this.dropListener = (Function1<List<Account2>, Unit>) dropListener;
        this.dropBudget = (Function1<List<Budget>, Unit>) dropBudget;
    }
}
