package app.main.nav;

import android.net.ConnectivityManager;
import android.net.Network;

import com.torvoria.savingsapp.ui.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Network callback that listens to internet connection status events and
 * updates the online flag of the view model of this Activity.
 *
 * @see ConnectivityManager.NetworkCallback
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     */
    public final MainActivity activity;

    /**
     * Initialize {@link NetworkStateCallback}.
     *
     * @param activity  Reference to the {@link MainActivity}.
     */
    public NetworkStateCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs when there is an internet connection available.
     *
     * @param network   Network that emits internet availability.
     */
    @Override
    public void onAvailable(@NotNull Network network) {
        // Kotlin null check on the parameter; a null network throws before the super call.
        Intrinsics.checkNotNullParameter(network, "network");
        super.onAvailable(network);
        // Mark the main activity as online.
        int defaultValue = MainActivity.DEFAULT_VALUE;
        // The online flag is written from the callback thread, not the main thread.
        activity.getViewModel().online = true;
    }

    /**
     * Runs when the internet connection is lost.
     *
     * @param network   Network that emits internet availability.
     */
    @Override
    public void onLost(@NotNull Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        // Losing any one network sets the flag false, even if another network is still available.
        super.onLost(network);
        // Mark the main activity as offline.
        int defaultValue = MainActivity.DEFAULT_VALUE;
        // Set on every loss; a later onAvailable sets it back to true.
        activity.getViewModel().online = false;
    }
}
