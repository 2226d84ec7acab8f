package app.billing;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import app.billing2.BillingResult;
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
        Timber.tag("Thriv_Purchase_Handler").a("queryPurchasesAsync: %s", billingResult.a_4);
        int rc = billingResult.a_4;
        if (rc == BillingResponseCode.OK) {
            Iterator<Purchase> purchaseIterator = purchases.iterator();
            while (purchaseIterator.hasNext()) {
                Purchase purchase = purchaseIterator.next();
                Iterator<String> productIterator = ((List<String>) purchase.a()).iterator();
                while (productIterator.hasNext()) {
                    boolean condition = Intrinsics.areEqual(productIterator.next(), "torvoria.savingsapp.remove_ads");
                    if (condition)
                        this.purchaseHandler.handlePurchase(purchase);
                }
            }
        }
    }
}
