/*
 * Shows each non-null file name sent on the Drive view model's file name events as a short toast.
 * Null values are skipped.
 */
package app.ui.drive;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.torvoria.savingsapp.ui.drive.DriveFragment;

public final class ToastObserver<T> implements Observer<Object> {
    public final DriveFragment fragment;

    public ToastObserver(DriveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        String fileName = (String) value;
        if (fileName != null) {
            Toast.makeText(fragment.getContext(), fileName, Toast.LENGTH_SHORT).show();
        }
    }
}
