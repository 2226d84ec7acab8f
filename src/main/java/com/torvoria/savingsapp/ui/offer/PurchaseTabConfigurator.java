/*
 * Tab configuration strategy for the purchase pager that sets nothing on each tab, shared as one
 * static instance; TabLayoutMediator still makes a tab for each page.
 */
package com.torvoria.savingsapp.ui.offer;

import com.google.android.material.tabs.TabLayout;

import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public static final PurchaseTabConfigurator INSTANCE = new PurchaseTabConfigurator();

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        Intrinsics.checkNotNullParameter(tab, "<anonymous parameter 0>");
    }
}
