package com.torvoria.savingsapp.ui.schedule;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavBackStackEntry;

import com.torvoria.savingsapp.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import o.s.u_2;

/**
 * Returns the create_goal back stack entry from the fragment's navigation controller, looked up
 * again on each invoke.
 */
public final class NavGraphProvider extends Lambda<NavBackStackEntry> implements Function0<NavBackStackEntry> {

    public NavGraphProvider(Fragment fragment, int id){
        super(0);
        this.fragment = fragment;
    }

    public final Fragment fragment;

    @Override
    public NavBackStackEntry invoke() {
        return u_2.a(fragment).d(R.id.create_goal);
    }
}
