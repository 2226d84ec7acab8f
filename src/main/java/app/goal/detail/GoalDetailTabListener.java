package app.goal.detail;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.tabs.TabLayout;
import com.torvoria.savingsapp.ui.goal.GoalDetailFragment;

import app.ui.binding.GoalBaseBinding;

import kotlin.jvm.internal.Intrinsics;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

/**
 * Tab selection listener that flips the goal detail layout between two constraint sets on every
 * selected tab.
 */
public final class GoalDetailTabListener implements TabLayout.OnTabSelectedListener {
    /**
     * Binding of the layout shown by {@link GoalDetailFragment}.
     */
    public final GoalBaseBinding binding;

    /**
     * Reference to the {@link GoalDetailFragment} that uses this listener.
     */
    public final GoalDetailFragment fragment;

    /**
     * Initialize {@link GoalDetailTabListener} with an instance of
     * {@link GoalDetailFragment}.
     *
     * @param fragment  Reference to the {@link GoalDetailFragment} that uses this listener.
     * @param binding   Binding of the layout shown by {@link GoalDetailFragment}.
     */
    public GoalDetailTabListener(GoalDetailFragment fragment, GoalBaseBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onTabSelected(@Nullable TabLayout.Tab tab) {
        if (tab != null) {
            // Starts a transition on the constraint root before the new constraint set is applied,
            // so the change animates.
            TransitionManager.beginDelayedTransition(GoalDetailFragment.getConstRoot(fragment), null);

            // Always show the details group.
            Group group = binding.detailsGroup;
            Intrinsics.checkNotNullExpressionValue(group, "binding.groupDetails");
            group.setVisibility(View.VISIBLE);

            // Apply the other constraint set depending on the current state.
            if (!fragment.animating) {
                ConstraintSet dscCons = fragment.dscCons;
                if (dscCons == null) {
                    // A constraint set that was never initialized ends here with an exception
                    // instead of a null dereference.
                    Intrinsics.throwUninitializedPropertyAccessException("dscCons");
                }
                dscCons.applyTo(GoalDetailFragment.getConstRoot(fragment));
            } else {
                ConstraintSet defCons = fragment.defCons;
                if (defCons == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("defCons");
                }
                defCons.applyTo(GoalDetailFragment.getConstRoot(fragment));
            }

            // Remember which constraint set is applied now.
            fragment.animating ^= true;
        }
    }

    @Override
    public void onTabUnselected(@Nullable TabLayout.Tab tab) { }

    @Override
    public void onTabReselected(@Nullable TabLayout.Tab tab) { }
}
