/*
 * Calls V2 on client.g with 3, the package name from client.e_4, the stored type and token, and a
 * null, returning the reply as is; a RemoteException passes through to the caller.
 */
package e.b.a.a;

import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class g0 implements Callable {

    public final f a;

    public final String b;

    public final String c;

    public g0(f client, String type, String token) {
        this.a = client;
        this.b = type;
        this.c = token;
    }

    @Override
    public final Object call() throws RemoteException {
        f client = this.a;
        return client.g.V2(3, client.e_4.getPackageName(), this.b, this.c, null);
    }
}
