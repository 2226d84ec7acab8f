package app.drive;

import o.q.s_2;

import r.p.b.l;
import r.p.c.j;

/**
 * Observer that passes each value on to a Kotlin function.
 */
public final class FunctionObserver implements s_2 {

    /**
     * Each observed value is passed to this function; its result must not be null.
     */
    public final l callback;

    public FunctionObserver(l callback) {
        this.callback = callback;
    }

    @Override
    public final void d(Object value) {
        j.e(callback.g(value), "invoke(...)");
    }

}
