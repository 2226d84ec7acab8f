/*
 * Supplies the ViewModelStore of a navigation back stack entry, so view models created through it
 * live as long as that entry and not as long as the fragment. invoke resolves the lazy entry and
 * returns its store, with Kotlin null checks on both the entry and the store.
 */
package com.torvoria.savingsapp.ui.schedule;

import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.reflect.KProperty;

public final class BackStackViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {


    public BackStackViewModelStoreProvider(Lazy entry, KProperty property){
        super(0);
        this.backStackEntry = entry;

    }

    public final Lazy backStackEntry;

    @Override
    public ViewModelStore invoke() {

        NavBackStackEntry backStackEntry = (NavBackStackEntry) this.backStackEntry.getValue();
        Intrinsics.checkExpressionValueIsNotNull(backStackEntry, "backStackEntry");
        ViewModelStore viewModelStore = backStackEntry.getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "backStackEntry.viewModelStore");
        return viewModelStore;
    }
}
