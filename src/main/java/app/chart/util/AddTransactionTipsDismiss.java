package app.chart.util;

import android.content.SharedPreferences;

import app.billing.TipsController;
import it.sephiroth.android.library.xtooltip.Tooltip;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Runs when the tap-to-create-transaction tip is hidden: remembers in the preferences that it was
 * seen, so it is shown once only.
 */
public final class AddTransactionTipsDismiss extends Lambda<Unit> implements Function1<Tooltip, Unit> {
    public final TipsController controller;
    public final SharedPreferences preferences;

    public AddTransactionTipsDismiss(TipsController controller, SharedPreferences preferences) {
        super(1);
        this.controller = controller;
        this.preferences = preferences;
    }

    @Override
    public Unit invoke(Tooltip tooltip) {
        Intrinsics.checkNotNullParameter(tooltip, "it");
        preferences.edit().putBoolean("add_transaction_tips", true).apply();
        // This replaces the balloon's own hidden callback, so the controller is told here.
        controller.onDismiss();
        return Unit.INSTANCE;
    }
}
