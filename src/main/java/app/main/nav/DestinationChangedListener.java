/*
 * The NavController calls this after every destination change. It compares the new destination id
 * with R.id.home and applies the result twice: to the onHome LiveData and to the drawer lock mode.
 */
package app.main.nav;

import android.os.Bundle;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.ui.main.MainActivity;

/**
 * Shows the tabs and their pager only on the home destination; every other destination (forms,
 * onboarding, detail screens) is drawn by the nav host in their place, with the drawer locked
 * shut. The main binding shows the tabs while the view model's onHome flag is true.
 */
public final class DestinationChangedListener implements NavController.OnDestinationChangedListener {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     */
    public final MainActivity activity;

    /**
     * Initialize {@link DestinationChangedListener}.
     *
     * @param activity  Reference to the {@link MainActivity} that uses this object.
     */
    public DestinationChangedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        boolean home = destination.getId() == R.id.home;
        // setValue requires the main thread, which is where NavController delivers destination
        // changes.
        activity.getViewModel().onHome.setValue(home);
        // LOCK_MODE_UNLOCKED restores swiping the drawer open once the user returns home.
        activity.getBinding().drawerLayout.setDrawerLockMode(home ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
}
