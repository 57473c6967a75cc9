/*
 * Handles the result of a purchases query made through a BillingSetupListener. It closes that
 * listener's client, then checks the result. If a verified bought subscription is found, the
 * purchase is completed on the activity; otherwise a nothing-to-restore toast is shown. Both
 * outcomes are posted to the UI thread.
 */
package billing;

import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.zalberel.videodownloader.storysaver.R;

import java.util.List;

import app.listeners.BillingSetupListener;

/**
 * The answer to the subscription screen's restore: an active, verified subscription completes the
 * purchase as a new one would; none is told with a toast.
 */
public final class BillingQueryListener implements PurchasesResponseListener {
    public final BillingSetupListener setup;

    public BillingQueryListener(BillingSetupListener setup) {
        this.setup = setup;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        // The client is closed before the result is read, and nothing below uses it again.
        setup.client.endConnection();
        // A non-OK code skips verification and goes straight to the toast.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK
                && BillingHelper.firstVerified(setup.activity.publicKey, purchases) != null) {
            // Completion runs through the activity's own onPurchaseCompleted, the same path a new
            // purchase takes.
            setup.activity.runOnUiThread(setup.activity::onPurchaseCompleted);
            return;
        }
        setup.activity.runOnUiThread(() ->
                Toast.makeText(setup.activity, R.string.nothing_to_restore, Toast.LENGTH_SHORT).show());
    }
}
