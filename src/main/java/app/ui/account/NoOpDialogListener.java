/*
 * Dialog click listener with an empty body, exposed as one shared static instance for buttons that
 * need no action.
 */
package app.ui.account;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener instance = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
