/*
 * Supplies the ViewModelStore of a lazily resolved navigation back stack entry, so view models
 * created with it live as long as that entry and are shared by every caller using the same entry.
 */
package com.torvoria.savingsapp.ui.wallet;

import androidx.lifecycle.ViewModelStore;

import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

public final class ViewModelStoreProvider
extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final Lazy backStackEntryLazy;

    public ViewModelStoreProvider(Lazy backStackEntryLazy, KProperty property) {
        super(0);
        this.backStackEntryLazy = backStackEntryLazy;
    }

    @Override
    public ViewModelStore invoke() {
        // The first getValue resolves the entry through the nav controller; later calls reuse it.
        NavBackStackEntry entry = (NavBackStackEntry) backStackEntryLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(entry, "backStackEntry");
        ViewModelStore store = entry.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, "backStackEntry.viewModelStore");
        return store;
    }
}
