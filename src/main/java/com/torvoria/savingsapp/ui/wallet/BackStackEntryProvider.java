package com.torvoria.savingsapp.ui.wallet;

import androidx.fragment.app.Fragment;

import o.s.f;
import o.s.u_2;

import r.p.b.a;
import r.p.c.k;

/**
 * Looks up the create_wallet back stack entry for this fragment's navigation controller.
 */
public final class BackStackEntryProvider
extends k
        implements a<f> {
    public final Fragment fragment;

    public BackStackEntryProvider(Fragment fragment, int navId) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public f a() {
        // The navId argument is ignored; the graph id is fixed to create_wallet.
        return u_2.a(fragment)
                .d(com.torvoria.savingsapp.R.id.create_wallet);
    }
}
