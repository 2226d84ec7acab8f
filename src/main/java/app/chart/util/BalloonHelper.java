package app.chart.util;

import android.content.Context;
import android.view.View;

import it.sephiroth.android.library.xtooltip.ClosePolicy;
import it.sephiroth.android.library.xtooltip.Tooltip;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a tooltip balloon anchored to a view, with callbacks forwarded to a listener.
 */
public final class BalloonHelper {

    public static final Tooltip createBalloon(View view, String message, BalloonCallback callback) {
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Tooltip.Builder builder = new Tooltip.Builder(context);
        Intrinsics.checkNotNullParameter(view, "view");
        // A zero offset is set beside the anchor view, so the anchor check in create() always
        // passes.
        builder.anchor(view, 0, 0, false);
        Intrinsics.checkNotNullParameter(message, "text");
        builder.text(message);
        builder.floatingAnimation(Tooltip.Animation.DEFAULT);
        ClosePolicy policy = ClosePolicy.TOUCH_INSIDE_CONSUME;
        Intrinsics.checkNotNullParameter(policy, "policy");
        builder.closePolicy(policy);
        builder.overlay(true);
        Tooltip balloon = builder.create();

        // Indexes 0, 1 and 2 report the balloon shown, hidden and failed, in that order.
        balloon.doOnShown(new BalloonCallbackAdapter(0, callback));
        balloon.doOnHidden(new BalloonCallbackAdapter(1, callback));
        balloon.doOnFailure(new BalloonCallbackAdapter(2, callback));
        return balloon;
    }

    public interface BalloonCallback {
        void onShown();
        void onFailure();
        void onHidden();
    }
}
