/*
 * Returns the ViewModelStore of a lazily resolved navigation back stack entry, so view models
 * created with it live as long as that entry stays on the back stack rather than as long as one
 * fragment.
 */
package com.torvoria.savingsapp.ui.goal;

import androidx.lifecycle.ViewModelStore;

import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final Lazy $backStackEntry;

    public ViewModelStoreProvider(Lazy backStackEntry, KProperty property) {
        super(0);
        this.$backStackEntry = backStackEntry;
    }

    @Override
    public ViewModelStore invoke() {
        // Reading the lazy here may be the first lookup of the entry.
        NavBackStackEntry value = (NavBackStackEntry) this.$backStackEntry.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "backStackEntry");
        ViewModelStore store = value.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, "backStackEntry.viewModelStore");
        return store;
    }
}
