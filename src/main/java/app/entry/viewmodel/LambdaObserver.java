package app.entry.viewmodel;

import o.q.s_2;

import r.p.b.l;
import r.p.c.j;

public final class LambdaObserver implements s_2 {
    public final l function;

    public LambdaObserver(l function) {
        this.function = function;
    }

    @Override
    public final void d(Object value) {
        // Runs the wrapped function for each value the observer receives.
        j.e(this.function.g(value), "invoke(...)");
    }
}
