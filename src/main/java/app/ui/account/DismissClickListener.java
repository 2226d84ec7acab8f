/*
 * Singleton dialog listener with an empty body, for buttons where closing the dialog is the whole
 * effect.
 */
package app.ui.account;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
