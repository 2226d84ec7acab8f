/*
 * Reacts to each emission of the account source according to a kind fixed at construction,
 * ignoring null lists. Kind 0 refilters the owner's accounts. Kind 1 launches a SummaryCalculator
 * coroutine in the owner's scope with the list. Both kinds cast owner to OverviewViewModel.
 */
package app.account.viewmodel;

import androidx.lifecycle.Observer;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Observer of the account source: kind 0 filters the accounts, kind 1 launches
 * the summary calculation in the owner's scope.
 */
public final class SourceObserver<T> implements Observer<Object> {
    public final int kind;
    public final Object owner;

    public SourceObserver(int i, Object thisRef) {
        this.kind = i;
        this.owner = thisRef;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        if (i == 0) {
            List list = (List) obj;
            if (list != null) {
                ((OverviewViewModel) this.owner).filterAccounts(list);
            }
        } else if (i == 1) {
            List list = (List) obj;
            if (list != null) {
                OverviewViewModel overviewViewModel = (OverviewViewModel) this.owner;
                // Each non-null emission starts a new coroutine without cancelling earlier ones;
                // cancelling the owner's job cancels them all.
                BuildersKt.launch(overviewViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SummaryCalculator(overviewViewModel, list, null));
            }
        } else {
            throw null;
        }
    }
}
