/*
 * Tab configuration strategy that leaves every tab as created, shared as one static instance;
 * TabLayoutMediator still makes one tab per pager page.
 */
package com.torvoria.savingsapp.ui.offer;

import com.google.android.material.tabs.TabLayout;

import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public static final NoOpTabConfigurator INSTANCE = new NoOpTabConfigurator();

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        Intrinsics.checkNotNullParameter(tab, "<anonymous parameter 0>");
    }
}
