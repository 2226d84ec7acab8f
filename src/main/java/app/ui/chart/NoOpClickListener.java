/*
 * A shared, stateless button handler that does nothing; used for Cancel so the dialog simply
 * closes.
 */
package app.ui.chart;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
