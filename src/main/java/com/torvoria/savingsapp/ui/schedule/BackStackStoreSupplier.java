/*
 * Supplies the ViewModelStore of a navigation back-stack entry, so a ViewModel created through it
 * lives as long as that entry and not just the fragment.
 */
package com.torvoria.savingsapp.ui.schedule;

import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.reflect.KProperty;

public final class BackStackStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final Lazy backStackEntry;

    public BackStackStoreSupplier(Lazy backStackEntry, KProperty property) {
        super(0);
        this.backStackEntry = backStackEntry;
    }

    @Override
    public ViewModelStore invoke() {
        // The Lazy resolves the entry on first read, so the back-stack lookup waits until a store
        // is actually needed.
        NavBackStackEntry backStackEntry = (NavBackStackEntry) this.backStackEntry.getValue();
        ViewModelStore viewModelStore = backStackEntry.getViewModelStore();
        return viewModelStore;
    }
}
