/*
 * Reacts to the billing answer for the remove-ads product. A null answer is ignored, leaving
 * premium state as it was. True turns premium on through the activity's view-model preferences.
 * False records non-premium, publishes a freshly built ad request and loads an interstitial, in
 * that order.
 */
package savings.app.core.ui.main;

import androidx.lifecycle.Observer;

import com.torvoria.savingsapp.ui.main.MainActivity;

import app.billing.PurchaseHandler;

/**
 * {@link Observer} of the billing answer whether the remove-ads product is owned: an owner gets
 * premium, anyone else the ads (the banner's request and an interstitial).
 */
public final class TabTransactionObserver implements Observer<Object> {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     */
    public final MainActivity activity;

    /**
     * Initialize {@link TabTransactionObserver}.
     *
     * @param activity  Reference to the {@link MainActivity} that uses this object.
     */
    public TabTransactionObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // A value that is not a Boolean throws ClassCastException here.
        Boolean purchased = (Boolean) obj;
        if (purchased == null) {
            return;
        }
        PurchaseHandler purchaseHandler = activity.getViewModel().preferences;
        if (purchased) {
            purchaseHandler.enablePremium();
        } else {
            purchaseHandler.setPremiumStatus(false);
            purchaseHandler.adRequest.setValue(purchaseHandler.buildAdRequest());
            purchaseHandler.loadInterstitial();
        }
    }
}
