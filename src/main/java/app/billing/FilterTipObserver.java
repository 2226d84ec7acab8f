/*
 * Shows a one-time filter tooltip under the selected tab once a list holds more than one item.
 * kind 0 follows the account count of its TipsController owner and kind 1 the transaction count.
 * Both pass the count through the same gates: more than one item, a selected tab titled with the
 * matching localized string, a preference key not yet true, and a tab view attached to a window.
 * When all pass, it builds a balloon with the controller as callback, raises the manager's
 * resetFlag, hooks a dismiss handler and shows the balloon.
 */
package app.billing;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.torvoria.savingsapp.R;

import app.chart.util.AccountFilterTipsDismiss;
import app.chart.util.BalloonHelper;
import app.chart.util.TransactionFilterTipsDismiss;
import app.account.viewmodel.OverviewViewModel;
import app.viewmodel.transaction.TransactionDisplay;
import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;
import it.sephiroth.android.library.xtooltip.Tooltip;
import kotlin.jvm.internal.Intrinsics;

public final class FilterTipObserver<T> implements Observer {
    /**
     * Values other than 0 and 1 reach the default branch, which throws a NullPointerException.
     */
    public final int kind;
    /**
     * Cast to TipsController on each use, so any other type fails with ClassCastException once a
     * count above one arrives.
     */
    public final Object owner;

    public FilterTipObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object t){
        Tooltip.Gravity gravity = Tooltip.Gravity.BOTTOM;

        switch (kind) {
            case 0:
                    Integer count = (Integer) t;
                    // A count of 0 or 1 shows nothing; with 2 accounts, 2 > 1 and the tab check
                    // follows. The initial 0 that TipsController seeds is delivered on
                    // registration and stops here.
                    if (count != null && count > 1){
                        TabLayout.Tab tab = ((TipsController)this.owner).selectedTab.getValue();
                        if (tab != null) {
                            if (Intrinsics.areEqual(tab.getText(), ((TipsController)this.owner).application.getString(R.string.account))) {
                                View view = tab.view;
                                OverviewViewModel accountManager = ((TipsController)this.owner).accountManager;
                                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(view.getContext());
                                boolean filterTips = pref.getBoolean("account_filter_tips", false);
                                // An absent key reads as false, so the tip is offered until the
                                // key holds true. A null window token means the tab view is
                                // detached, and then no balloon is shown.
                                if (!filterTips && view.getWindowToken() != null) {
                                    String context = view.getContext().getString(R.string.tap_to_filter);
                                    Tooltip balloon =BalloonHelper.createBalloon(view, context, ((TipsController)this.owner));
                                    // resetFlag is raised before the balloon is shown. The dismiss
                                    // handler receives the same manager, controller and
                                    // preferences.
                                    accountManager.resetFlag.setValue(true);
                                    balloon.doOnHidden(new AccountFilterTipsDismiss(accountManager, ((TipsController)this.owner), pref));
                                    balloon.show(view, gravity, false);
                                }
                            }
                        }
                    }
                    return;
                case 1:
                    Number count2 = (Integer) t;
                    if (count2 != null && (count2.intValue() > 1)){
                        TabLayout.Tab tab = ((TipsController)this.owner).selectedTab.getValue();
                        if (tab != null) {
                            // Same gates as case 0, but checked against the record title and the
                            // transaction_filter_tips key.
                            if (Intrinsics.areEqual(tab.getText(), ((TipsController)this.owner).application.getString(R.string.record))) {
                                View view = tab.view;
                                TransactionDisplay transactionManager = ((TipsController)this.owner).transactionManager;
                                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(view.getContext());
                                boolean filterTips = pref.getBoolean("transaction_filter_tips", false);
                                if (!filterTips && view.getWindowToken() != null) {
                                    String context = view.getContext().getString(R.string.tap_to_filter);
                                    Tooltip balloon =BalloonHelper.createBalloon(view, context, ((TipsController)this.owner));
                                    transactionManager.resetFlag.setValue(true);
                                    balloon.doOnHidden(new TransactionFilterTipsDismiss(transactionManager, ((TipsController)this.owner), pref));
                                    balloon.show(view, gravity, false);
                                }
                            }
                        }
                    }
                    return;
                default: throw null;
            }
        }
    }
