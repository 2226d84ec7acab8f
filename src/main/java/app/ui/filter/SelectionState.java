/*
 * Holds the dialog's sort key and direction as LiveData texts, plus the listener the dialog calls
 * with indices. Setting sortBy to the first sort key also resets sortOrder to the ascending text,
 * while any other key leaves the direction as it was.
 */
package app.ui.filter;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.torvoria.savingsapp.R;

/**
 * The sort choice of the account list's filter-and-sort dialog: the texts of the chosen sort key
 * and direction, as the dialog's spinner and radio buttons show them. The dialog's OK button turns
 * them back into indices and hands those to the listener.
 */
public final class SelectionState {
    /**
     * Used only to resolve the sort-key array and the ascending text.
     */
    public final Context context;
    /**
     * The dialog opens on the first key with Ascending checked, and its spinner reports that key at
     * once: that report puts the direction back to Ascending, so OK applies what the dialog shows.
     */
    public final MutableLiveData<String> sortBy = new MutableLiveData<String>() {
        @Override
        public void setValue(String value) {
            super.setValue(value);
            if (context.getResources().getStringArray(R.array.sort_by)[0].equals(value)) {
                // The direction is set after the key, so an observer of sortOrder sees the reset
                // only after sortBy has already changed.
                sortOrder.setValue(context.getString(R.string.asc));
            }
        }
    };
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
