/*
 * Forwards each non-null list emitted by the observed LiveData to the image adapter's submitList.
 * Null emissions are ignored.
 */
package app.ui.account;

import androidx.lifecycle.Observer;

import app.list.adapter.ImageAdapter;

import java.util.List;

public final class BudgetListObserver<T> implements Observer {
    public final ImageAdapter adapter;

    public BudgetListObserver(ImageAdapter imageAdapter) {
        this.adapter = imageAdapter;
    }

    @Override
    public void onChanged(Object obj) {
        List it = (List) obj;
        if (it != null) {
            this.adapter.submitList(it);
        }
    }
}
