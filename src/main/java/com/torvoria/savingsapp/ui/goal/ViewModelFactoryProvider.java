package com.torvoria.savingsapp.ui.goal;

import o.q.d0;

import r.c;
import r.p.b.a;
import kotlin.jvm.internal.Intrinsics;
import r.p.c.k;
import r.s.f;

/**
 * Picks the factory for graph-scoped view models. The given provider wins, and the entry's default
 * factory is used when the provider is missing or returns null.
 */
public final class ViewModelFactoryProvider extends k implements a<d0.b> {
    public final c $backStackEntry;
    public final a $factoryProvider;

    public ViewModelFactoryProvider(a factoryProvider, c backStackEntry, f property) {
        super(0);
        this.$factoryProvider = factoryProvider;
        this.$backStackEntry = backStackEntry;
    }

    @Override
    public d0.b a() {
        d0.b factory;
        a provider = this.$factoryProvider;
        if (provider != null) {
            factory = (d0.b) provider.a();
            if (factory != null) {
                return factory;
            }
        }
        o.s.f value = (o.s.f) this.$backStackEntry.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "backStackEntry");
        // This fallback only works for view models with constructors the default factory can
        // build.
        factory = value.b();
        Intrinsics.checkNotNullExpressionValue(factory, "backStackEntry.defaultViewModelProviderFactory");
        return factory;
    }
}
