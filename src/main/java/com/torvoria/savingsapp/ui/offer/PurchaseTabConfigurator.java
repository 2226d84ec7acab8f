package com.torvoria.savingsapp.ui.offer;

import com.google.android.material.tabs.TabLayout;

import e.d.b.c.a0.d;

import kotlin.jvm.internal.Intrinsics;

/**
 * Tab configurator that leaves tabs blank, so they act only as dot indicators.
 */
public final class PurchaseTabConfigurator implements d.b {
    public static final PurchaseTabConfigurator INSTANCE = new PurchaseTabConfigurator();

    @Override
    public final void a(TabLayout.g tab, int i) {
        Intrinsics.checkNotNullParameter(tab, "<anonymous parameter 0>");
    }
}
