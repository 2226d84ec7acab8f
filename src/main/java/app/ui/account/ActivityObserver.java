/*
 * On each change of the observed LiveData, opens the multi-image picker, but only if the fragment
 * has an activity and checkStoragePermission returns true for that activity with the argument 2.
 */
package app.ui.account;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityObserver<T> implements Observer<Object> {
    public final BudgetFormFragment owner;

    public ActivityObserver(BudgetFormFragment budgetFormFragment) {
        this.owner = budgetFormFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // A fragment that is not attached has no activity, so events that arrive then are ignored.
        FragmentActivity activity = owner.getActivity();
        if (activity != null) {
            final BudgetFormFragment budgetFormFragment = owner;
            Intrinsics.checkNotNullExpressionValue(activity, "activity");
            if (BudgetFormFragment.checkStoragePermission(budgetFormFragment, activity, 2)) {
                owner.launchMultiImagePicker();
            }
        }
    }
}
