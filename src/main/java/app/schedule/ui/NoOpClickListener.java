/*
 * Shared, stateless click listener with an empty body, for dialog buttons whose default dismissal
 * is enough.
 */
package app.schedule.ui;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
