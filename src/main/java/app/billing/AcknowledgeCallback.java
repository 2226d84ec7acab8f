/*
 * Reports the result of acknowledging a purchase to the user as a toast, using the
 * PurchaseHandler's application as context.
 */
package app.billing;

import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.torvoria.savingsapp.R;

public final class AcknowledgeCallback implements AcknowledgePurchaseResponseListener {
    public final PurchaseHandler purchaseHandler;

    public AcknowledgeCallback(PurchaseHandler purchaseHandler) {
        this.purchaseHandler = purchaseHandler;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult it) {
        int rc = it.getResponseCode();
        // Any code other than OK is shown in a long toast with the numeric response code appended,
        // so the failing code is visible; success gets a short toast.
        if (rc == BillingResponseCode.OK)
            Toast.makeText(purchaseHandler.app, purchaseHandler.app.getString(R.string.purchase_success), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(purchaseHandler.app, purchaseHandler.app.getString(R.string.something_wring_with_purchase_flow) + ": " + it.getResponseCode(), Toast.LENGTH_LONG).show();
    }
}
