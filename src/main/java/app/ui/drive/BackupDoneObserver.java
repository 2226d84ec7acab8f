/*
 * Reacts to the Drive view model's refresh event when a backup finishes. It shows a short
 * backup-done toast, then calls setLoadingState and refreshState on the fragment.
 */
package app.ui.drive;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.ui.drive.DriveFragment;

public final class BackupDoneObserver<T> implements Observer<Object> {
    public final DriveFragment fragment;

    public BackupDoneObserver(DriveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        Context context = fragment.getContext();
        Context messageContext = fragment.getContext();
        Toast.makeText(context,
                messageContext != null ? messageContext.getString(R.string.backup_done) : null,
                Toast.LENGTH_SHORT).show();
        // The flags passed here are the reverse of the ones DriveStateObserver passes.
        DriveFragment.setLoadingState(fragment, false, true);
        DriveFragment.refreshState(fragment);
    }
}
