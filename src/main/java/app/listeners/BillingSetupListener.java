/*
 * Reacts to the Play Billing client's connection callbacks. Once setup succeeds, it asks the same
 * client for the user's subscription purchases and hands the results to a BillingQueryListener
 * built around this object. A lost connection is only logged.
 */
package app.listeners;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.zalberel.videodownloader.storysaver.Activities.IAP_Activity;
import billing.BillingQueryListener;

public final class BillingSetupListener implements BillingClientStateListener {
    /**
     * Public, so code holding this listener, such as the BillingQueryListener it creates, can read
     * the activity and client.
     */
    public final IAP_Activity activity;
    public final BillingClient client;

    public BillingSetupListener(IAP_Activity activity, BillingClient client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        // The query runs only when the response code is 0 (OK). Any other value does nothing here.
        if (result.getResponseCode() == 0) {
            BillingClient client = this.client;
            QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();
            // Only subscription purchases are queried; one-time products are not part of this
            // request.
            builder.setProductType("subs");
            client.queryPurchasesAsync(builder.build(),
                    new BillingQueryListener(this));
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // This listener starts no new connection, so after a disconnect no further purchase query
        // comes from here.
        Log.d("Error", "ServiceDisconnected");
    }
}
