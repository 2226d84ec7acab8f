/*
 * When run, passes o.t.m_2.A(24, 3, s_2.k) to the a method of client.f, then hands the same s_2.k
 * result to the listener.
 */
package e.b.a.a;

public final class e0 implements Runnable {

    public final f e_4;

    public final b f;

    public e0(f client, b listener) {
        this.e_4 = client;
        this.f = listener;
    }

    @Override
    public final void run() {
        f client = this.e_4;
        b listener = this.f;
        t_2 logger = client.f;
        i result = s_2.k;
        logger.a(o.t.m_2.A(24, 3, result));
        listener.a(result);
    }
}
