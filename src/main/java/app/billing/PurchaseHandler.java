/*
 * Connects to the Play Billing service, looks up the one remove-ads in-app product, receives
 * purchase updates and acknowledges completed purchases of that product. It also counts account
 * types from a LiveData list and switches the home-screen widget component on or off.
 * connectBilling must run before handlePurchase, because it creates the billingClient that
 * handlePurchase acknowledges through. The constructor starts a forever observer that keeps
 * hasMultipleAccounts and hasFiveAccounts current, and clear() detaches it. Purchase results flow
 * from the billing library into onPurchasesUpdated, then handlePurchase, then an acknowledgement
 * call.
 */
package app.billing;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.chart.util.SingleLiveEvent;
import app.finance.model.Account2;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.torvoria.savingsapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

/**
 * Registered as the billing client's purchase listener in connectBilling, so the library calls
 * onPurchasesUpdated after each purchase flow.
 */
public final class PurchaseHandler implements PurchasesUpdatedListener {
    /** The home-screen widget's provider, named as the manifest names it. */
    public static final String WIDGET_PROVIDER = "com.torvoria.savingsapp.widget.WidgetProvider";
    public final Application app;
    /**
     * Null until connectBilling runs; handlePurchase dereferences it, so a purchase handled before
     * connecting fails with a NullPointerException.
     */
    public BillingClient billingClient;
    /**
     * Set by the load callback in loadInterstitial and cleared when a load fails.
     */
    public InterstitialAd interstitialAd;
    /**
     * Kept by the accounts observer: true once there are at least two accounts of type 1.
     */
    public boolean hasMultipleAccounts;
    /**
     * Kept by the accounts observer: true once there are at least five accounts of type 0.
     */
    public boolean hasFiveAccounts;
    /**
     * Set to true by enablePremium; setPremiumStatus reads it.
     */
    public boolean premium;
    public final MutableLiveData<Boolean> premiumStatus;
    /**
     * Posted true by handlePurchase once a purchase reaches the PURCHASED state.
     */
    public final MutableLiveData<Boolean> purchasing;
    public final MutableLiveData<AdRequest> adRequest;
    /** The purchase offer's buy button: asks the activity to launch the billing flow. */
    public final SingleLiveEvent<Object> purchaseRequest = new SingleLiveEvent<>();
    public ProductDetails productDetails;
    public String price;
    public final LiveData<List<Account2>> accounts;
    /** The account counts' observer on the database source, removed by clear(). */
    public final Observer accountsObserver;

    public PurchaseHandler(Application app, LiveData<List<Account2>> accounts) {
        this.app = app;
        this.premiumStatus = new MutableLiveData<>();
        this.purchasing = new MutableLiveData<>();
        this.adRequest = new MutableLiveData<>();
        this.accounts = accounts;
        // observeForever ties the observer to no lifecycle, so it keeps receiving lists until
        // clear() removes it. LiveData requires this registration on the main thread, so the
        // constructor must run there.
        accounts.observeForever(accountsObserver = new Observer() {

            @Override
            public void onChanged(Object value) {
                int regCount = 0;
                int creditCount = 0;

                // Each account of type 0 or 1 adds to one count, and other types are counted by
                // neither; a null list would throw here.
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

                // Example: five type-0 accounts and one type-1 account give hasFiveAccounts true
                // and hasMultipleAccounts false. Both flags are recomputed from scratch on each
                // change, so removing accounts can turn them back to false.
                hasMultipleAccounts = creditCount >= 2;
                hasFiveAccounts = regCount >= 5;
            }
        });
    }

