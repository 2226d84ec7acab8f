package app.goal.detail;

import android.view.View;

import androidx.constraintlayout.widget.Group;

import com.torvoria.savingsapp.ui.goal.GoalDetailFragment;
import com.torvoria.savingsapp.view.TouchableImage;

import app.ui.binding.GoalBaseBinding;
import app.ui.expand.ChildExpand;

import kotlin.jvm.internal.Intrinsics;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

/**
 * Runs when the image animation ends, switching the layout between the expanded image and the
 * default details view.
 */
public final class GoalDetailImageListener implements TouchableImage.OnAnimationEndListener {
    /**
     * Binding of the layout shown by {@link GoalDetailFragment}.
     */
    public final GoalBaseBinding binding;

    /**
     * Reference to the {@link GoalDetailFragment} that uses this object.
     */
    public final GoalDetailFragment fragment;

    /**
     * Reference to the {@link View} that is toggled.
     */
    public final View view;

    /**
     * The {@link TouchableImage} that is enabled again when done.
     */
    public final TouchableImage image;

    /**
     * Initialize {@link GoalDetailImageListener} with an instance of
     * {@link GoalDetailFragment}.
     *
     * @param fragment  Reference to the {@link GoalDetailFragment} that uses this object.
     * @param binding   Binding of the layout shown by {@link GoalDetailFragment}.
     * @param view      Reference to the {@link View} that is toggled.
     * @param image     The {@link TouchableImage} that is enabled again when done.
     */
    public GoalDetailImageListener(
            GoalDetailFragment fragment,
            GoalBaseBinding binding,
            View view,
            TouchableImage image
    ) {
        this.fragment = fragment;
        this.binding = binding;
        this.view = view;
        this.image = image;
    }

    @Override
    public final void onAnimationEnd() {
        // The transition has to start before a constraint set is applied, otherwise the switch
        // jumps without animating.
        TransitionManager.beginDelayedTransition(GoalDetailFragment.getConstRoot(fragment), null);

        // Transition to the appropriate state based on the expanded property of the image.
        if (fragment.imageExpanded) {
            ConstraintSet imgCons = fragment.imgCons;
            if (imgCons == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imgCons");
            }
            imgCons.applyTo(GoalDetailFragment.getConstRoot(fragment));

            Group group = binding.detailsGroup;
            Intrinsics.checkNotNullExpressionValue(group, "binding.groupDetails");
            group.setVisibility(View.GONE);

            ChildExpand expand = GoalDetailFragment.getImgExpandBind(fragment);
            View root = binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
            // The expand position is taken from the root height, so the root should already be
            // laid out; a height of 0 gives position 0.
            expand.setPosition(root.getHeight());
        } else {
            ConstraintSet defCons = fragment.defCons;
            if (defCons == null) {
                Intrinsics.throwUninitializedPropertyAccessException("defCons");
            }
            defCons.applyTo(GoalDetailFragment.getConstRoot(fragment));

            Group group = binding.detailsGroup;
            Intrinsics.checkNotNullExpressionValue(group, "binding.groupDetails");
            group.setVisibility(View.VISIBLE);

            // Restores the pager height as the collapsed position.
            GoalDetailFragment.getImgExpandBind(fragment).setPosition(fragment.imagePagerHeight);
        }

        // The toggle runs after the position is set, so it uses the new position.
        GoalDetailFragment.getImgExpandBind(fragment).toggleExpand(view);
        // The image is enabled again only when everything else is done, so a touch during the
        // animation cannot start a second toggle.
        image.setEnabled(true);
    }
}
