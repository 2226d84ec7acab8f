package app.billing;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.finance.model.Account2;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import app.billing2.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.widget.WidgetProvider;

import app.billing2.a0;
import app.billing2.b0;
import app.billing2.c0;
import app.billing2.d0;
import app.billing2.e0;
import app.billing2.z;
import e.d.b.b.f.a.o1;
import e.d.b.b.f.i.l4;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import timber.log.Timber;

public final class PurchaseHandler implements PurchasesUpdatedListener {
    public final Application app;
    public BillingClient billingClient;
    public InterstitialAd interstitialAd;
    public boolean hasMultipleAccounts;
    public boolean hasFiveAccounts;
    public boolean premium;
    public final MutableLiveData<Boolean> premiumStatus;
    public final MutableLiveData<Boolean> purchasing;
    public final MutableLiveData<AdRequest> adRequest;
    public ProductDetails productDetails;
    public String price;

    public PurchaseHandler(Application app, LiveData<List<Account2>> accounts) {
        this.app = app;
        this.premiumStatus = new MutableLiveData<>();
        this.purchasing = new MutableLiveData<>();
        this.adRequest = new MutableLiveData<>();
        accounts.g(new Observer() {

            @Override
            public void onChanged(Object value) {
                int regCount = 0;
                int creditCount = 0;

                for (Account2 acc : (List<Account2>) value) {
                    boolean condition = acc.type == 0;
                    if (condition) {
                        ++regCount;
                    }

                    condition = acc.type == 1;
                    if (condition) {
                        ++creditCount;
                    }
                }

                hasMultipleAccounts = creditCount >= 2;
                hasFiveAccounts = regCount >= 5;
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int rc = billingResult.a_4;
        if (rc == BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                for (String product : (List<String>) purchase.a()) {
                    if (Intrinsics.areEqual(product, "torvoria.savingsapp.remove_ads")) {
                        handlePurchase(purchase);
                    }
                }
            }
        } else if (rc != BillingResponseCode.USER_CANCELED) {
            Toast.makeText(app, app.getString(R.string.something_wring_with_purchase_flow) + ": " + billingResult.a_4, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Entry point for establishing connection to billing back-end
     */
    public final void connectBilling() {
        Application application = this.app;
        e.b.a.a.w clientParams = new e.b.a.a.w();
        if (application == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        BillingClientImpl client = new BillingClientImpl(clientParams, application, this, null);
        billingClient = client;
        BillingClientStateListener listener = new BillingClientStateListener() {

            @Override
            public void onBillingServiceDisconnected() {
                Timber.tag("Thriv_Purchase_Handler").a("onBillingServiceDisconnected");
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Timber.tag("Thriv_Purchase_Handler").a("onBillingSetupFinished: %s", billingResult.a_4);
                int rc = billingResult.a_4;
                if (rc == BillingResponseCode.OK) {
                    // query for the remove-ads in-app product
                    QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
                    QueryProductDetailsParams.Product.Builder productBuilder = new QueryProductDetailsParams.Product.Builder();
                    productBuilder.a = "torvoria.savingsapp.remove_ads";
                    productBuilder.b = "inapp";
                    QueryProductDetailsParams.Product product = new QueryProductDetailsParams.Product(productBuilder);
                    Object[] products = {product};
                    for (int index = 0; index < 1; index++) {
                        if (products[index] == null) {
                            throw new NullPointerException("at index " + index);
                        }
                    }
                    e.d.d.b.d productList = new e.d.d.b.d(products, 1);
                    if (productList.isEmpty()) {
                        throw new IllegalArgumentException("Product list cannot be empty.");
                    }
                    HashSet<String> productTypes = new HashSet<>();
                    Iterator iterator = productList.iterator();
                    while (iterator.hasNext()) {
                        QueryProductDetailsParams.Product item = (QueryProductDetailsParams.Product) iterator.next();
                        if (!"play_pass_subs".equals(item.b)) {
                            productTypes.add(item.b);
                        }
                    }
                    if (productTypes.size() > 1) {
                        throw new IllegalArgumentException("All products should be of the same product type.");
                    }
                    paramsBuilder.a = l4.t(productList);
                    QueryProductDetailsParams params = new QueryProductDetailsParams(paramsBuilder);

                    ProductDetailsListener productDetailsListener = new ProductDetailsListener(PurchaseHandler.this);
                    BillingClientImpl impl = (BillingClientImpl) billingClient;
                    if (!impl.a()) {
                        BillingResult disconnected = e.b.a.a.s_2.j;
                        impl.f.a(o.t.m_2.A(2, 7, disconnected));
                        productDetailsListener.onProductDetailsResponse(disconnected, new ArrayList<>());
                    } else if (!impl.p) {
                        e.d.b.b.f.i.u_2.e("BillingClient", "Querying product details is not supported.");
                        BillingResult notSupported = e.b.a.a.s_2.o;
                        impl.f.a(o.t.m_2.A(20, 7, notSupported));
                        productDetailsListener.onProductDetailsResponse(notSupported, new ArrayList<>());
                    } else if (impl.f(new b0(impl, params, productDetailsListener), 30000L, new c0(impl, productDetailsListener), impl.b()) == null) {
                        BillingResult error = impl.d();
                        impl.f.a(o.t.m_2.A(25, 7, error));
                        productDetailsListener.onProductDetailsResponse(error, new ArrayList<>());
                    }
                }
            }
        };
        if (client.a()) {
            e.d.b.b.f.i.u_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            client.f.b(o.t.m_2.B(6));
            listener.onBillingSetupFinished(e.b.a.a.s_2.i);
        } else {
            int errorCode = 1;
            if (client.a == 1) {
                e.d.b.b.f.i.u_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
                BillingResult alreadyConnecting = e.b.a.a.s_2.d;
                client.f.a(o.t.m_2.A(37, 6, alreadyConnecting));
                listener.onBillingSetupFinished(alreadyConnecting);
            } else if (client.a == 3) {
                e.d.b.b.f.i.u_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                BillingResult disconnected = e.b.a.a.s_2.j;
                client.f.a(o.t.m_2.A(38, 6, disconnected));
                listener.onBillingSetupFinished(disconnected);
            } else {
                client.a = 1;
                a0 broadcastManager = client.d;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
                z receiverHolder = broadcastManager.b;
                Context context = broadcastManager.a;
                if (!receiverHolder.d) {
                    context.registerReceiver(receiverHolder.e_4.b, filter);
                    receiverHolder.d = true;
                }

                e.d.b.b.f.i.u_2.d("BillingClient", "Starting in-app billing setup.");
                client.h = new e.b.a.a.r_2(client, listener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                List<ResolveInfo> services = client.e_4.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;
                        if ("com.android.vending".equals(packageName) && serviceName != null) {
                            ComponentName component = new ComponentName(packageName, serviceName);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(component);
                            bindIntent.putExtra("playBillingLibraryVersion", client.b);
                            if (client.e_4.bindService(bindIntent, client.h, 1)) {
                                e.d.b.b.f.i.u_2.d("BillingClient", "Service was bonded successfully.");
                                return;
                            }

                            e.d.b.b.f.i.u_2.e("BillingClient", "Connection to Billing service is blocked.");
                            errorCode = 39;
                        } else {
                            e.d.b.b.f.i.u_2.e("BillingClient", "The device doesn't have valid Play Store.");
                            errorCode = 40;
                        }
                    }
                } else {
                    errorCode = 41;
                }

                client.a = 0;
                e.d.b.b.f.i.u_2.d("BillingClient", "Billing service unavailable on device.");
                BillingResult unavailable = e.b.a.a.s_2.c;
                client.f.a(o.t.m_2.A(errorCode, 6, unavailable));
                listener.onBillingSetupFinished(unavailable);
            }
        }
    }

    /**
     * updates the premium status; it is currently always reported as inactive
     */
    public final void setPremiumStatus(boolean active) {
        if (active && !this.premium) {
        }
        this.premiumStatus.l(false);
    }

    /**
     * enables premium attributes
     */
    public final void enablePremium() {
        this.setWidgetEnabled(true);
        this.premium = true;
        this.premiumStatus.l(Boolean.FALSE);
        Timber.tag("Thriv_Purchase_Handler").a("initiatePremiumMode");
    }

    /**
     * loads an interstitial ad; loading is currently switched off
     */
    public final void loadInterstitial() {
        if (1 != 0)
            return;
        if (this.interstitialAd != null)
            return;
        String adUnitId = "ca-app-pub-0000000000000000/0000000000";
        InterstitialAd.load(app, adUnitId, this.buildAdRequest(), new InterstitialAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                PurchaseHandler.this.interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitial) {
                PurchaseHandler.this.interstitialAd = interstitial;
            }
        });
    }


    /**
     * determines the purchase state and
     * makes appropriate decision with regards to receipt acknowledgment
     */
    public final void handlePurchase(Purchase purchase) {
        // a stored state of 4 means pending, anything else counts as purchased
        int purchaseState = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
        if (purchaseState == Purchase.PurchaseState.PURCHASED) {
            this.purchasing.j(Boolean.TRUE);
            if (!purchase.c.optBoolean("acknowledged", true)) {
                JSONObject json = purchase.c;
                String purchaseToken = json.optString("token", json.optString("purchaseToken"));

                if (purchaseToken == null)
                    throw new IllegalArgumentException("Purchase token must be set");
                else {
                    AcknowledgePurchaseParams acknowledgeParams = new AcknowledgePurchaseParams();
                    acknowledgeParams.a = purchaseToken;
                    AcknowledgeCallback acknowledgeCallback = new AcknowledgeCallback(this);
                    BillingClientImpl client = (BillingClientImpl) this.billingClient;

                    BillingResult result;
                    if (!client.a()) {
                        BillingResult disconnected = e.b.a.a.s_2.j;
                        client.f.a(o.t.m_2.A(2, 3, disconnected));
                        acknowledgeCallback.onAcknowledgePurchaseResponse(disconnected);
                    } else if (TextUtils.isEmpty(purchaseToken)) {
                        e.d.b.b.f.i.u_2.e("BillingClient", "Please provide a valid purchase token.");
                        result = e.b.a.a.s_2.g;
                        client.f.a(o.t.m_2.A(26, 3, result));
                        acknowledgeCallback.onAcknowledgePurchaseResponse(result);
                    } else if (!client.l) {
                        result = e.b.a.a.s_2.b;
                        client.f.a(o.t.m_2.A(27, 3, result));
                        acknowledgeCallback.onAcknowledgePurchaseResponse(result);
                    } else if (client.f(new d0(client, acknowledgeParams, acknowledgeCallback), 30000L, new e0(client, acknowledgeCallback), client.b()) == null) {
                        result = client.d();
                        client.f.a(o.t.m_2.A(25, 3, result));
                        acknowledgeCallback.onAcknowledgePurchaseResponse(result);
                    }

                }
            }
        }
    }

    /**
     * enables or disables home widget according to premium mode
     */
    public final void setWidgetEnabled(boolean active) {
        Context context = this.app.getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(this.app.getApplicationContext(), WidgetProvider.class);

        int enabledState = packageManager.getComponentEnabledSetting(componentName);

        boolean condition = active && (enabledState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || enabledState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT);
        if (condition) {
            packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }

        boolean inactive = active ^ true;
        if (inactive && (enabledState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED || enabledState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)) {
            packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 1);
        }

    }


    /**
     * builds an AdRequest containing test devices
     */
    public final AdRequest buildAdRequest() {
        ArrayList<String> testDeviceIds = new ArrayList<>();

        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("07B256238E533AED7649DC80DB92C6F7");
        testDeviceIds.add("2B006CF2EA559D9F6B4750AB66755570");
        testDeviceIds.add("B60EC6686C7DC02428F2A6F25AEC7D5B");
        testDeviceIds.add("019ED230643A7ECD4BC9609C46B08CFA");
        testDeviceIds.add("41BC1286904C40A7D9DA664BE0024778");

        ArrayList<String> configuredIds = new ArrayList<>();
        configuredIds.clear();
        configuredIds.addAll(testDeviceIds);

        RequestConfiguration configuration = new RequestConfiguration(-1, -1, null, configuredIds);
        o1 mobileAdsSettings = o1.a();
        e.d.b.b.c.l.e(true, "Null passed to setRequestConfiguration.");
        synchronized (mobileAdsSettings.b) {
            RequestConfiguration previous = mobileAdsSettings.f;
            mobileAdsSettings.f = configuration;
            if (mobileAdsSettings.c != null) {
                Objects.requireNonNull(previous);
            }
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        return new AdRequest(builder);
    }

}
