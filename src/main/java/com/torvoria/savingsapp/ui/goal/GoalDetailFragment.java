/*
 * Builds the goal detail screen from one account read from the repository, rebinding it on each
 * change. Three ConstraintSets cloned from the inflated layout are the states the screen switches
 * between. The tab listener chooses between the default and description sets, recording the choice
 * in animating. The image click handler resizes imgCons and passes the end of its zoom to
 * GoalDetailImageListener, which uses imageExpanded. The pager and tabs also go to MainViewModel's
 * TipsController as anchors, and the static getters give outside listeners the root layout and the
 * shared expand state.
 */
package com.torvoria.savingsapp.ui.goal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayoutMediator;
import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.database.ThrivDatabase;
import com.torvoria.savingsapp.ui.offer.NoOpTabConfigurator;
import com.torvoria.savingsapp.view.TouchableImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.billing.MainViewModel;
import app.billing.TipsController;
import app.chart2.AnimationEndListener;
import app.chart2.ZoomAnimation;
import app.finance.model.Account2;
import app.finance.model.Goal;
import app.goal.detail.GoalDetailFragmentArgs;
import app.goal.detail.GoalDetailImageListener;
import app.goal.detail.GoalDetailTabListener;
import app.list.adapter.DescriptionFragment;
import app.list.adapter.ImageAdapter;
import app.list.adapter.ImageClickListener;
import app.list.adapter.LinkFragment;
import app.repository.AccountRepository;
import app.ui.binding.GoalBaseBinding;
import app.ui.expand.ChildExpand;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Goal detail screen (goalDetailFragment, argument accountId): the goal's images in a pager, its
 * progress and percent, and its description and links in two tabs. Tapping an image grows it to
 * the whole screen (or back) and the details hide meanwhile; switching tabs moves the
 * description up over the images or back.
 */
public final class GoalDetailFragment extends Fragment {
    public GoalBaseBinding binding;
    /**
     * Handed to the image adapter, so its pages and this screen share one expand state.
     */
    public final ChildExpand imgExpandBind = new ChildExpand(false);
    /**
     * Flipped when a tap's animation starts, not when it ends, so it already holds the target
     * state while the zoom runs.
     */
    public boolean imageExpanded;
    /** Which constraint set the tabs last applied: true after the description one. */
    public boolean animating;
    /**
     * The pager's height before the last grow; it is saved because imgCons then overrides it and
     * the shrink needs it as its end.
     */
    public int imagePagerHeight;
    /** The layout as inflated, with the image grown to the screen, with the description moved up. */
    public ConstraintSet defCons;
    public ConstraintSet imgCons;
    public ConstraintSet dscCons;

    public static ConstraintLayout getConstRoot(GoalDetailFragment fragment) {
        return fragment.binding.constRoot;
    }

