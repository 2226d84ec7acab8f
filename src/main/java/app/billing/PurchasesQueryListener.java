/*
 * Receives the existing in-app purchases that are queried after product details load. It passes
 * each purchase that lists the remove-ads product to handlePurchase, which acknowledges it when
 * needed and posts purchasing true.
 */
package app.billing;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class PurchasesQueryListener implements PurchasesResponseListener {
    public final PurchaseHandler purchaseHandler;

    public PurchasesQueryListener(PurchaseHandler purchaseHandler) {
        this.purchaseHandler = purchaseHandler;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        Timber.tag("Thriv_Purchase_Handler").d("queryPurchasesAsync: %s", billingResult.getResponseCode());
        int rc = billingResult.getResponseCode();
        // Non-OK results are only logged, so earlier purchases are not restored in that case.
        if (rc == BillingResponseCode.OK) {
            Iterator<Purchase> purchaseIterator = purchases.iterator();
            while (purchaseIterator.hasNext()) {
                Purchase purchase = purchaseIterator.next();
                Iterator<String> productIterator = purchase.getProducts().iterator();
                while (productIterator.hasNext()) {
                    boolean condition = Intrinsics.areEqual(productIterator.next(), "torvoria.savingsapp.remove_ads");
                    // A purchase that lists the product more than once is handled once per match;
                    // handlePurchase skips acknowledgement once a purchase is already
                    // acknowledged.
                    if (condition)
                        this.purchaseHandler.handlePurchase(purchase);
                }
            }
        }
    }
}
