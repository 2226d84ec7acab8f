package app.ui.account;

import android.content.DialogInterface;

import app.ui.binding.RootViewModelBinding;

/**
 * On dismiss, clears the binding's lifecycle owner so the dialog's binding stops observing.
 */
public final class ClearOnDismissListener implements DialogInterface.OnDismissListener {
    public final RootViewModelBinding target;

    public ClearOnDismissListener(RootViewModelBinding binding) {
        this.target = binding;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.target.setLifecycleOwner(null);
    }
}
