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
import app.databinding.FragmentOnboardingBinding;

import java.util.ArrayList;

import o.l.d;
import o.l.f;
import o.s.k;
import o.s.u_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Onboarding pager with three illustrated pages. Skip goes to home, and the button reads as
 * get-started on the last page.
 */
public final class OnBoarding extends Fragment {
    @Override
    public View S(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        int sdkInt = FragmentOnboardingBinding.D;
        d component = f.a;
        final FragmentOnboardingBinding binding = (FragmentOnboardingBinding) ViewDataBinding.s(inflater, R.layout.fragment_onboarding, null, false, null);
        Intrinsics.checkNotNullExpressionValue(binding, "FragmentOnboardingBinding.inflate(inflater)");
        binding.F(this);
        Context it = l();
        // With no context the pager gets no adapter, but the skip button is still wired up.
        if (it != null) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            final PurchaseAdapter adapter = new PurchaseAdapter(it);
            ViewPager2 viewPager2 = binding.illustrationPager;
            Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.illustrationPager");
            viewPager2.setAdapter(adapter);
            ArrayList<Drawable> images = new ArrayList<>();
            Context context = adapter.context;
            Object lock = o.i.c.a.a_4;
            images.add(o.i.c.a.b.b(context, R.drawable.onboarding1));
            images.add(o.i.c.a.b.b(adapter.context, R.drawable.onboarding2));
            images.add(o.i.c.a.b.b(adapter.context, R.drawable.onboarding3));
            ArrayList<String> header = new ArrayList<>();
            header.add(adapter.context.getString(R.string.onBoarding_header_1));
            header.add(adapter.context.getString(R.string.onBoarding_header_2));
            header.add(adapter.context.getString(R.string.onBoarding_header_3));
            ArrayList<String> content = new ArrayList<>();
            content.add(adapter.context.getString(R.string.onBoarding_content_1));
            content.add(adapter.context.getString(R.string.onBoarding_content_2));
            content.add(adapter.context.getString(R.string.onBoarding_content_3));
            // The three lists are filled in the same order and are matched up by index, so they
            // must keep the same length and order.
            adapter.submitIllustrations(header, content, images);
            // Connects the tabs to the pager as page indicators. Tabs get no text or icon.
            new e.d.b.c.a0.d(binding.tabLayout, binding.illustrationPager, NoOpTabConfigurator.INSTANCE).a();
            binding.illustrationPager.g.a.add(new LastPageCallback(adapter, this, binding));
        }
        binding.buttonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Navigate only while the onboarding screen is still the current destination
                k destination = u_2.a(OnBoarding.this).e();
                // The check prevents a second navigation from a double tap, after the destination
                // has already changed and the action no longer applies.
                if (destination != null && destination.g == R.id.onboarding) {
                    u_2.a(OnBoarding.this).i(new o.s.a(R.id.action_onboarding_to_home));
                }
            }
        });
        return binding.j_2;
    }

    @Override
    public void U() {
        H = true;
    }
}
