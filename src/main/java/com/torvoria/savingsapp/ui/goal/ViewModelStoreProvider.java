package com.torvoria.savingsapp.ui.goal;

import o.q.e0;

import r.c;
import r.p.b.a;
import kotlin.jvm.internal.Intrinsics;
import r.p.c.k;
import r.s.f;

/**
 * Supplies the view model store of the graph's back stack entry. View models created through it
 * therefore live as long as the graph does.
 */
public final class ViewModelStoreProvider extends k implements a<e0> {
    public final c $backStackEntry;

    public ViewModelStoreProvider(c backStackEntry, f property) {
        super(0);
        this.$backStackEntry = backStackEntry;
    }

    @Override
    public e0 a() {
        o.s.f value = (o.s.f) this.$backStackEntry.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "backStackEntry");
        e0 store = value.j();
        Intrinsics.checkNotNullExpressionValue(store, "backStackEntry.viewModelStore");
        return store;
    }
}
