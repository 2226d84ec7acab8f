/*
 * Shows a tap-to-expand tooltip above an anchor view after layout, only while the
 * goal_detail_desc_tips default preference is false, and then unregisters itself.
 */
package app.billing;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewTreeObserver;

import com.torvoria.savingsapp.R;

import app.chart.util.BalloonHelper;
import it.sephiroth.android.library.xtooltip.Tooltip;

public final class GoalTipsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View anchor;

    public GoalTipsLayoutListener(View anchor) {
        this.anchor = anchor;
    }

    @Override
    public void onGlobalLayout() {
        View anchor = this.anchor;
        final String preference = "goal_detail_desc_tips";

        SharedPreferences preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(anchor.getContext());

        boolean condition;
        condition = preferences.getBoolean(preference, false);
        // Unlike the account tip, the seen flag is set here rather than on dismissal, and the
        // balloon is created with a null listener.
        if (!condition && anchor.getWindowToken() != null) {
            String tipText = anchor.getContext().getString(R.string.tap_to_expand);
            Tooltip balloon = BalloonHelper.createBalloon(anchor, tipText, null);

            // the tip is marked as shown before it is displayed
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(preference, true);
            editor.apply();
            balloon.show(anchor, Tooltip.Gravity.TOP, false);
        }
        // Removal runs on every path, so each registration checks at most once, even when the view
        // was detached and no tip was shown.
        this.anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
