/*
 * Stateless singleton listener for a dialog button that needs no action beyond the dialog's
 * default dismissal.
 */
package app.ui.account;

import android.content.DialogInterface;

public final class CancelSelectionListener implements DialogInterface.OnClickListener {
    public static final CancelSelectionListener INSTANCE = new CancelSelectionListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
