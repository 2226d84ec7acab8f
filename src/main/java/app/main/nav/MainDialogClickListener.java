package app.main.nav;

import android.content.DialogInterface;

import com.torvoria.savingsapp.ui.main.MainActivity;

/**
 * Dialog click listener that resets the dialog state of the
 * view model of the {@link MainActivity}.
 */
public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     * @see MainActivity
     */
    public final MainActivity activity;

    /**
     * Initialize {@link MainDialogClickListener}.
     *
     * @param activity  Reference to the {@link MainActivity} that uses this object.
     */
    public MainDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int defaultValue = MainActivity.DEFAULT_VALUE;
        // Only the view model state changes; closing the dialog is left to the dialog itself.
        activity.getViewModel().state.reset();
    }
}
