/*
 * Reacts to any emitted value, ignoring its content, by opening the image picker once the storage
 * permission check passes. When the fragment has no activity, or the check returns false, nothing
 * is launched.
 */
package app.ui.account;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class ShowPromptObserver<T> implements Observer<Object> {
    public final BudgetFormFragment fragment;

    public ShowPromptObserver(BudgetFormFragment budgetFormFragment) {
        this.fragment = budgetFormFragment;
    }

    @Override
    public final void onChanged(Object value) {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            BudgetFormFragment budgetFormFragment = this.fragment;
            Intrinsics.checkNotNullExpressionValue(activity, "activity");
            if (BudgetFormFragment.checkStoragePermission(budgetFormFragment, activity, 1)) {
                this.fragment.launchImagePicker();
            }
        }
    }
}
