package app.viewmodel.transaction;

import app.finance.model.Transaction;

import androidx.lifecycle.MediatorLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Forwards a Transaction into the given MediatorLiveData through its setValue method, setting its value.
 */
public final class TransactionValueSetter extends FunctionReferenceImpl implements Function1 {
    public TransactionValueSetter(MediatorLiveData liveData) {
        super(1, liveData, MediatorLiveData.class, "setValue", "setValue(Ljava/lang/Object;)V", 0);
    }

    @Override
    public Unit invoke(Object value) {
        ((MediatorLiveData) this.receiver).setValue(value);
        return Unit.INSTANCE;
    }
}
