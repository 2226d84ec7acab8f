/*
 * Dialog button listener whose click does nothing; the static instance lets callers share one
 * object.
 */
package app.ui.account;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
