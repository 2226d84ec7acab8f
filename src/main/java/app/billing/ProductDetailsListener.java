/*
 * Handles the product details query started in connectBilling. On OK it finds the remove-ads
 * product, stores its details and formatted one-time price on the PurchaseHandler and clears the
 * purchasing flag. It then queries the existing in-app purchases, so earlier purchases reach
 * handlePurchase through PurchasesQueryListener.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class ProductDetailsListener implements ProductDetailsResponseListener {
    public final PurchaseHandler purchaseHandler;

    public ProductDetailsListener(PurchaseHandler purchaseHandler) {
        this.purchaseHandler = purchaseHandler;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        Timber.tag("Thriv_Purchase_Handler").d("queryProductDetailsAsync: %s", billingResult.getResponseCode());
        int rc = billingResult.getResponseCode();
        // Other response codes are only logged; productDetails and price then keep their earlier
        // values, which are null unless an earlier query set them.
        if (rc == BillingResponseCode.OK) {
            Iterator<ProductDetails> iterator = productDetailsList.iterator();
            while (iterator.hasNext()) {
                ProductDetails details = iterator.next();
                String itemId = details.getProductId();
                if (Intrinsics.areEqual(itemId, "torvoria.savingsapp.remove_ads")) {
                    this.purchaseHandler.productDetails = details;
                    ProductDetails.OneTimePurchaseOfferDetails offerDetails = details.getOneTimePurchaseOfferDetails();
                    PurchaseHandler self = this.purchaseHandler;
                    String price;
                    // price becomes null when the product carries no one-time offer, so readers of
                    // price must handle a missing value.
                    if (offerDetails != null)
                        price = offerDetails.getFormattedPrice();
                    else
                        price = null;
                    self.price = price;
                    // postValue is used because this callback may arrive off the main thread;
                    // observers see false on the next main-thread dispatch.
                    this.purchaseHandler.purchasing.postValue(Boolean.FALSE);
                    PurchasesQueryListener purchasesListener = new PurchasesQueryListener(this.purchaseHandler);
                    // The purchase query is issued only after matching details arrive, once per
                    // matching entry in the list, so no purchase check happens when the product is
                    // not found.
                    purchaseHandler.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP).build(), purchasesListener);
                }
            }
        }
    }
}
