/*
 * Shows a short sign-in-failed toast when the sign-in task fails. The exception is not inspected
 * or logged, and the toast text is null if the fragment has no context.
 */
package app.ui.drive;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.ui.drive.DriveFragment;

public final class SignInFailureListener implements OnFailureListener {
    public final DriveFragment fragment;

    public SignInFailureListener(DriveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Exception e) {
        Context context = fragment.getContext();
        Context messageContext = fragment.getContext();
        Toast.makeText(context,
                messageContext != null ? messageContext.getString(R.string.sign_in_failed) : null,
                Toast.LENGTH_SHORT).show();
    }
}
