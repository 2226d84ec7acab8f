/*
 * Calls j1 on client.g with the stored version number, package name, sku, type, a null and the
 * extras, and returns the reply unchanged. The package name is read from client.e_4 when call
 * runs, and a RemoteException passes through to the caller.
 */
package e.b.a.a;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class f0 implements Callable {

    public final f a;

    public final int b;

    public final String c;

    public final String d;

    public final h e;

    public final Bundle f;

    public f0(f client, int apiVersion, String sku, String type, h params, Bundle extras) {
        this.a = client;
        this.b = apiVersion;
        this.c = sku;
        this.d = type;
        this.e = params;
        this.f = extras;
    }

    @Override
    public final Object call() throws RemoteException {
        f client = this.a;
        return client.g.j1(this.b, client.e_4.getPackageName(), this.c, this.d, null, this.f);
    }
}
