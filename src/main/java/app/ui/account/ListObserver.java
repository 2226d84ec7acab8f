/*
 * Observes a list value and submits each non-null list to the LinkAdapter; a null value is
 * ignored, so the adapter keeps showing its previous list.
 */
package app.ui.account;

import app.list.adapter.LinkAdapter;

import java.util.List;

import androidx.lifecycle.Observer;

public final class ListObserver<T> implements Observer {
    public final LinkAdapter target;

    public ListObserver(LinkAdapter linkAdapter) {
        this.target = linkAdapter;
    }

    @Override
    public void onChanged(Object value) {
        List list = (List) value;
        if (list != null) {
            this.target.submitList(list);
        }
    }
}
