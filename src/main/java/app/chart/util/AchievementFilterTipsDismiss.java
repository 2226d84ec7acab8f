package app.chart.util;

import android.content.SharedPreferences;

import app.billing.TipsController;
import app.account.viewmodel.OverviewViewModel;
import it.sephiroth.android.library.xtooltip.Tooltip;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Runs when the tap-to-filter tip shown after a goal is achieved is hidden: remembers in the
 * preferences that it was seen, so it is shown once only, and takes down the tab badge that showed
 * with it.
 */
public final class AchievementFilterTipsDismiss extends Lambda<Unit> implements Function1<Tooltip, Unit> {
    public final OverviewViewModel viewModel;
    public final TipsController controller;
    public final SharedPreferences preferences;

    public AchievementFilterTipsDismiss(OverviewViewModel viewModel, TipsController controller, SharedPreferences preferences) {
        super(1);
        this.viewModel = viewModel;
        this.controller = controller;
        this.preferences = preferences;
    }

    @Override
    public Unit invoke(Tooltip tooltip) {
        Intrinsics.checkNotNullParameter(tooltip, "it");
        preferences.edit().putBoolean("achievement_filter_tips", true).apply();
        viewModel.resetFlag.setValue(false);
        // This replaces the balloon's own hidden callback, so the controller is told here.
        controller.onDismiss();
        return Unit.INSTANCE;
    }
}
