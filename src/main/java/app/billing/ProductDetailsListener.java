package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientImpl;
import app.billing2.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import app.billing2.h0;
import app.billing2.k0;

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
        Timber.tag("Thriv_Purchase_Handler").a("queryProductDetailsAsync: %s", billingResult.a_4);
        int rc = billingResult.a_4;
        if (rc == BillingResponseCode.OK) {
            Iterator<ProductDetails> iterator = productDetailsList.iterator();
            while (iterator.hasNext()) {
                ProductDetails details = iterator.next();
                String itemId = details.c;
                if (Intrinsics.areEqual(itemId, "torvoria.savingsapp.remove_ads")) {
                    this.purchaseHandler.productDetails = details;
                    ProductDetails.OneTimePurchaseOfferDetails offerDetails = details.a();
                    PurchaseHandler self = this.purchaseHandler;
                    String price;
                    if (offerDetails != null)
                        price = offerDetails.a;
                    else
                        price = null;
                    self.price = price;
                    this.purchaseHandler.purchasing.j(Boolean.FALSE);
                    PurchasesQueryListener purchasesListener = new PurchasesQueryListener(this.purchaseHandler);
                    BillingClientImpl client = (BillingClientImpl) purchaseHandler.billingClient;
                    if (!client.a()) {
                        BillingResult notReady = e.b.a.a.s_2.j;
                        client.f.a(o.t.m_2.A(2, 9, notReady));
                        purchasesListener.onQueryPurchasesResponse(notReady, e.d.b.b.f.i.b.i);
                    } else
                        if (TextUtils.isEmpty(BillingClient.SkuType.INAPP)) {
                            e.d.b.b.f.i.u_2.e("BillingClient", "Please provide a valid product type.");
                            BillingResult developerError = e.b.a.a.s_2.e;
                            client.f.a(o.t.m_2.A(50, 9, developerError));
                            purchasesListener.onQueryPurchasesResponse(developerError, e.d.b.b.f.i.b.i);
                        } else
                            if (client.f(new k0(client, BillingClient.SkuType.INAPP, purchasesListener), 30000L, new h0(client, purchasesListener), client.b()) == null) {
                                BillingResult errorResult = client.d();
                                client.f.a(o.t.m_2.A(25, 9, errorResult));
                                purchasesListener.onQueryPurchasesResponse(errorResult, e.d.b.b.f.i.b.i);
                            }
                }
            }
        }
    }
}
