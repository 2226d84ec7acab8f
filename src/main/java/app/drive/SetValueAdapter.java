/*
 * The bound receiver is cast back to MediatorLiveData for setValue, which LiveData allows only on
 * the main thread.
 */
package app.drive;

import app.finance.model.Account2;

import java.util.List;

import androidx.lifecycle.MediatorLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference that passes each list on to the given MediatorLiveData.
 */
public final class SetValueAdapter extends FunctionReferenceImpl implements Function1 {

    public SetValueAdapter(MediatorLiveData liveData) {
        // The name and JVM signature identify the referenced setValue method.
        super(1, liveData, MediatorLiveData.class, "setValue", "setValue(Ljava/lang/Object;)V", 0);
    }

    @Override
    public Unit invoke(Object value) {
        ((MediatorLiveData) receiver).setValue(value);
        return Unit.INSTANCE;
    }

}
