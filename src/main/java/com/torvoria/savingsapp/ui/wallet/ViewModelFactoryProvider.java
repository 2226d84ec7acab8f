/*
 * Picks the factory for a view model kept in a navigation back stack entry's store: a supplied
 * producer wins when it returns a non-null factory, and otherwise the entry's default factory is
 * used.
 */
package com.torvoria.savingsapp.ui.wallet;

import androidx.lifecycle.ViewModelProvider;

import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

public final class ViewModelFactoryProvider
extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public final Function0 factoryProducer;
    public final Lazy backStackEntryLazy;

    public ViewModelFactoryProvider(Function0 factoryProducer, Lazy backStackEntryLazy, KProperty property) {
        super(0);
        this.factoryProducer = factoryProducer;
        this.backStackEntryLazy = backStackEntryLazy;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory factory;
        // A null producer and a producer returning null both fall through; reading the shared lazy
        // here resolves the entry only if the store provider has not already done so.
        if (factoryProducer != null) {
            factory = (ViewModelProvider.Factory) factoryProducer.invoke();
            if (factory != null) {
                return factory;
            }
        }
        NavBackStackEntry entry =
                (NavBackStackEntry) backStackEntryLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(entry, "backStackEntry");
        factory = entry.getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(factory, "backStackEntry.defaultViewModelProviderFactory");
        return factory;
    }
}
