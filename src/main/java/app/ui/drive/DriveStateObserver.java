/*
 * On each message event from the Drive view model, calls setLoadingState with true and false and
 * then refreshes the fragment. The event's value is never read.
 */
package app.ui.drive;

import androidx.lifecycle.Observer;

import com.torvoria.savingsapp.ui.drive.DriveFragment;

public final class DriveStateObserver<T> implements Observer<Object> {
    public final DriveFragment fragment;

    public DriveStateObserver(DriveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        DriveFragment.setLoadingState(fragment, true, false);
        DriveFragment.refreshState(fragment);
    }
}
