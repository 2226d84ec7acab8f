/*
 * Adapts a balloon's shown, hidden and failure events to one BalloonCallback through a single
 * Function1 class, where the index given at construction decides which callback method invoke
 * calls.
 */
package app.chart.util;

import it.sephiroth.android.library.xtooltip.Tooltip;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BalloonCallbackAdapter
extends Lambda<Unit>
implements Function1<Tooltip, Unit> {
    public final int index;
    /**
     * Must be null or a BalloonCallback, since each case casts it before checking it for null.
     */
    public final Object callback;

    public BalloonCallbackAdapter(int n2, Object object) {
        super(1);
        this.index = n2;
        this.callback = object;
    }

    @Override
    public final Unit invoke(Tooltip object) {
        // Index 0 calls onShown, 1 calls onHidden and 2 calls onFailure. A null callback makes
        // each case do nothing, and any other index throws a NullPointerException from throw null.
        switch (this.index) {
            case 2: {
                Intrinsics.checkNotNullParameter(object, "it");
                BalloonHelper.BalloonCallback listener = (BalloonHelper.BalloonCallback) this.callback;
                if (listener == null) break;
                listener.onFailure();
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(object, "it");
                BalloonHelper.BalloonCallback listener = (BalloonHelper.BalloonCallback) this.callback;
                if (listener == null) break;
                listener.onHidden();
                break;
            }
            case 0: {
                Intrinsics.checkNotNullParameter(object, "it");
                BalloonHelper.BalloonCallback listener = (BalloonHelper.BalloonCallback) this.callback;
                if (listener == null) break;
                listener.onShown();
                break;
            }
            default:
                throw null;
        }
        return Unit.INSTANCE;
    }
}
