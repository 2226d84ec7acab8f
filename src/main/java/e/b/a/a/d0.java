/*
 * Calls G3 on client.g with 9, the package name from client.e_4, the token from params.a and a
 * Bundle carrying the client's billing library version. It then reports an i, built from the
 * reply's response code and debug message, to the listener. If that block throws, the error is
 * logged, o.t.m_2.A(28, 3, s_2.j) goes to client.f, and the listener gets s_2.j instead. call
 * returns null on both paths, so the outcome reaches callers only through the listener.
 */
package e.b.a.a;

import android.os.Bundle;

import e.d.b.b.f.i.l2;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class d0 implements Callable {

    public final f a;

    public final a b;

    public final b c;

    public d0(f client, a params, b listener) {
        this.a = client;
        this.b = params;
        this.c = listener;
    }

    @Override
    public final Object call() {
        f client = this.a;
        a params = this.b;
        b listener = this.c;
        // Throws at once if client is null, before any remote call is made.
        Objects.requireNonNull(client);
        Bundle response;
        try {
            l2 service = client.g;
            String packageName = client.e_4.getPackageName();
            String token = params.a;
            String billingVersion = client.b;
            Bundle extras = new Bundle();
            extras.putString("playBillingLibraryVersion", billingVersion);
            response = service.G3(9, packageName, token, extras);
        } catch (Exception ex) {
            e.d.b.b.f.i.u_2.f("BillingClient", "Error acknowledge purchase!", ex);
            t_2 logger = client.f;
            i errorResult = s_2.j;
            logger.a(o.t.m_2.A(28, 3, errorResult));
            listener.a(errorResult);
            return null;
        }

        // Both values are read from the reply Bundle under the "BillingClient" tag and copied into
        // a fresh i.
        int responseCode = e.d.b.b.f.i.u_2.a(response, "BillingClient");
        String debugMessage = e.d.b.b.f.i.u_2.c(response, "BillingClient");
        i result = new i();
        result.a_4 = responseCode;
        result.b = debugMessage;
        listener.a(result);
        return null;
    }
}
