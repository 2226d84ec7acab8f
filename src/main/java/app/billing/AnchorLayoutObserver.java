/*
 * Hooks a global-layout listener onto each new anchor view, and kind chooses which listener. Kinds
 * 0 and 1 cast owner to TipsController and attach its account layout listener only while its
 * current tab equals the localized account title. Kinds 2 and 3 ignore owner and add a goal tip
 * listener.
 */
package app.billing;

import android.view.View;

import com.torvoria.savingsapp.R;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind is fixed at construction. Any value other than 0 to 3 reaches the default branch, which
 * throws a NullPointerException on the first change.
 */
public final class AnchorLayoutObserver<T> implements Observer {
    public final int kind;
    public final Object owner;
    public AnchorLayoutObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public final void onChanged(Object t){
        switch (kind) {
            case 0:
            {
                    final View view = (View) t;
                    // Null views are skipped. An account anchor posted while another tab is
                    // current gets no listener here; the currentTab observer in TipsController
                    // attaches one when the account tab is selected.
                    if (view != null) {
//                        accountAnchor
                        final String name = ((TipsController) owner).currentTab.getValue();
                        if (name != null && Intrinsics.areEqual(name, ((TipsController)owner).application.getString(R.string.account))) {
                            TipsController.attachLayoutListener(((TipsController) owner), view);
                        }
                    }
                    return;
                }
            case 1:
            {
                    final View view = (View) t;
                    if (view != null) {
//                        accountTabAnchor
                        final String name = ((TipsController) owner).currentTab.getValue();
                        if (name != null && Intrinsics.areEqual(name, ((TipsController)owner).application.getString(R.string.account))) {
                            TipsController.attachLayoutListener(((TipsController) owner), view);
                        }
                    }
                    return;
                }
            // Unlike kinds 0 and 1, there is no tab check: the listener is added for every
            // non-null view.
            case 2:
            {
                final View view = (View) t;
                if (view != null) {
//                        sheetAnchor
                    view.getViewTreeObserver().addOnGlobalLayoutListener(new GoalTipListener(view));
                }
                return;
            }
            case 3:
            {
                final View view = (View) t;
                    if (view != null) {
//                        footerAnchor
                        view.getViewTreeObserver().addOnGlobalLayoutListener((new GoalTipsLayoutListener(view)));
                    }
                    return;
                }
            default: throw null;
            }
        }
    }
