/*
 * Looks up the back stack entry of the create_goal destination through the NavController that
 * hosts the given fragment, for use as a lazy source of that entry. getBackStackEntry throws
 * IllegalArgumentException when that destination is not on the back stack.
 */
package com.torvoria.savingsapp.ui.schedule;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavBackStackEntry;

import com.torvoria.savingsapp.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.navigation.fragment.NavHostFragment;

public final class NavGraphProvider extends Lambda<NavBackStackEntry> implements Function0<NavBackStackEntry> {

    public NavGraphProvider(Fragment fragment, int id){
        super(0);
        this.fragment = fragment;
    }

    public final Fragment fragment;

    @Override
    public NavBackStackEntry invoke() {
        return NavHostFragment.findNavController(fragment).getBackStackEntry(R.id.create_goal);
    }
}
