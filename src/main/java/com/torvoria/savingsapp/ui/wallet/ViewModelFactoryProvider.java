package com.torvoria.savingsapp.ui.wallet;

import o.q.d0;

import r.c;
import r.p.b.a;
import kotlin.jvm.internal.Intrinsics;
import r.p.c.k;
import r.s.f;

/**
 * Picks the view model factory: the given producer's factory if it yields one, otherwise the back
 * stack entry's default factory.
 */
public final class ViewModelFactoryProvider
extends k
        implements a<d0.b> {
    public final a factoryProducer;
    public final c backStackEntryLazy;

    public ViewModelFactoryProvider(a factoryProducer, c backStackEntryLazy, f property) {
        super(0);
        this.factoryProducer = factoryProducer;
        this.backStackEntryLazy = backStackEntryLazy;
    }

    @Override
    public d0.b a() {
        d0.b factory;
        // A null producer or a null factory from it both fall through to the entry's default
        // factory.
        if (factoryProducer != null) {
            factory = (d0.b) factoryProducer.a();
            if (factory != null) {
                return factory;
            }
        }
        o.s.f entry =
                (o.s.f) backStackEntryLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(entry, "backStackEntry");
        factory = entry.b();
        Intrinsics.checkNotNullExpressionValue(factory, "backStackEntry.defaultViewModelProviderFactory");
        return factory;
    }
}
