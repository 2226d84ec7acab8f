/*
 * Removes a tag from the form view model's tag list by copying the current list, removing the item
 * from the copy and setting the copy back as the new value. Nothing happens when the view model or
 * the tag list is null.
 */
package app.ui.account;

import app.entry.viewmodel.AddEntryViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RemoveItemLambda extends Lambda<Unit> implements Function1<String, Unit> {
    public final BudgetFormFragment owner;

    public RemoveItemLambda(BudgetFormFragment budgetFormFragment) {
        super(1);
        this.owner = budgetFormFragment;
    }

    @Override
    public Unit invoke(String value) {
        String item = (String) value;
        Intrinsics.checkNotNullParameter(item, "it");
        AddEntryViewModel addEntryViewModel = this.owner.formViewModel;
        if (addEntryViewModel != null) {
            Intrinsics.checkNotNullParameter(item, "item");
            List<String> currentTags = addEntryViewModel.tags.getValue();
            if (currentTags != null) {
                Intrinsics.checkNotNullExpressionValue(currentTags, "it");
                // ArrayList.remove on the copy drops only the first equal element. A missing item
                // leaves the copy unchanged, but it is still published. Example: [a, b, a] minus a
                // gives [b, a].
                List<String> updatedTags = CollectionsKt.toMutableList(currentTags);
                ((ArrayList) updatedTags).remove(item);
                addEntryViewModel.tags.setValue(updatedTags);
            }
        }
        return Unit.INSTANCE;
    }
}
