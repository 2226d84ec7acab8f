package app.ui.filter;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

/**
 * The sort choice of the account list's filter-and-sort dialog: the texts of the chosen sort key
 * and direction, as the dialog's spinner and radio buttons show them. The dialog's OK button turns
 * them back into indices and hands those to the listener.
 */
public final class SelectionState {
    public final Context context;
    public final MutableLiveData<String> sortBy = new MutableLiveData<>();
    public final MutableLiveData<String> sortOrder = new MutableLiveData<>();
    public OnSelectionChangeListener listener;

    public SelectionState(Context context) {
        this.context = context;
    }

    public interface OnSelectionChangeListener {
        /** sortIndex 0-5 (title, fund, cost, progress, end date, next schedule); direction 1 asc, 2 desc. */
        void onSelectionChanged(int sortIndex, int direction);
    }
}
