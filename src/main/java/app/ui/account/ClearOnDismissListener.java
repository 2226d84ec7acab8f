package app.ui.account;

import android.content.DialogInterface;

import app.ui.binding.ItemBinding3;

/**
 * On dismiss, clears the binding's lifecycle owner so the dialog's binding stops observing.
 */
public final class ClearOnDismissListener implements DialogInterface.OnDismissListener {
    public final ItemBinding3 target;

    public ClearOnDismissListener(ItemBinding3 itemBinding3) {
        this.target = itemBinding3;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.target.setLifecycleOwner(null);
    }
}
