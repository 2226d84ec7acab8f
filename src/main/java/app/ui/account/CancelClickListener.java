/*
 * Shared dialog button listener that does nothing; the dialog's own dismissal is the whole effect
 * of the press.
 */
package app.ui.account;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
