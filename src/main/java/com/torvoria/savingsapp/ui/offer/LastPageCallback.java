/*
 * Listens for ViewPager2 page changes. When the selected page is the adapter's last one, it sets
 * the skip button text to the get-started string, taken from the owning OnBoarding fragment.
 */
package com.torvoria.savingsapp.ui.offer;

import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import com.torvoria.savingsapp.R;

import app.list.adapter.PurchaseAdapter;
import app.ui.binding.BaseOnboardingBinding;

import kotlin.jvm.internal.Intrinsics;

public final class LastPageCallback extends ViewPager2.OnPageChangeCallback {
    public final PurchaseAdapter adapter;
    public final OnBoarding fragment;
    public final BaseOnboardingBinding binding;

    public LastPageCallback(PurchaseAdapter adapter, OnBoarding fragment, BaseOnboardingBinding binding) {
        super();
        this.adapter = adapter;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onPageSelected(int position) {
        // Relabel the skip button once the last page is reached
        if (position == adapter.getItemCount() - 1) {
            // With three pages, position 2 matches. The label is not changed back if the user
            // swipes to an earlier page.
            Button button = binding.buttonSkip;
            Intrinsics.checkNotNullExpressionValue(button, "binding.buttonSkip");
            button.setText(fragment.getString(R.string.get_started));
        }
    }
}
