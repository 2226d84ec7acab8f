/*
 * On each change of the observed LiveData, detaches and reattaches the adapter and layout manager
 * on the RecyclerView, then tells the adapter that every row has changed.
 */
package app.ui.account;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.adapter.AccountListAdapter;

public final class RecyclerBindObserver<T> implements Observer<Object> {
    public final AccountListAdapter adapter;
    public final LinearLayoutManager layoutManager;
    public final RecyclerView view;

    public RecyclerBindObserver(RecyclerView recyclerView, AccountListAdapter accountListAdapter, LinearLayoutManager linearLayoutManager) {
        this.view = recyclerView;
        this.adapter = accountListAdapter;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public final void onChanged(Object obj) {
        // Clearing both first makes the RecyclerView drop its current views and layout before the
        // same adapter and layout manager are attached again.
        view.setAdapter(null);
        view.setLayoutManager(null);
        view.setAdapter(adapter);
        view.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();
    }
}
