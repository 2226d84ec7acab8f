package app.transaction.fragment;

import android.content.DialogInterface;

/**
 * Shared listener for buttons that only need the dialog to close.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {

    public static final  NoOpClickListener INSTANCE = new  NoOpClickListener();

    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
