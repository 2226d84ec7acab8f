package app.viewmodel.transaction;

import o.q.s_2;

import r.p.b.l;
import r.p.c.j;

public final class CallbackObserver implements s_2 {
    public final l callback;

    public CallbackObserver(l callback) {
        this.callback = callback;
    }

    @Override
    public final void d(Object value) {
        // Runs the callback for every value the observer receives.
        j.e(this.callback.g(value), "invoke(...)");
    }
}
