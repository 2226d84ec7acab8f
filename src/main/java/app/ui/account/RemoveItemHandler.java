/*
 * Two-argument callback that removes a tapped string item from the form view model's categories
 * list; the clicked view itself is ignored.
 */
package app.ui.account;

import android.view.View;

import app.entry.viewmodel.AddEntryViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RemoveItemHandler extends Lambda<Unit> implements Function2<View, String, Unit> {
    public final BudgetFormFragment owner;

    public RemoveItemHandler(BudgetFormFragment budgetFormFragment) {
        super(2);
        this.owner = budgetFormFragment;
    }

    @Override
    public Unit invoke(View view, String item) {
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(item, "item");
        AddEntryViewModel formViewModel = this.owner.formViewModel;
        if (formViewModel != null) {
            Intrinsics.checkNotNullParameter(item, "item");
            List<String> it = formViewModel.categories.getValue();
            // If the form view model or the current list is null, nothing changes.
            if (it != null) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // A mutable copy is edited and set back, so observers get a new list instead of a
                // changed one. For example, [a, b, a] minus a becomes [b, a], because only the
                // first match is removed.
                List list = CollectionsKt.toMutableList(it);
                ((ArrayList) list).remove(item);
                formViewModel.categories.setValue(list);
            }
        }
        return Unit.INSTANCE;
    }
}
