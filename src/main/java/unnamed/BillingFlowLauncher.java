/*
 * Acts on the MainActivity held in activity each time the observed value changes, ignoring the
 * value itself, with kind choosing the branch. With kind 0 it takes the PurchaseHandler from the
 * activity's view model, wraps its cached ProductDetails in BillingFlowParams and starts the Play
 * billing flow. It shows a toast when the details are missing or when the launch returns a nonzero
 * response code. Kind 1 reads the same handler and checks the activity; any other kind throws.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.billing.PremiumAdCallback;
import app.billing.PurchaseHandler;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.ui.main.MainActivity;

import java.util.Collections;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class BillingFlowLauncher<T> implements Observer<Object> {
    /**
     * Picks the branch in onChanged: 0 launches a purchase, 1 takes the ad path, anything else
     * throws.
     */
    public final int kind;
    /**
     * Cast to MainActivity in both branches, so any other type fails with ClassCastException on
     * the first change.
     */
    public final Object activity;

    public BillingFlowLauncher(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                MainActivity mainActivity = (MainActivity) this.activity;
                int defaultValue = MainActivity.DEFAULT_VALUE;
                PurchaseHandler purchaseHandler = mainActivity.getViewModel().preferences;
                MainActivity mainActivity2 = (MainActivity) this.activity;
                // Throws NullPointerException when the view model has no preferences handler,
                // before any billing work starts.
                Objects.requireNonNull(purchaseHandler);
                Intrinsics.checkNotNullParameter(mainActivity2, "activity");
                boolean premium = purchaseHandler.premium;
                if (1 == 0) {
                    InterstitialAd interstitialAd = purchaseHandler.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.setFullScreenContentCallback(new PremiumAdCallback(purchaseHandler));
                    }
                    InterstitialAd interstitialAd2 = purchaseHandler.interstitialAd;
                    if (interstitialAd2 != null) {
                        interstitialAd2.show(mainActivity2);
                    }
                }
            } else {
                // throw null raises a NullPointerException for any kind other than 0 or 1.
                throw null;
            }
        } else {
            MainActivity mainActivity = (MainActivity) this.activity;
            int defaultValue = MainActivity.DEFAULT_VALUE;
            PurchaseHandler purchaseHandler = mainActivity.getViewModel().preferences;
            Activity activity = (MainActivity) this.activity;
            Objects.requireNonNull(purchaseHandler);
            Intrinsics.checkNotNullParameter(activity, "activity");
            ProductDetails productDetails = purchaseHandler.productDetails;
            // Without cached product details there is nothing to buy, so the user gets a long
            // toast and no flow starts.
            if (productDetails == null) {
                Application application = purchaseHandler.app;
                Toast.makeText(application, application.getString(R.string.billing_client_has_not_been_initialized), 1).show();
                return;
            }
            // Only one product goes into the flow, wrapped in a singleton list as the builder
            // requires.
            BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails).build();
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(productDetailsParams)).build();
            // Kotlin null check; the message text only labels the failed expression.
            Intrinsics.checkNotNullExpressionValue(billingFlowParams, "BillingFlowParams.newBui\u2026                 .build()");
            BillingClient billingClient = purchaseHandler.billingClient;
            // If billingClient is null, the method ends by throwing.
            if (billingClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
            // launchBillingFlow reports whether the purchase screen could be started; the purchase
            // outcome itself arrives elsewhere.
            BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
            Intrinsics.checkNotNullExpressionValue(billingResult, "billingClient.launchBill\u2026ivity, billingFlowParams)");
            int responseCode = billingResult.getResponseCode();
            // Zero is BillingResponseCode.OK; any other code, say 7, is added to the toast text as
            // ": 7".
            if (responseCode != 0) {
                Toast.makeText(purchaseHandler.app, purchaseHandler.app.getString(R.string.something_wring_with_purchase_flow) + ": " + responseCode, 1).show();
            }
        }
    }
}
