package app.viewmodel.transaction;

import app.finance.model.Transaction;

import o.q.p_2;

import r.p.b.l;
import r.p.c.i;

/**
 * Forwards a Transaction into the given p_2 through its l method, setting its value.
 */
public final class TransactionValueSetter extends i implements l<Transaction, r.l> {
    public TransactionValueSetter(p_2 liveData) {
        super(1, liveData, p_2.class, "setValue", "setValue(Ljava/lang/Object;)V", 0);
    }

    @Override
    public Object g(Object value) {
        Transaction transaction = (Transaction) value;
        ((p_2) this.f).l(transaction);
        return r.l.a;
    }
}
