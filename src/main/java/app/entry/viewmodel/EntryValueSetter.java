package app.entry.viewmodel;

import app.finance.model.Account2;

import o.q.p_2;

import r.p.b.l;
import r.p.c.i;

/**
 * Forwards an Account2 into the given p_2 through its l method.
 */
public final class EntryValueSetter extends i implements l<Account2, r.l> {
    public EntryValueSetter(p_2 liveData) {
        super(1, liveData, p_2.class, "setValue", "setValue(Ljava/lang/Object;)V", 0);
    }

    @Override
    public Object g(Object value) {
        Account2 account = (Account2) value;
        ((p_2) this.f).l(account);
        return r.l.a;
    }
}
