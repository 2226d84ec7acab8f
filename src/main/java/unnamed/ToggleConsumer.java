/*
 * Mirrors a stream of Boolean values onto a badge on one of the main activity's first three tabs.
 * The mode picks tab index 0, 1 or 2, and each non-null value goes with that tab and the activity
 * to the helper's applyBadge. Null values change nothing.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.torvoria.savingsapp.ui.main.MainActivity;

import app.chart.util.TabBadgeHelper;

public final class ToggleConsumer<T> implements Observer {
    public final Object helper;
    public final Object activity;
    public final int mode;

    /**
     * The second argument must be the MainActivity and the third the TabBadgeHelper. Both are cast
     * only when a non-null value arrives, so swapped arguments fail then with ClassCastException.
     */
    public ToggleConsumer(int i, Object obj, Object obj2) {
        this.mode = i;
        this.activity = obj;
        this.helper = obj2;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean bool;
        switch (this.mode) {
            case 0:
                bool = (Boolean) obj;
                if (bool != null) {
                    ((TabBadgeHelper) this.helper).applyBadge(((MainActivity) this.activity).getBinding().tabLayout.getTabAt(0), bool.booleanValue(), (MainActivity) this.activity);
                    return;
                }
                return;
            case 1:
                bool = (Boolean) obj;
                if (bool != null) {
                    ((TabBadgeHelper) this.helper).applyBadge(((MainActivity) this.activity).getBinding().tabLayout.getTabAt(1), bool.booleanValue(), (MainActivity) this.activity);
                    return;
                }
                return;
            case 2:
                bool = (Boolean) obj;
                if (bool != null) {
                    ((TabBadgeHelper) this.helper).applyBadge(((MainActivity) this.activity).getBinding().tabLayout.getTabAt(2), bool.booleanValue(), (MainActivity) this.activity);
                    return;
                }
                return;
            default:
                // Any mode other than 0, 1 or 2 throws a NullPointerException on the first change,
                // even for a null value.
                throw null;
        }
    }
}
