package app.chart.util;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a tooltip balloon anchored to a view, with callbacks forwarded to a listener.
 */
public final class BalloonHelper {

    public static final p.a.a.a.a.g createBalloon(View view, String message, BalloonCallback callback) {
        Context context = view.getContext();
        Intrinsics.e(context, "context");
        p.a.a.a.a.g.b builder = new p.a.a.a.a.g.b(context);
        Intrinsics.g(view, "view");
        builder.d = view;
        builder.k = false;
        // A zero offset is set beside the anchor view, so the anchor check below always passes.
        builder.a = new Point(0, 0);
        Intrinsics.g(message, "text");
        builder.c_3 = message;
        builder.h = p.a.a.a.a.g.a.d;
        p.a.a.a.a.c policy = p.a.a.a.a.c.c;
        Intrinsics.g(policy, "policy");
        builder.b = policy;
        v.a.a.d("closePolicy: " + policy);
        builder.g = true;
        if (builder.d == null && builder.a == null) {
            throw new IllegalArgumentException("missing anchor point or anchor view");
        }
        Context builderContext = builder.l;
        p.a.a.a.a.g balloon = new p.a.a.a.a.g(builderContext, builder, null);

        // Indexes 0, 1 and 2 send events to cancel, dismiss and confirm, in that order.
        balloon.M = new BalloonCallbackAdapter(0, callback);
        balloon.N = new BalloonCallbackAdapter(1, callback);
        balloon.L = new BalloonCallbackAdapter(2, callback);
        return balloon;
    }

    public interface BalloonCallback {
        void onCancel();
        void onConfirm();
        void onDismiss();
    }
}
