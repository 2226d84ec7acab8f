// Stand-in for the androidx.databinding runtime (databinding-adapters is not served), written from its callers.
package androidx.databinding.adapters;

import android.widget.AbsSpinner;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Binding adapter for a spinner's entries. */
public class AbsSpinnerBindingAdapter {
    /**
     * Shows the entries in the spinner (a plain text item each), keeping the current adapter when
     * it already holds the same entries; null removes the adapter.
     */
    public static <T extends CharSequence> void setEntries(AbsSpinner view, List<T> entries) {
        if (entries == null) {
            view.setAdapter(null);
            return;
        }
        if (sameEntries(view.getAdapter(), entries)) {
            return;
        }
        // The list is copied, so later changes to it never reach the spinner; the library's
        // adapter keeps the list and follows ObservableList changes.
        ArrayAdapter<T> adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item, new ArrayList<>(entries));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        view.setAdapter(adapter);
    }

    private static boolean sameEntries(SpinnerAdapter adapter, List<?> entries) {
        if (!(adapter instanceof ArrayAdapter) || adapter.getCount() != entries.size()) {
            return false;
        }
        for (int i = 0; i < entries.size(); i++) {
            Object shown = adapter.getItem(i);
            if (shown == null ? entries.get(i) != null : !shown.equals(entries.get(i))) {
                return false;
            }
        }
        return true;
    }
}
