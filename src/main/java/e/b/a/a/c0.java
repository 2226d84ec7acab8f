/*
 * When run, passes o.t.m_2.A(24, 7, s_2.k) to the a method of client.f, then gives the listener
 * that same s_2.k result together with a new empty list.
 */
package e.b.a.a;

import java.util.ArrayList;

public final class c0 implements Runnable {

    public final f e_4;

    public final k f;

    public c0(f client, k listener) {
        this.e_4 = client;
        this.f = listener;
    }

    @Override
    public final void run() {
        f client = this.e_4;
        k listener = this.f;
        t_2 logger = client.f;
        i result = s_2.k;
        logger.a(o.t.m_2.A(24, 7, result));
        listener.a(result, new ArrayList<>());
    }
}
