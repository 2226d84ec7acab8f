/*
 * Wraps MediatorLiveData.setValue as a one-argument Kotlin function, so an Account2 source can
 * push values into that mediator.
 */
package app.entry.viewmodel;

import app.finance.model.Account2;

import androidx.lifecycle.MediatorLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Forwards an Account2 into the given MediatorLiveData through its setValue method.
 */
public final class EntryValueSetter extends FunctionReferenceImpl implements Function1 {
    public EntryValueSetter(MediatorLiveData liveData) {
        // Arity 1 and the JVM signature describe setValue; liveData becomes the receiver that
        // invoke casts and calls.
        super(1, liveData, MediatorLiveData.class, "setValue", "setValue(Ljava/lang/Object;)V", 0);
    }

    @Override
    public Unit invoke(Object value) {
        ((MediatorLiveData) this.receiver).setValue(value);
        // setValue has no result, so Unit is returned to satisfy Function1.
        return Unit.INSTANCE;
    }
}
