/*
 * Shows a three-page onboarding pager of images, headers and texts, with a tab strip kept in step
 * by TabLayoutMediator and a skip button that moves to home. The pager is set up only when the
 * fragment has a context; the skip button is wired either way. LastPageCallback relabels the skip
 * button on the last page.
 */
package com.torvoria.savingsapp.ui.offer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.torvoria.savingsapp.R;

import app.list.adapter.PurchaseAdapter;
import app.ui.binding.BaseOnboardingBinding;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;

public final class OnBoarding extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // Inflated with a null parent, so no container layout params apply; the default binding
        // component is passed explicitly.
        final BaseOnboardingBinding binding = (BaseOnboardingBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding, null, false, component);
        Intrinsics.checkNotNullExpressionValue(binding, "FragmentOnboardingBinding.inflate(inflater)");
        // The binding's LiveData follows the fragment's own lifecycle here, not the view
        // lifecycle.
        binding.setLifecycleOwner(this);
        Context it = getContext();
        if (it != null) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            final PurchaseAdapter adapter = new PurchaseAdapter(it);
            ViewPager2 viewPager2 = binding.illustrationPager;
            Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.illustrationPager");
            viewPager2.setAdapter(adapter);
            // The image, header and content lists are built in the same order, one entry per page,
            // so index n of each describes page n.
            ArrayList<Drawable> images = new ArrayList<>();
            Context context = adapter.context;
            images.add(ContextCompat.getDrawable(context, R.drawable.onboarding1));
            images.add(ContextCompat.getDrawable(adapter.context, R.drawable.onboarding2));
            images.add(ContextCompat.getDrawable(adapter.context, R.drawable.onboarding3));
            ArrayList<String> header = new ArrayList<>();
            header.add(adapter.context.getString(R.string.onBoarding_header_1));
            header.add(adapter.context.getString(R.string.onBoarding_header_2));
            header.add(adapter.context.getString(R.string.onBoarding_header_3));
            ArrayList<String> content = new ArrayList<>();
            content.add(adapter.context.getString(R.string.onBoarding_content_1));
            content.add(adapter.context.getString(R.string.onBoarding_content_2));
            content.add(adapter.context.getString(R.string.onBoarding_content_3));
            adapter.submitIllustrations(header, content, images);
            // Attached after setAdapter because TabLayoutMediator.attach needs the pager to have
            // an adapter already; it adds one tab per page.
            new TabLayoutMediator(binding.tabLayout, binding.illustrationPager, NoOpTabConfigurator.INSTANCE).attach();
            // Registered last, so the callback sees selections only once the pages are submitted.
            binding.illustrationPager.registerOnPageChangeCallback(new LastPageCallback(adapter, this, binding));
        }
        binding.buttonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Navigate only while the onboarding screen is still the current destination
                NavDestination destination = NavHostFragment.findNavController(OnBoarding.this).getCurrentDestination();
                // The destination check keeps a quick second tap from navigating again after home
                // is shown, where the action would not be found and navigate would throw
                // IllegalArgumentException.
                if (destination != null && destination.getId() == R.id.onboarding) {
                    NavHostFragment.findNavController(OnBoarding.this).navigate(new ActionOnlyNavDirections(R.id.action_onboarding_to_home));
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
