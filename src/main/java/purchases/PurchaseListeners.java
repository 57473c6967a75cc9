/*
 * Single shared listener that reports purchase updates to the debug log and changes no state.
 */
package purchases;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Purchase-update listeners. UPDATES serves the restore connection, which buys nothing: it only
 * logs what the store reports.
 */
public final class PurchaseListeners implements PurchasesUpdatedListener {
    public static final PurchaseListeners UPDATES = new PurchaseListeners();

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Only the response code is logged; the purchase list is never read, so nothing is
        // acknowledged or granted here.
        Log.d("iabv3", "Purchases updated: " + result.getResponseCode());
    }
}
