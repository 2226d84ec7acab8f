package app.ui.account;

import android.view.View;

import app.entry.viewmodel.AddEntryViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Removes a tapped item from the form's category list.
 */
public final class RemoveItemHandler extends Lambda implements Function2<View, String, Unit> {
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
            List<String> it = formViewModel.categories.d();
            if (it != null) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // Copied into a new list so the posted value differs from the current one; remove
                // drops only the first match.
                List list = r.m.f.y(it);
                ((ArrayList) list).remove(item);
                formViewModel.categories.l(list);
            }
        }
        return Unit.INSTANCE;
    }
}
