/*
 * Passes each new list of chart slices to the pie legend adapter. Null values are skipped, so the
 * adapter keeps the last list it received.
 */
package app.ui.chart;

import androidx.lifecycle.Observer;

import app.list.adapter.PieLegendAdapter;

import java.util.List;

public final class LegendAdapterObserver<T> implements Observer<Object> {
    public final PieLegendAdapter adapter;

    public LegendAdapterObserver(PieLegendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(Object value) {
        List list = (List) value;
        if (list != null) {
            adapter.submitList(list);
        }
    }
}
