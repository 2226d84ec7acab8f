/*
 * Looks up the back stack entry of the create_wallet destination from the fragment's nav
 * controller on each call; the library throws IllegalArgumentException if that entry is not on the
 * back stack.
 */
package com.torvoria.savingsapp.ui.wallet;

import androidx.fragment.app.Fragment;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackStackEntryProvider
extends Lambda<NavBackStackEntry> implements Function0<NavBackStackEntry> {
    public final Fragment fragment;

    public BackStackEntryProvider(Fragment fragment, int navId) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public NavBackStackEntry invoke() {
        return NavHostFragment.findNavController(fragment)
                .getBackStackEntry(com.torvoria.savingsapp.R.id.create_wallet);
    }
}
