/*
 * Picks the ViewModelProvider.Factory for a view model kept in a navigation back stack entry. The
 * supplied provider's factory wins when the provider exists and returns non-null; otherwise the
 * entry's default factory is used.
 */
package com.torvoria.savingsapp.ui.goal;

import androidx.lifecycle.ViewModelProvider;

import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

public final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public final Lazy $backStackEntry;
    public final Function0 $factoryProvider;

    public ViewModelFactoryProvider(Function0 factoryProvider, Lazy backStackEntry, KProperty property) {
        super(0);
        this.$factoryProvider = factoryProvider;
        this.$backStackEntry = backStackEntry;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory factory;
        Function0 provider = this.$factoryProvider;
        if (provider != null) {
            factory = (ViewModelProvider.Factory) provider.invoke();
            if (factory != null) {
                return factory;
            }
        }
        // Reading the lazy may be the first lookup of the back stack entry, because
        // GoalFormFragment hands the same lazy to the store provider too.
        NavBackStackEntry value = (NavBackStackEntry) this.$backStackEntry.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "backStackEntry");
        factory = value.getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(factory, "backStackEntry.defaultViewModelProviderFactory");
        return factory;
    }
}
