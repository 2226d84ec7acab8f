/*
 * Each change notifies only its own field id, so bindings on the expanded flag don't refresh when
 * the position changes, and the reverse is also true. The toggle methods take a View so that data
 * binding can use them as click handlers.
 */
package app.ui.expand;

import android.view.View;

import androidx.databinding.BaseObservable;

/**
 * Whether a row's children (a category's accounts, a wallet's budgets, a transaction's actions, a
 * goal's image) are shown, and the height the goal-detail image takes. The bindings listen to
 * field 10 (expanded) and field 12 (position).
 */
public final class ChildExpand extends BaseObservable {
    /**
     * A direct write to this field notifies no one; call toggleExpand when bound views must
     * refresh.
     */
    public boolean expanded;
    public int position;

    public ChildExpand(boolean expanded) {
        this.expanded = expanded;
    }

    /** Shows the children when hidden and hides them when shown. */
    public final void toggleExpand(View view) {
        this.expanded = !this.expanded;
        notifyPropertyChanged(10);
    }

    /** The row-click form of toggleExpand. */
    public final void toggle(View view) {
        toggleExpand(view);
    }

    public final void setPosition(int position) {
        this.position = position;
        notifyPropertyChanged(12);
    }
}
