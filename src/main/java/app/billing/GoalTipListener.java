package app.billing;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewTreeObserver;

import com.torvoria.savingsapp.R;

import app.chart.util.BalloonHelper;
import it.sephiroth.android.library.xtooltip.Tooltip;

import kotlin.jvm.internal.Intrinsics;

/**
 * A [ViewTreeObserver.OnGlobalLayoutListener] which shows a balloon tip pointing to the provided
 * [anchor] view once. The listener detaches itself after the first layout pass.
 */
public final class GoalTipListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View anchor;

    public GoalTipListener(View anchor) {
        this.anchor = anchor;
    }

    @Override
    public void onGlobalLayout() {
        final View anchor = this.anchor;

        // Reading the flag first lets the tip show at most once across all layouts and screens
        // that share these preferences.
        SharedPreferences preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(anchor.getContext());

        if (!preferences.getBoolean("goal_detail_image_tips", false)) {
            // A null window token means the view hasn't been attached to a window yet.
            if (anchor.getWindowToken() != null) {
                String content = anchor.getContext().getString(R.string.tap_to_expand);
                Intrinsics.checkNotNullExpressionValue(content, "anchor.context.getString(R.string.tap_to_expand)");
                Tooltip balloon = BalloonHelper.createBalloon(anchor, content, null);

                // The flag is saved before the balloon is shown, so a failure while showing still
                // keeps the tip from coming back.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("goal_detail_image_tips", true);
                editor.apply();

                // CENTER with false places the balloon in the middle of the anchor.
                balloon.show(anchor, Tooltip.Gravity.CENTER, false);
            }
        }

        // Detach the listener
        this.anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
