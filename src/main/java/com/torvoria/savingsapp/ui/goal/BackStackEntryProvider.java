package com.torvoria.savingsapp.ui.goal;

import androidx.fragment.app.Fragment;

import com.torvoria.savingsapp.R;

import o.s.f;
import o.s.u_2;

import r.p.b.a;
import r.p.c.k;

/**
 * Resolves the back stack entry of the create_goal graph. The id passed to the constructor is
 * ignored, and R.id.create_goal is always used.
 */
public final class BackStackEntryProvider extends k implements a<f> {
    public final Fragment $this_navGraphViewModels;

    public BackStackEntryProvider(Fragment fragment, int i) {
        super(0);
        this.$this_navGraphViewModels = fragment;
    }

    @Override
    public f a() {
        // This throws if create_goal is not on the back stack, so the owning fragment must sit
        // inside that graph.
        return u_2.a(this.$this_navGraphViewModels).d(R.id.create_goal);
    }
}
