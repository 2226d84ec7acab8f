/*
 * Stores the context first, then builds a z from this object and the three listeners, so a is
 * already set if z reads it.
 */
package e.b.a.a;

import android.content.Context;

public final class a0 {
    public final Context a;
    public final z b;

    public a0(Context context, m_2 purchaseListener, c detailsListener, t_2 eventLogger) {
        this.a = context;
        b = new z(this, purchaseListener, detailsListener, eventLogger);
    }
}
