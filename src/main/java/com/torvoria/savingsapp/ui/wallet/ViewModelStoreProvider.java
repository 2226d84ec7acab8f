package com.torvoria.savingsapp.ui.wallet;

import o.q.e0;

import r.c;
import r.p.b.a;
import kotlin.jvm.internal.Intrinsics;
import r.p.c.k;
import r.s.f;

/**
 * Supplies the view model store of the back stack entry, scoping view models to that navigation
 * graph rather than to the fragment.
 */
public final class ViewModelStoreProvider
extends k
        implements a<e0> {
    public final c backStackEntryLazy;

    public ViewModelStoreProvider(c backStackEntryLazy, f property) {
        super(0);
        this.backStackEntryLazy = backStackEntryLazy;
    }

    @Override
    public e0 a() {
        // Reading the lazy here resolves the back stack entry, which fails if the graph is not on
        // the back stack.
        o.s.f entry = (o.s.f) backStackEntryLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(entry, "backStackEntry");
        e0 store = entry.j();
        Intrinsics.checkNotNullExpressionValue(store, "backStackEntry.viewModelStore");
        return store;
    }
}
