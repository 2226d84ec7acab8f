/*
 * Sets the held view back to full opacity, alpha 1, each time it runs.
 */
package app.chart.util;

import android.view.View;

public final class ResetAlphaRunnable
implements Runnable {
    public final View view;

    public ResetAlphaRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setAlpha(1.0f);
    }
}
