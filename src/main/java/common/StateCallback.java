package common;

import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.ui.main.MainActivity;

import app.billing.PremiumAdCallback;
import app.billing.PurchaseHandler;

import java.util.Collections;

/**
 * The observer the tree also holds as unnamed/BillingFlowLauncher, there with the billing
 * client's own code inlined: mode 0 launches the purchase flow for the remove-ads product, mode 1
 * shows the interstitial ad to a user who is not premium. Whatever value arrives is not read.
 */
public final class StateCallback implements Observer<Object> {
    public final int mode;
    public final Object activity;

    public StateCallback(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        MainActivity mainActivity = (MainActivity) this.activity;
        PurchaseHandler purchaseHandler = mainActivity.getViewModel().preferences;
        if (mode == 0) {
            ProductDetails productDetails = purchaseHandler.productDetails;
            Application application = purchaseHandler.app;
            // With no product details loaded, the user only sees a toast and no flow starts.
            if (productDetails == null || purchaseHandler.billingClient == null) {
                Toast.makeText(application, application.getString(R.string.billing_client_has_not_been_initialized), Toast.LENGTH_LONG).show();
                return;
            }
            BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails).build();
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(params)).build();
            BillingResult billingResult = purchaseHandler.billingClient.launchBillingFlow(mainActivity, flowParams);
            int responseCode = billingResult.getResponseCode();
            // Any non-zero code shows a toast ending in ": " and the code, such as ": 3".
            if (responseCode != 0) {
                Toast.makeText(application, application.getString(R.string.something_wring_with_purchase_flow) + ": " + responseCode, Toast.LENGTH_LONG).show();
            }
        } else if (mode == 1) {
            InterstitialAd interstitialAd = purchaseHandler.interstitialAd;
            // Only a loaded ad is shown, and never to a premium user.
            if (!purchaseHandler.premium && interstitialAd != null) {
                interstitialAd.setFullScreenContentCallback(new PremiumAdCallback(purchaseHandler));
                interstitialAd.show(mainActivity);
            }
        } else {
            throw null;
        }
    }
}