    /** Called when the owner is cleared: lets the database source go. */
    public final void clear() {
        // Must remove the same observer instance registered in the constructor; until then the
        // source keeps a reference to this handler.
        accounts.removeObserver(accountsObserver);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int rc = billingResult.getResponseCode();
        // Only an OK result with a list is scanned, and each purchase is matched by product id, so
        // purchases of any other product are ignored.
        if (rc == BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                for (String product : purchase.getProducts()) {
                    if (Intrinsics.areEqual(product, "torvoria.savingsapp.remove_ads")) {
                        // A purchase that lists the remove-ads id more than once is handled once
                        // per occurrence.
                        handlePurchase(purchase);
                    }
                }
            }
        } else if (rc != BillingResponseCode.USER_CANCELED) {
            Toast.makeText(app, app.getString(R.string.something_wring_with_purchase_flow) + ": " + billingResult.getResponseCode(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Entry point for establishing connection to billing back-end
     */
    public final void connectBilling() {
        Application application = this.app;
        if (application == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // This handler becomes the purchase listener, and pending one-time purchases are allowed,
        // so handlePurchase can receive purchases not yet in the PURCHASED state.
        BillingClient client = BillingClient.newBuilder(application).setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        // Stored before startConnection so that the setup callback and later acknowledgements use
        // this same client.
        billingClient = client;
        BillingClientStateListener listener = new BillingClientStateListener() {

            @Override
            public void onBillingServiceDisconnected() {
                // Only logs; nothing here reconnects.
                Timber.tag("Thriv_Purchase_Handler").d("onBillingServiceDisconnected");
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Timber.tag("Thriv_Purchase_Handler").d("onBillingSetupFinished: %s", billingResult.getResponseCode());
                int rc = billingResult.getResponseCode();
                // Any other setup code is only logged above, and no product query is made.
                if (rc == BillingResponseCode.OK) {
                    // query for the remove-ads in-app product
                    QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("torvoria.savingsapp.remove_ads").setProductType("inapp").build();
                    QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                            .setProductList(Collections.singletonList(product)).build();

                    ProductDetailsListener productDetailsListener = new ProductDetailsListener(PurchaseHandler.this);
                    // Runs asynchronously; the product's details are delivered to the
                    // ProductDetailsListener built with this handler.
                    billingClient.queryProductDetailsAsync(params, productDetailsListener);
                }
            }
        };
        client.startConnection(listener);
    }

    /**
     * updates the premium status; it is currently always reported as inactive
     */
    public final void setPremiumStatus(boolean active) {
        if (active && !this.premium) {
        }
        this.premiumStatus.setValue(false);
    }

    /**
     * enables premium attributes
     */
    public final void enablePremium() {
        // Enables the home-screen widget component, then records premium so that setPremiumStatus
        // can see it.
        this.setWidgetEnabled(true);
        this.premium = true;
        this.premiumStatus.setValue(Boolean.FALSE);
        Timber.tag("Thriv_Purchase_Handler").d("initiatePremiumMode");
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
        // a pending purchase is left until it completes
        int purchaseState = purchase.getPurchaseState();
        // Any state other than PURCHASED, including UNSPECIFIED_STATE, does nothing here.
        if (purchaseState == Purchase.PurchaseState.PURCHASED) {
            // postValue rather than setValue lets this run on the billing callback thread;
            // observers receive the value later on the main thread.
            this.purchasing.postValue(Boolean.TRUE);
            // An already acknowledged purchase still sets purchasing but skips the acknowledgement
            // call.
            if (!purchase.isAcknowledged()) {
                String purchaseToken = purchase.getPurchaseToken();

                if (purchaseToken == null)
                    throw new IllegalArgumentException("Purchase token must be set");
                else {
                    AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchaseToken).build();
                    AcknowledgeCallback acknowledgeCallback = new AcknowledgeCallback(this);
                    // The acknowledgement's result goes to AcknowledgeCallback, built with this
                    // handler.
                    this.billingClient.acknowledgePurchase(acknowledgeParams, acknowledgeCallback);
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
        ComponentName componentName = new ComponentName(this.app.getApplicationContext(), WIDGET_PROVIDER);

        // The current setting decides whether a write is needed, so repeated calls with the same
        // flag change nothing.
        int enabledState = packageManager.getComponentEnabledSetting(componentName);

        // Example: active true with the DEFAULT state enables the component, while active true
        // with ENABLED writes nothing. States other than DEFAULT, ENABLED and DISABLED are left as
        // they are by both branches.
        boolean condition = active && (enabledState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || enabledState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT);
        if (condition) {
            // DONT_KILL_APP keeps the app's process running while the component state changes.
            packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }

        // XOR with true is the negation of active.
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
        testDeviceIds.add("077B0D0363D36EC7B93BF659EDF37824");
        testDeviceIds.add("2B13265FA0C556747FD7D53A3D08CC62");
        testDeviceIds.add("B61A376BCE4079D18D94337A322A8044");
        testDeviceIds.add("0198AEF394D4BAE9F3CFCB22AD0E9BF2");
        testDeviceIds.add("4196ACC9ED61B5CE1BA1FE79D3678E1B");

        // MobileAds.setRequestConfiguration sets a global configuration, so each call replaces the
        // test-device list for all later ad requests, not just the one returned.
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // The returned request carries no settings of its own; the test devices come only from the
        // global configuration.
        return new AdRequest.Builder().build();
    }

}
