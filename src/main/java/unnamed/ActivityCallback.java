/*
 * Reacts to each change of an observed value by navigating from the main activity's home
 * destination. Mode 0 goes to the rate-offer action, and mode 1 goes to the purchase offer
 * carrying the stored price. The emitted value is ignored, and nothing happens unless the activity
 * is at its home destination.
 */
package unnamed;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.lifecycle.Observer;

import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.ui.main.MainActivity;

import app.main.nav.ActionHomeToPurchaseOffer;

public final class ActivityCallback<T> implements Observer<Object> {
    public final Object activity;
    public final int mode;

    public ActivityCallback(int i, Object obj) {
        this.mode = i;
        this.activity = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.mode;
        if (i == 0) {
            int initMarker = MainActivity.DEFAULT_VALUE;
            if (((MainActivity) this.activity).isHomeDestination()) {
                ((MainActivity) this.activity).getNavController().navigate(new ActionOnlyNavDirections(R.id.action_home_to_rateOffer));
            }
        } else if (i != 1) {
            // A mode other than 0 or 1 throws a NullPointerException on the first change, not at
            // construction.
            throw null;
        } else {
            int initMarker = MainActivity.DEFAULT_VALUE;
            if (((MainActivity) this.activity).isHomeDestination()) {
                // The price is read afresh on each change, so the latest stored value is the one
                // passed to the offer.
                String message = ((MainActivity) this.activity).getViewModel().preferences.price;
                // With no price from the store, the localized go_premium string is passed to the
                // purchase offer instead.
                if (message == null) {
                    message = ((MainActivity) this.activity).getString(R.string.go_premium);
                }
                ((MainActivity) this.activity).getNavController().navigate(new ActionHomeToPurchaseOffer(message, null));
            }
        }
    }
}
