/*
 * Supplies the ViewModelProvider.Factory for a ViewModel kept in a navigation back-stack entry. It
 * asks the optional producer first. Only when the producer is missing or returns null does it
 * resolve the lazily found entry and use that entry's default factory.
 */
package com.torvoria.savingsapp.ui.schedule;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.reflect.KProperty;

public final class BackStackFactorySupplier extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public final Function0 factorySupplier;
    public final Lazy backStackEntry;

    public BackStackFactorySupplier(Function0 factorySupplier, Lazy backStackEntry, KProperty property) {
        super(0);
        this.factorySupplier = factorySupplier;
        this.backStackEntry = backStackEntry;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory factory;
        Function0 producer = this.factorySupplier;
        // The fallback runs when the producer is null or yields null, and reading the Lazy here
        // may trigger the back-stack lookup.
        if (!(producer == null || (factory = (ViewModelProvider.Factory) producer.invoke()) == null)) {
            return factory;
        }
        NavBackStackEntry entry = (NavBackStackEntry) this.backStackEntry.getValue();
        ViewModelProvider.Factory defaultFactory = entry.getDefaultViewModelProviderFactory();
        return defaultFactory;
    }

}
