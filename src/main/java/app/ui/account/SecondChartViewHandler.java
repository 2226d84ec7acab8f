/*
 * Publishes the root view of the second chart item as the account anchor on the fragment's tips
 * controller, letting observers of accountAnchor attach a tip to that view. It mirrors
 * FirstChartViewHandler but writes a different anchor field, so the two tips can point at separate
 * views.
 */
package app.ui.account;

import android.view.View;

import app.billing.TipsController;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SecondChartViewHandler extends Lambda<Unit> implements Function2<View, Integer, Unit> {
    public final AccountsFragment fragment;

    public SecondChartViewHandler(AccountsFragment accountFragment) {
        super(2);
        this.fragment = accountFragment;
    }

    @Override
    public Unit invoke(View root, Integer position) {
        View view = (View) root;
        ((Number) position).intValue();
        Intrinsics.checkNotNullParameter(view, "root");
        AccountsFragment accountFragment = this.fragment;
        int initialIndex = AccountsFragment.INITIAL_INDEX;
        TipsController tipsController = accountFragment.getViewModel().tipsController;
        Objects.requireNonNull(tipsController);
        Intrinsics.checkNotNullParameter(view, "view");
        tipsController.accountAnchor.setValue(view);
        return Unit.INSTANCE;
    }
}
