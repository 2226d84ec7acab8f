/*
 * Handles OK in the chart filter popup by asking the shared view model's filter repository to
 * publish the current filter choices.
 */
package app.ui.chart;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final ChartFragment fragment;

    public ConfirmClickListener(ChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.getChartViewModel().goalProgress.repository.publish();
    }
}