    public static ChildExpand getImgExpandBind(GoalDetailFragment fragment) {
        return fragment.imgExpandBind;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        binding = (GoalBaseBinding) DataBindingUtil.inflate(inflater, R.layout.popup_goal_detail, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        ConstraintLayout root = binding.constRoot;
        defCons = new ConstraintSet();
        // All three sets start as copies of the inflated layout, so applying defCons later
        // restores that layout exactly.
        defCons.clone(root);
        imgCons = new ConstraintSet();
        // imgCons gets its full-screen height only on a tap, once the root's height is known.
        imgCons.clone(root);
        dscCons = new ConstraintSet();
        dscCons.clone(root);
        // The description set differs only by hiding the pager and its indicator; the freed space
        // is what moves the description up.
        dscCons.setVisibility(R.id.imagePager, View.GONE);
        dscCons.setVisibility(R.id.imagePagerIndicator, View.GONE);

        // Taps on an image reach ImageClickHandler through ImageClickListener.
        ImageAdapter imageAdapter = new ImageAdapter(1, new ImageClickListener(new ImageClickHandler(this)));
        imageAdapter.expand = imgExpandBind;
        binding.imagePager.setAdapter(imageAdapter);
        // The indicator follows the pager's current page.
        new TabLayoutMediator(binding.imagePagerIndicator, binding.imagePager, NoOpTabConfigurator.INSTANCE).attach();
        // The images and the description's tabs anchor the goal detail's one-time tips.
        TipsController tips = new ViewModelProvider(requireActivity(), new MainViewModel.Factory(requireActivity().getApplication()))
                .get(MainViewModel.class).tipsController;
        tips.sheetAnchor.setValue(binding.imagePager);
        tips.footerAnchor.setValue(binding.tabLayout);

        // Without arguments, the screen asks for account 0.
        long accountId = 0L;
        if (getArguments() != null) {
            accountId = GoalDetailFragmentArgs.fromBundle(getArguments()).getAccountId();
        }
        AccountRepository repository = new AccountRepository(requireContext().getApplicationContext(),
                ThrivDatabase.getInstance(requireContext().getApplicationContext()));
        // Observed with the view's lifecycle, so updates stop when the view is destroyed, and each
        // change rebinds the goal.
        repository.getAccount(accountId).observe(getViewLifecycleOwner(), new Observer<Account2>() {
            @Override
            public void onChanged(Account2 account) {
                // A missing account leaves the last bound goal on screen.
                if (account != null) {
                    showGoal(account, imageAdapter);
                }
            }
        });
        return binding.getRoot();
    }

    /** Binds the goal's progress and texts, its images and, the first time, its two tab pages. */
    public void showGoal(Account2 account, ImageAdapter imageAdapter) {
        binding.setGoal(account);
        Goal goal = account.goal;
        List<String> images = new ArrayList<>();
        if (goal != null) {
            images.addAll(goal.images);
            // A goal with only a thumbnail shows that.
            if (images.isEmpty() && goal.thumbnail != null && !goal.thumbnail.isEmpty()) {
                images.add(goal.thumbnail);
            }
        }
        // A new list is submitted every time; an empty one leaves the pager empty.
        imageAdapter.submitList(images);
        // The tab pages are built only once with the first description and links; later account
        // changes update only the goal binding and the images.
        if (binding.descLinkPager.getAdapter() == null) {
            binding.descLinkPager.setAdapter(new DescLinkPagerAdapter(getChildFragmentManager(),
                    goal != null ? goal.description : "", goal != null ? goal.link : Collections.<String>emptyList()));
            binding.tabLayout.setupWithViewPager(binding.descLinkPager);
            // Added together with the adapter, so the listener is registered only once.
            binding.tabLayout.addOnTabSelectedListener(new GoalDetailTabListener(this, binding));
        }
    }

    /**
     * A tapped image grows from the pager's height to the screen's, or shrinks back; its end
     * (GoalDetailImageListener) swaps the layout and the pages' expand state.
     */
    public static final class ImageClickHandler extends Lambda<Unit> implements Function2<View, String, Unit> {
        public final GoalDetailFragment fragment;

        public ImageClickHandler(GoalDetailFragment fragment) {
            // Arity 2 for Kotlin's Lambda, matching Function2's view and image arguments.
            super(2);
            this.fragment = fragment;
        }

        @Override
        public Unit invoke(View view, String image) {
            GoalDetailFragment f = this.fragment;
            TouchableImage touchableImage = (TouchableImage) view;
            // Enabled again at the end of the animation, so a tap meanwhile starts nothing.
            touchableImage.setEnabled(false);
            // The root's height serves as the screen height.
            int screenHeight = f.binding.getRoot().getHeight();
            // imgCons is set on every grow, so a root whose height changed since the last tap is
            // still filled.
            if (!f.imageExpanded) {
                f.imagePagerHeight = f.binding.imagePager.getHeight();
                f.imgCons.constrainHeight(R.id.imagePager, screenHeight);
            }
            f.imageExpanded = !f.imageExpanded;
            // Example: a 600 px pager in an 1800 px root grows from 600 by 1200, then shrinks from
            // 1800 by -1200.
            int start = f.imageExpanded ? f.imagePagerHeight : screenHeight;
            int end = f.imageExpanded ? screenHeight : f.imagePagerHeight;
            // Pinch zoom and panning only on the grown image; the pager swipes otherwise.
            touchableImage.touchDisabled = !f.imageExpanded;
            touchableImage.setAllowScale(true);
            // Replaced on every tap, so the end listener always works on this tap's view.
            touchableImage.setOnAnimationEnd(new GoalDetailImageListener(f, f.binding, view, touchableImage));
            ZoomAnimation animation = new ZoomAnimation(touchableImage, start, end - start);
            animation.setDuration(300);
            // The end listener gets the state just switched to.
            animation.setAnimationListener(new AnimationEndListener(touchableImage, f.imageExpanded));
            touchableImage.startAnimation(animation);
            return Unit.INSTANCE;
        }
    }

    /** The description page (DescriptionFragment) and the links page (LinkFragment). */
    public final class DescLinkPagerAdapter extends FragmentStatePagerAdapter {
        public final String description;
        public final List<String> links;

        public DescLinkPagerAdapter(FragmentManager manager, String description, List<String> links) {
            // Only the shown page reaches RESUMED; the other page stays STARTED.
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.description = description;
            this.links = links;
        }

        @Override
        public int getCount() {
            // Always two pages, even when the description is empty or there are no links.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.description : R.string.link);
        }

        @Override
        public Fragment getItem(int position) {
            // A new page is made whenever the pager asks. Its content travels in the arguments, so
            // it survives being recreated from saved state.
            Bundle args = new Bundle();
            Fragment page;
            if (position == 0) {
                page = new DescriptionFragment();
                args.putString("DESC", description);
            } else {
                page = new LinkFragment();
                // Copied into an ArrayList, which putStringArrayList requires.
                args.putStringArrayList("LINK", new ArrayList<>(links));
            }
            page.setArguments(args);
            return page;
        }
    }
}
