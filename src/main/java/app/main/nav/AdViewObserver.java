/*
 * Casts each emission to AdRequest and loads it into the adView of the activity's binding; a null
 * emission loads nothing. Each new request reloads the same banner view.
 */
package app.main.nav;

import androidx.lifecycle.Observer;

import com.google.android.gms.ads.AdRequest;
import com.torvoria.savingsapp.ui.main.MainActivity;

/**
 * {@link Observer} that loads the banner at the bottom of the main screen with each ad request
 * the view model emits.
 */
public final class AdViewObserver implements Observer<Object> {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     */
    public final MainActivity activity;

    /**
     * Initialize {@link AdViewObserver}.
     *
     * @param activity  Reference to the {@link MainActivity} that uses this object.
     */
    public AdViewObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // An emitted value of any other type throws ClassCastException here.
        AdRequest request = (AdRequest) obj;
        if (request != null) {
            activity.getBinding().adView.loadAd(request);
        }
    }
}
