/*
 * Looks up, on demand, the navigation back stack entry for the create_goal destination through the
 * given fragment's NavController; GoalFormFragment wraps it in a lazy so the lookup runs once.
 */
package com.torvoria.savingsapp.ui.goal;

import androidx.fragment.app.Fragment;

import com.torvoria.savingsapp.R;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackStackEntryProvider extends Lambda<NavBackStackEntry> implements Function0<NavBackStackEntry> {
    public final Fragment $this_navGraphViewModels;

    public BackStackEntryProvider(Fragment fragment, int i) {
        super(0);
        this.$this_navGraphViewModels = fragment;
    }

    @Override
    public NavBackStackEntry invoke() {
        // getBackStackEntry throws IllegalArgumentException when create_goal is not on the back
        // stack.
        return NavHostFragment.findNavController(this.$this_navGraphViewModels).getBackStackEntry(R.id.create_goal);
    }
}
