/*
 * Wraps a Play Billing client for subscriptions. initialize() must run first: it builds the client
 * with this object as the purchase listener and reports the connection result to the
 * BillingListener. querySkuDetails and launchPurchase both look up one subscription product
 * asynchronously. The first maps the results to SkuDetail prices and the second opens the purchase
 * flow. Store results arrive in onPurchasesUpdated, which checks signatures with the static
 * helpers, acknowledges the verified purchase if needed and reports completion or cancellation.
 */
package billing;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A thin wrapper of Play Billing for the app's subscriptions: it connects, lists the products'
 * prices, launches a purchase and tells its listener when a purchase whose signature verifies
 * against the licence key has completed. Where the store is absent the connection fails and
 * nothing can be bought.
 */
public class BillingHelper implements PurchasesUpdatedListener {

    /**
     * onBillingDisconnected is called both when setup returns a non-OK code and when the service
     * drops later.
     */
    public interface BillingListener {
        void onBillingConnected();

        void onBillingDisconnected();

        void onPurchaseCompleted();

        void onPurchaseCancelled();
    }

    /**
     * Each query calls exactly one of these. onError receives the store's debug message.
     */
    public interface SkuDetailsCallback {
        void onSkuDetails(List<SkuDetail> skuDetails);

        void onError(String error);
    }

    public final Activity activity;
    public final String licenseKey;
    public final BillingListener listener;
    /**
     * Null until initialize() runs. Every instance method except isInitialized dereferences it.
     */
    public BillingClient billingClient;

    public BillingHelper(Activity activity, String licenseKey, BillingListener listener) {
        this.activity = activity;
        this.licenseKey = licenseKey;
        this.listener = listener;
    }

    public void initialize() {
        // setListener(this) routes every purchase update from this client to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    listener.onBillingConnected();
                } else {
                    Log.d("iabv3", "Billing unavailable: " + result.getResponseCode());
                    listener.onBillingDisconnected();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                listener.onBillingDisconnected();
            }
        });
    }

    /**
     * True once initialize() has built the client, even if the connection then failed or dropped.
     */
    public boolean isInitialized() {
        return billingClient != null;
    }

    /**
     * Builds a query for a single product id of type SUBS. The price lookup and the purchase
     * launch both use it.
     */
    private static SkuDetailsParams subscription(String productId) {
        return SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(productId)).setType(BillingClient.SkuType.SUBS).build();
    }

    public void querySkuDetails(String productId, SkuDetailsCallback callback) {
        billingClient.querySkuDetailsAsync(subscription(productId), (result, skuDetails) -> {
            // A non-OK code or a null list goes to onError. An empty list passes through as an
            // empty SkuDetail list.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetails == null) {
                callback.onError(result.getDebugMessage());
                return;
            }
            List<SkuDetail> details = new ArrayList<>();
            // Only each product's formatted price is kept, in the order the store returned them.
            for (SkuDetails detail : skuDetails) {
                details.add(new SkuDetail(detail.getPrice()));
            }
            callback.onSkuDetails(details);
        });
    }

    /**
     * Opens the store's purchase sheet for the subscription; a product the store does not list
     * opens nothing.
     */
    public void launchPurchase(Activity activity, String productId) {
        billingClient.querySkuDetailsAsync(subscription(productId), (result, skuDetails) -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetails == null
                    || skuDetails.isEmpty()) {
                Log.d("iabv3", "Purchase not started: " + result.getResponseCode());
                return;
            }
            // Only the first returned detail is used. The sheet is hosted by the activity
            // argument, not the one given to the constructor.
            billingClient.launchBillingFlow(activity,
                    BillingFlowParams.newBuilder().setSkuDetails(skuDetails.get(0)).build());
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Cancellation is checked first, so it is reported even when purchases is null.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            listener.onPurchaseCancelled();
            return;
        }
        // Other errors and a null list return without any listener call.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        // Only the first verified PURCHASED entry is acted on. Pending or unverifiable entries are
        // ignored, and so is everything if none qualifies.
        Purchase purchase = firstVerified(licenseKey, purchases);
        if (purchase == null) {
            return;
        }
        // The acknowledgement result is not awaited, so completion is reported straight away
        // whether or not it succeeds.
        if (!purchase.isAcknowledged()) {
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build(), ackResult -> { });
        }
        listener.onPurchaseCompleted();
    }

    // The first bought subscription whose signature checks out against the licence key, or null.
    public static Purchase firstVerified(String key, List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && verifyPurchase(key, purchase)) {
                return purchase;
            }
        }
        return null;
    }

    /**
     * True when the purchase's signature verifies against the Base64 RSA licence key; a key that
     * is not one fails every purchase.
     */
    public static boolean verifyPurchase(String licenseKey, Purchase purchase) {
        try {
            // The key text is decoded from Base64 into an X.509 public-key spec for RSA.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(licenseKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(key);
            // The signature is checked over the purchase's original JSON, taken as UTF-8 bytes.
            signature.update(purchase.getOriginalJson().getBytes("UTF-8"));
            return signature.verify(Base64.decode(purchase.getSignature(), Base64.DEFAULT));
        } catch (Exception e) {
            Log.d("iabv3", "Purchase signature not verified: " + e);
            return false;
        }
    }
}
