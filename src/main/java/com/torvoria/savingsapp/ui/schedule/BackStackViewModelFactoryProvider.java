/*
 * Chooses the ViewModelProvider.Factory for a view model scoped to a navigation back stack entry.
 * invoke first asks the supplied provider, if there is one, and returns its factory when that is
 * non-null. Otherwise it resolves the lazy back stack entry and falls back to that entry's default
 * factory.
 */
package com.torvoria.savingsapp.ui.schedule;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.reflect.KProperty;

public final class BackStackViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {

    public BackStackViewModelFactoryProvider(Function0 provider,Lazy backStackEntry, KProperty property) {
        super(0);
        this.backStackEntry = backStackEntry;
        this.provider = provider;
    }

    public final Function0 provider;
    public final Lazy backStackEntry;

    @Override
    public ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory b;

        Function0 provider = this.provider;

        if(provider != null){

            b = (ViewModelProvider.Factory)provider.invoke();

            if(b!=null){
                return b;
            }
        }

        // Reading the lazy value resolves the entry here, so a failed lookup surfaces only when no
        // custom factory was returned.
        NavBackStackEntry backStackEntry = (NavBackStackEntry) this.backStackEntry.getValue();
        Intrinsics.checkExpressionValueIsNotNull(backStackEntry, "backStackEntry");
        b = backStackEntry.getDefaultViewModelProviderFactory();
        Intrinsics.checkExpressionValueIsNotNull(b, "backStackEntry.defaultViewModelProviderFactory");
        return b;

    }
}
