package app.transaction.fragment;

import android.view.View;

import app.billing.TipsController;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes the clicked view to the tips controller as the anchor for a tip.
 */
public final class ViewClickHandler extends r.p.c.k implements r.p.b.l<View, r.l> {

    public final TransactionListFragment fragment;

    public ViewClickHandler(TransactionListFragment transactionListFragment) {
        super(1);
        this.fragment = transactionListFragment;
    }

    public Object g(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "view");
        TipsController tipsController = this.fragment.getViewModel().tipsController;
        Objects.requireNonNull(tipsController);
        Intrinsics.checkNotNullParameter(view, "view");
        tipsController.recordAnchor.l(view);
        return r.l.a;
    }
}
