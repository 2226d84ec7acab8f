/*
 * Finds, through the fragment's NavController, the back-stack entry of the create_reminder
 * destination, which serves as the owner of scoped ViewModels.
 */
package com.torvoria.savingsapp.ui.schedule;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavBackStackEntry;

import com.torvoria.savingsapp.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.navigation.fragment.NavHostFragment;

public final class NavControllerSupplier extends Lambda<NavBackStackEntry> implements Function0<NavBackStackEntry> {
    public final Fragment fragment;

    public NavControllerSupplier(Fragment fragment, int navGraphId) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public NavBackStackEntry invoke() {
        // The Navigation library throws IllegalArgumentException when that destination is not on
        // the back stack, so this must be invoked while it is.
        return NavHostFragment.findNavController(this.fragment).getBackStackEntry(R.id.create_reminder);
    }
}
