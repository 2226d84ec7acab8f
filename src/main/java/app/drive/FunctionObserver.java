package app.drive;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Observer that passes each value on to a Kotlin function.
 */
public final class FunctionObserver implements Observer {

    /**
     * Each observed value is passed to this function; its result must not be null.
     */
    public final Function1 callback;

    public FunctionObserver(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object value) {
        Intrinsics.checkNotNullExpressionValue(callback.invoke(value), "invoke(...)");
    }

}
