/*
 * Abstract binding for a progress screen. It exposes a progress bar, a status text and backup and
 * restore buttons, plus a DriveViewModel variable that a subclass sets through setProgressState.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.drive.DriveViewModel;

public abstract class ProgressBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final Button backupButton;
    public final Button restoreButton;
    public DriveViewModel mProgress;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Views arrive in the order backup button, progress bar, restore button, status text, which
     * differs from the order the fields are declared in.
     */
    public ProgressBinding(Object o, View view, int n, Button backupButton, ProgressBar progressBar, Button restoreButton, TextView statusText) {
        super(o, view, n);
        this.backupButton = backupButton;
        this.progressBar = progressBar;
        this.restoreButton = restoreButton;
        this.statusText = statusText;
    }

    public abstract void setProgressState(DriveViewModel progressState);
}
