/*
 * Ties a fixed position to a click handler, so one shared callback can serve many views and learn
 * which position and view were clicked.
 */
package app.ui.listeners;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public final ItemClickCallback callback;

    public final int position;

    public ItemClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }
}
