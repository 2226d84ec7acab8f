/*
 * Handles the date range picker's negative button by having the filter repository restore its
 * earlier time selection instead of applying a range.
 */
package app.ui.chart;

import android.view.View;

public final class ResetClickListener implements View.OnClickListener {
    public final ChartFragment fragment;

    public ResetClickListener(ChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getChartViewModel().goalProgress.repository.restoreTimeSelection();
    }
}
