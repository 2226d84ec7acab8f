/*
 * Shows a one-time tooltip below an anchor view once layout has run, but only while the
 * TipsController's selected tab reads as the account tab. Whether the tip was already seen is read
 * from the add_transaction_tips default preference, and the listener unregisters itself once it
 * has made that decision.
 */
package app.billing;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.tabs.TabLayout;
import com.torvoria.savingsapp.R;

import app.chart.util.AddTransactionTipsDismiss;
import app.chart.util.BalloonHelper;
import it.sephiroth.android.library.xtooltip.Tooltip;

import kotlin.jvm.internal.Intrinsics;

public final class AccountTipsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TipsController owner;
    public final View anchor;
    public final TipsController tipListener;

    public AccountTipsLayoutListener(TipsController owner, View anchor, TipsController tipListener) {
        this.owner = owner;
        this.anchor = anchor;
        this.tipListener = tipListener;
    }

    @Override
    public void onGlobalLayout() {
        TabLayout.Tab selectedTab = this.owner.selectedTab.getValue();
        // With no selected tab, or a tab other than the account tab, the method returns before
        // removing itself, so it keeps checking on later layout passes until the account tab is
        // selected.
        if (selectedTab != null) {

            // The account tab is matched by its displayed text against the localized account
            // string.
            boolean condition = Intrinsics.areEqual(selectedTab.getText(), this.owner.application.getString(R.string.account));
            if (!condition)
                return;
            View anchor = this.anchor;
            TipsController listener = this.tipListener;

            SharedPreferences preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(anchor.getContext());
            condition = preferences.getBoolean("add_transaction_tips", false);
            // A null window token means the anchor is not attached to a window; then no balloon is
            // shown, yet the listener is still removed below, so the tip is not retried by this
            // instance.
            if (!condition && anchor.getWindowToken() != null) {
                String tipString = anchor.getContext().getString(R.string.tap_to_create_transaction);
                Tooltip balloon = BalloonHelper.createBalloon(anchor, tipString, listener);

                // Nothing is written to the preference here; the handler built from the listener
                // and preferences runs when the balloon is hidden.
                balloon.doOnHidden(new AddTransactionTipsDismiss(listener, preferences));
                balloon.show(anchor, Tooltip.Gravity.BOTTOM, false);
            }
            this.anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
