package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import app.support.BindingAdapters;
import app.billing.PremiumAdCallback;
import app.billing.PurchaseHandler;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.ui.main.MainActivity;

import app.billing2.BillingClient;
import app.billing2.BillingClientImpl;
import app.billing2.BillingFlowParams;
import app.billing2.BillingResult;
import app.billing2.ProductDetails;
import app.billing2.f0;
import app.billing2.g0;
import e.d.b.b.f.i.j4;
import e.d.b.b.f.i.l4;
import e.d.b.b.f.i.u_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import o.q.s_2;
import o.t.m_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Observer whose value is never read; kind 0 launches the purchase flow for purchaseHandler's
 * product, kind 1 works with the interstitial ad, and other kinds throw a NullPointerException.
 */
public final class BillingFlowLauncher<T> implements s_2<Object> {
    public final int kind;
    public final Object activity;

    public BillingFlowLauncher(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void d(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                MainActivity mainActivity = (MainActivity) this.activity;
                int defaultValue = MainActivity.DEFAULT_VALUE;
                PurchaseHandler purchaseHandler = mainActivity.getViewModel().purchaseHandler;
                MainActivity mainActivity2 = (MainActivity) this.activity;
                Objects.requireNonNull(purchaseHandler);
                Intrinsics.checkNotNullParameter(mainActivity2, "activity");
                boolean premium = purchaseHandler.premium;
                if (1 == 0) {
                    e.d.b.b.a.y.a interstitialAd = purchaseHandler.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.b(new PremiumAdCallback(purchaseHandler));
                    }
                    e.d.b.b.a.y.a interstitialAd2 = purchaseHandler.interstitialAd;
                    if (interstitialAd2 != null) {
                        interstitialAd2.d(mainActivity2);
                    }
                }
            } else {
                throw null;
            }
        } else {
            MainActivity mainActivity = (MainActivity) this.activity;
            int defaultValue = MainActivity.DEFAULT_VALUE;
            PurchaseHandler purchaseHandler = mainActivity.getViewModel().purchaseHandler;
            Activity activity = (MainActivity) this.activity;
            Objects.requireNonNull(purchaseHandler);
            Intrinsics.checkNotNullParameter(activity, "activity");
            ProductDetails productDetails = purchaseHandler.productDetails;
            // With no product details loaded, the user only sees a toast and no flow starts.
            if (productDetails == null) {
                Application application = purchaseHandler.app;
                Toast.makeText(application, application.getString(R.string.billing_client_has_not_been_initialized), 1).show();
                return;
            }
            BillingFlowParams.ProductDetailsParams.Builder builder = new BillingFlowParams.ProductDetailsParams.Builder();
            builder.a = productDetails;
            // The offer token comes only from a(); when a() is null, b is never set here and the
            // token check below throws if it is null.
            if (productDetails.a() != null) {
                Objects.requireNonNull(productDetails.a());
                builder.b = productDetails.a().b;
            }
            Objects.requireNonNull(builder.a, "ProductDetails is required for constructing ProductDetailsParams.");
            Objects.requireNonNull(builder.b, "offerToken is required for constructing ProductDetailsParams.");
            List singletonList = BindingAdapters.singletonListOf(new BillingFlowParams.ProductDetailsParams(builder));
            ArrayList paramsList = new ArrayList<>(singletonList);
            boolean hasProducts = !paramsList.isEmpty();
            if (!hasProducts) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            // The first entry is the reference for the type and package-name checks.
            BillingFlowParams.ProductDetailsParams firstParams = (BillingFlowParams.ProductDetailsParams) paramsList.get(0);
            for (int index = 0; index < paramsList.size(); index++) {
                BillingFlowParams.ProductDetailsParams params = (BillingFlowParams.ProductDetailsParams) paramsList.get(index);
                if (params == null) {
                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                }
                // Index 0 is skipped because it would be compared with itself; play_pass_subs
                // entries may differ in type from the first.
                if (index != 0 && !params.a.d.equals(firstParams.a.d) && !params.a.d.equals("play_pass_subs")) {
                    throw new IllegalArgumentException("All products should have same ProductType.");
                }
            }
            String packageName = firstParams.a.b();
            for (BillingFlowParams.ProductDetailsParams params : (ArrayList<BillingFlowParams.ProductDetailsParams>) paramsList) {
                // If either the first entry or this one is play_pass_subs, package names may
                // differ.
                if (!firstParams.a.d.equals("play_pass_subs") && !params.a.d.equals("play_pass_subs") && !packageName.equals(params.a.b())) {
                    throw new IllegalArgumentException("All products must have the same package name.");
                }
            }
            BillingFlowParams billingFlowParams = new BillingFlowParams();
            // True whenever the first product has a non-empty package name, and that alone makes
            // the client need extra-params support (k) further down.
            billingFlowParams.a = hasProducts && !((BillingFlowParams.ProductDetailsParams) paramsList.get(0)).a.b().isEmpty();
            billingFlowParams.b = null;
            billingFlowParams.c = null;
            int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
            boolean hasExternalTransaction = !TextUtils.isEmpty(null);
            if (hasOldPurchase != 0 && hasExternalTransaction) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            BillingFlowParams.b subscriptionParams = new BillingFlowParams.b();
            subscriptionParams.a = null;
            subscriptionParams.c = 0;
            subscriptionParams.d = 0;
            subscriptionParams.b = null;
            billingFlowParams.d = subscriptionParams;
            // f is empty, so skuDetails stays null and only the ProductDetails path runs.
            billingFlowParams.f = new ArrayList<>();
            billingFlowParams.g = false;
            // e is what the launch below iterates and sends.
            billingFlowParams.e = l4.t(paramsList);
            Intrinsics.checkNotNullExpressionValue(billingFlowParams, "BillingFlowParams.newBui\u2026                 .build()");
            BillingClient billingClient = purchaseHandler.billingClient;
            // If billingClient is null, Intrinsics.m is called and the method ends by throwing.
            if (billingClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
            BillingClientImpl clientImpl = (BillingClientImpl) billingClient;
            BillingResult billingResult;
            // Every failing step stores its result, reports it and leaves this block
            launch: {
                // If a() is false, nothing is sent and the result is s_2.j.
                if (!clientImpl.a()) {
                    e.b.a.a.t_2 logger = clientImpl.f;
                    billingResult = e.b.a.a.s_2.j;
                    logger.a(m_2.A(2, 2, billingResult));
                    clientImpl.c(billingResult);
                } else {
                    ArrayList skuDetailsList = new ArrayList<>();
                    skuDetailsList.addAll(billingFlowParams.f);
                    l4 productDetailsList = billingFlowParams.e;
                    Iterator skuIterator = skuDetailsList.iterator();
                    SkuDetails skuDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                    j4 productIterator = (j4) productDetailsList.iterator();
                    // launchParams is the first product; its id and type are what the request is
                    // sent with.
                    BillingFlowParams.ProductDetailsParams launchParams = (BillingFlowParams.ProductDetailsParams) (productIterator.hasNext() ? productIterator.next() : null);
                    if (skuDetails != null) {
                        throw null;
                    }
                    ProductDetails launchDetails = launchParams.a;
                    String productId = launchDetails.c;
                    String productType = launchDetails.d;
                    // Subscriptions need i on the client; other types skip this check.
                    if (productType.equals("subs") && !clientImpl.i) {
                        u_2.e("BillingClient", "Current client doesn't support subscriptions.");
                        e.b.a.a.t_2 logger = clientImpl.f;
                        billingResult = e.b.a.a.s_2.l;
                        logger.a(m_2.A(9, 2, billingResult));
                        clientImpl.c(billingResult);
                    } else {
                        BillingFlowParams.b extraParams;
                        int hasExtraParams;
                        // Any account id, profile id, external transaction id, proration mode, a
                        // or g counts as an extra parameter; d.a, the old purchase token, does
                        // not.
                        if (billingFlowParams.b == null && billingFlowParams.c == null && (extraParams = billingFlowParams.d).b == null
                                && extraParams.c == 0 && extraParams.d == 0 && !billingFlowParams.a && !billingFlowParams.g) {
                            hasExtraParams = 0;
                        } else {
                            hasExtraParams = 1;
                        }
                        if (hasExtraParams != 0 && !clientImpl.k) {
                            u_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                            e.b.a.a.t_2 logger = clientImpl.f;
                            billingResult = e.b.a.a.s_2.f;
                            logger.a(m_2.A(18, 2, billingResult));
                            clientImpl.c(billingResult);
                        } else if (skuDetailsList.size() > 1 && !clientImpl.o) {
                            u_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                            e.b.a.a.t_2 logger = clientImpl.f;
                            billingResult = e.b.a.a.s_2.m;
                            logger.a(m_2.A(19, 2, billingResult));
                            clientImpl.c(billingResult);
                        } else if (!productDetailsList.isEmpty() && !clientImpl.p) {
                            u_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                            e.b.a.a.t_2 logger = clientImpl.f;
                            billingResult = e.b.a.a.s_2.o;
                            logger.a(m_2.A(20, 2, billingResult));
                            clientImpl.c(billingResult);
                        } else {
                            Future future;
                            // Without k, g0 is sent with only the product id and type, and the
                            // bundle is never built.
                            if (clientImpl.k) {
                                boolean enablePendingPurchases = clientImpl.l;
                                boolean enableAlternativeBilling = clientImpl.s;
                                String libraryVersion = clientImpl.b;
                                Bundle bundle = new Bundle();
                                bundle.putString("playBillingLibraryVersion", libraryVersion);
                                BillingFlowParams.b updateParams = billingFlowParams.d;
                                // d wins over c, and 0 means unset: d=0 and c=2 store 2, d=3 and
                                // c=2 store 3.
                                int prorationMode = updateParams.d;
                                if (prorationMode != 0) {
                                    bundle.putInt("prorationMode", prorationMode);
                                } else {
                                    int fallbackProrationMode = updateParams.c;
                                    if (fallbackProrationMode != 0) {
                                        bundle.putInt("prorationMode", fallbackProrationMode);
                                    }
                                }
                                if (!TextUtils.isEmpty(billingFlowParams.b)) {
                                    bundle.putString("accountId", billingFlowParams.b);
                                }
                                if (!TextUtils.isEmpty(billingFlowParams.c)) {
                                    bundle.putString("obfuscatedProfileId", billingFlowParams.c);
                                }
                                if (billingFlowParams.g) {
                                    bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                }
                                if (!TextUtils.isEmpty(billingFlowParams.d.a)) {
                                    bundle.putString("oldSkuPurchaseToken", billingFlowParams.d.a);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("oldSkuPurchaseId", null);
                                }
                                if (!TextUtils.isEmpty(billingFlowParams.d.b)) {
                                    bundle.putString("originalExternalTransactionId", billingFlowParams.d.b);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("paymentsPurchaseParams", null);
                                }
                                if (enablePendingPurchases) {
                                    bundle.putBoolean("enablePendingPurchases", true);
                                }
                                if (enableAlternativeBilling) {
                                    bundle.putBoolean("enableAlternativeBilling", true);
                                }
                                if (!skuDetailsList.isEmpty()) {
                                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                    new ArrayList<>();
                                    new ArrayList<>();
                                    new ArrayList<>();
                                    new ArrayList<>();
                                    Iterator skuDetailsIterator = skuDetailsList.iterator();
                                    if (skuDetailsIterator.hasNext()) {
                                        Objects.requireNonNull((SkuDetails) skuDetailsIterator.next());
                                        throw null;
                                    }
                                    if (!skuDetailsTokens.isEmpty()) {
                                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                    }
                                    if (skuDetailsList.size() > 1) {
                                        ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                        if (1 < skuDetailsList.size()) {
                                            Objects.requireNonNull((SkuDetails) skuDetailsList.get(1));
                                            throw null;
                                        }
                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                    }
                                } else {
                                    // productDetailsList must not be empty here, since a capacity
                                    // of -1 makes ArrayList throw IllegalArgumentException.
                                    ArrayList<String> additionalSkus = new ArrayList<>(productDetailsList.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetailsList.size() - 1);
                                    ArrayList<String> detailsTokens = new ArrayList<>();
                                    ArrayList<String> offerTokens = new ArrayList<>();
                                    ArrayList<String> serializedDocIds = new ArrayList<>();
                                    for (int index = 0; index < productDetailsList.size(); index++) {
                                        BillingFlowParams.ProductDetailsParams itemParams = (BillingFlowParams.ProductDetailsParams) productDetailsList.get(index);
                                        ProductDetails itemDetails = itemParams.a;
                                        if (!itemDetails.f.isEmpty()) {
                                            detailsTokens.add(itemDetails.f);
                                        }
                                        // One offer token per product, in list order;
                                        // detailsTokens and serializedDocIds skip empty values and
                                        // can be shorter.
                                        offerTokens.add(itemParams.b);
                                        if (!TextUtils.isEmpty(itemDetails.g)) {
                                            serializedDocIds.add(itemDetails.g);
                                        }
                                        // With three products, offerTokens holds 3 entries and
                                        // additionalSkus holds the ids of the second and third.
                                        if (index > 0) {
                                            additionalSkus.add(((BillingFlowParams.ProductDetailsParams) productDetailsList.get(index)).a.c);
                                            additionalSkuTypes.add(((BillingFlowParams.ProductDetailsParams) productDetailsList.get(index)).a.d);
                                        }
                                    }
                                    // Always set on this path, so the client check just below
                                    // needs m whenever products are sent.
                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                    if (!detailsTokens.isEmpty()) {
                                        bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                    }
                                    if (!serializedDocIds.isEmpty()) {
                                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                    }
                                    if (!additionalSkus.isEmpty()) {
                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                    }
                                }
                                // Checked only after the bundle is built, because the key is
                                // present only on the ProductDetails path.
                                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !clientImpl.m) {
                                    e.b.a.a.t_2 logger = clientImpl.f;
                                    billingResult = e.b.a.a.s_2.n;
                                    logger.a(m_2.A(21, 2, billingResult));
                                    clientImpl.c(billingResult);
                                    break launch;
                                }
                                if (skuDetails != null) {
                                    throw null;
                                }
                                int hasPackageName;
                                // hasPackageName feeds the choice of the first number passed to
                                // f0.
                                if (!TextUtils.isEmpty(launchParams.a.b())) {
                                    bundle.putString("skuPackageName", launchParams.a.b());
                                    hasPackageName = 1;
                                } else {
                                    hasPackageName = 0;
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("accountName", null);
                                }
                                Intent intent = activity.getIntent();
                                // A null intent is only logged; the launch goes on without proxy
                                // data.
                                if (intent == null) {
                                    u_2.e("BillingClient", "Activity's intent is null.");
                                } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                    String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                                    bundle.putString("proxyPackage", stringExtra);
                                    // If the proxy package is not installed, the version becomes
                                    // the text "package not found" and the launch continues.
                                    try {
                                        bundle.putString("proxyPackageVersion", clientImpl.e_4.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                    } catch (PackageManager.NameNotFoundException notFound) {
                                        bundle.putString("proxyPackageVersion", "package not found");
                                    }
                                }
                                // First number for f0: 17 when p is set and products exist,
                                // otherwise 15 when n is set and a package name was stored,
                                // otherwise 9 when l is set, else 6.
                                future = clientImpl.f(new f0(clientImpl, (!clientImpl.p || productDetailsList.isEmpty()) ? clientImpl.n && hasPackageName != 0 ? 15 : clientImpl.l ? 9 : 6 : 17, productId, productType, billingFlowParams, bundle), 5000L, null, clientImpl.c);
                            } else {
                                future = clientImpl.f(new g0(clientImpl, productId, productType), 5000L, null, clientImpl.c);
                            }
                            try {
                                // Waits up to 5000 ms, the same time limit handed to f.
                                Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                int responseCode = u_2.a(response, "BillingClient");
                                String debugMessage = u_2.c(response, "BillingClient");
                                // Any non-zero code becomes the result, carrying its debug
                                // message, and no activity starts.
                                if (responseCode != 0) {
                                    u_2.e("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                    billingResult = new BillingResult();
                                    billingResult.a_4 = responseCode;
                                    billingResult.b = debugMessage;
                                    clientImpl.f.a(m_2.A(3, 2, billingResult));
                                    clientImpl.c(billingResult);
                                    break launch;
                                }
                                // The PendingIntent from the response reaches ProxyBillingActivity
                                // as the BUY_INTENT extra.
                                Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                                buyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                activity.startActivity(buyIntent);
                            } catch (TimeoutException | CancellationException exception) {
                                u_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", exception);
                                e.b.a.a.t_2 logger = clientImpl.f;
                                billingResult = e.b.a.a.s_2.k;
                                logger.a(m_2.A(4, 2, billingResult));
                                clientImpl.c(billingResult);
                                break launch;
                            } catch (Exception exception) {
                                u_2.f("BillingClient", "Exception while launching billing flow. Try to reconnect", exception);
                                e.b.a.a.t_2 logger = clientImpl.f;
                                billingResult = e.b.a.a.s_2.j;
                                logger.a(m_2.A(5, 2, billingResult));
                                clientImpl.c(billingResult);
                                break launch;
                            }
                            // Reached only after startActivity returns without throwing.
                            billingResult = e.b.a.a.s_2.i;
                        }
                    }
                }
            }
            Intrinsics.checkNotNullExpressionValue(billingResult, "billingClient.launchBill\u2026ivity, billingFlowParams)");
            int responseCode = billingResult.a_4;
            // Any non-zero code shows a toast ending in ": " and the code, such as ": 3".
            if (responseCode != 0) {
                Toast.makeText(purchaseHandler.app, purchaseHandler.app.getString(R.string.something_wring_with_purchase_flow) + ": " + responseCode, 1).show();
            }
        }
    }
}
