/*
 * Adapts a Kotlin one-argument function to a LiveData Observer by passing each new value to it.
 */
package app.entry.viewmodel;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LambdaObserver implements Observer {
    public final Function1 function;

    public LambdaObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object value) {
        // If the function returns null, the check throws a NullPointerException.
        Intrinsics.checkNotNullExpressionValue(this.function.invoke(value), "invoke(...)");
    }
}
