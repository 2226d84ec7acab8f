/*
 * Passes a clicked view to the tips controller by storing it as the value of
 * tipsController.recordAnchor, where whatever reads that holder receives it. Unit is always
 * returned.
 */
package app.transaction.fragment;

import android.view.View;

import app.billing.TipsController;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ViewClickHandler extends Lambda<Unit> implements Function1<View, Unit> {

    public final TransactionListFragment fragment;

    public ViewClickHandler(TransactionListFragment transactionListFragment) {
        super(1);
        this.fragment = transactionListFragment;
    }

    public Unit invoke(View obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "view");
        // The view model must hold a tips controller, or requireNonNull throws.
        TipsController tipsController = this.fragment.getViewModel().tipsController;
        Objects.requireNonNull(tipsController);
        Intrinsics.checkNotNullParameter(view, "view");
        tipsController.recordAnchor.setValue(view);
        return Unit.INSTANCE;
    }
}
