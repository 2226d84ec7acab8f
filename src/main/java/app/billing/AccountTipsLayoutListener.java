package app.billing;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.tabs.TabLayout;
import com.torvoria.savingsapp.R;

import app.chart.util.AddTransactionTipsDismiss;
import app.chart.util.BalloonHelper;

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
        TabLayout.Tab selectedTab = this.owner.selectedTab.d();
        if (selectedTab != null) {

            boolean condition = Intrinsics.areEqual(selectedTab.b, this.owner.application.getString(R.string.account));
            if (!condition)
                return;
            View anchor = this.anchor;
            TipsController listener = this.tipListener;

            SharedPreferences preferences = o.t.j.a(anchor.getContext());
            condition = preferences.getBoolean("add_transaction_tips", false);
            if (!condition && anchor.getWindowToken() != null) {
                String tipString = anchor.getContext().getString(R.string.tap_to_create_transaction);
                p.a.a.a.a.g balloon = BalloonHelper.createBalloon(anchor, tipString, listener);

                balloon.N = new AddTransactionTipsDismiss(listener, preferences);
                balloon.f(anchor, p.a.a.a.a.g.c.BOTTOM, false);
            }
            this.anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
