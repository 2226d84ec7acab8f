/*
 * Clears the PurchaseHandler's cached interstitial once the ad is dismissed or fails to show, so a
 * shown or broken ad object is not kept for reuse; a successful show needs no action.
 */
package app.billing;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class PremiumAdCallback extends FullScreenContentCallback {
    public final PurchaseHandler purchaseHandler;

    public PremiumAdCallback(PurchaseHandler purchaseHandler) {
        this.purchaseHandler = purchaseHandler;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.purchaseHandler.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        this.purchaseHandler.interstitialAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
