/*
 * When run, passes o.t.m_2.A(24, 9, s_2.k) to the a method of client.f, then gives the listener
 * that result together with e.d.b.b.f.i.b.i.
 */
package e.b.a.a;

import e.d.b.b.f.i.l4;

public final class h0 implements Runnable {

    public final f e_4;

    public final l f;

    public h0(f client, l listener) {
        this.e_4 = client;
        this.f = listener;
    }

    @Override
    public final void run() {
        f client = this.e_4;
        l listener = this.f;
        t_2 logger = client.f;
        i result = s_2.k;
        logger.a(o.t.m_2.A(24, 9, result));
        // Value is read but not used.
        e.d.b.b.f.i.h list = l4.f;
        listener.a(result, e.d.b.b.f.i.b.i);
    }
}
