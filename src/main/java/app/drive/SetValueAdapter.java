package app.drive;

import app.finance.model.Account2;

import java.util.List;

import o.q.p_2;

import r.p.b.l;
import r.p.c.i;

/**
 * Function reference that passes each list on to the given p_2.
 */
public final class SetValueAdapter extends i implements l<List<? extends Account2>, r.l> {

    /**
     * Binds to setValue, so values must be delivered on the main thread.
     */
    public SetValueAdapter(p_2 liveData) {
        super(1, liveData, p_2.class, "setValue", "setValue(Ljava/lang/Object;)V", 0);
    }

    @Override
    public Object g(Object value) {
        List list = (List) value;
        ((p_2) f).l(list);
        return r.l.a;
    }

}
