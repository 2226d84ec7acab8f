/*
 * Observer that forwards each value to a Kotlin function and requires that its result is not null.
 */
package app.viewmodel.transaction;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackObserver implements Observer {
    public final Function1 callback;

    public CallbackObserver(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object value) {
        // A null result from the callback makes this check throw a NullPointerException.
        Intrinsics.checkNotNullExpressionValue(this.callback.invoke(value), "invoke(...)");
    }
}
