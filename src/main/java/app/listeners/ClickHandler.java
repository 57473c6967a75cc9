/*
 * Click handler dispatching on an integer kind: kind 0 builds and connects a billing client for
 * the purchase screen, kind 1 asks the downloader fragment to show its site dialog for "X", and
 * any other kind dismisses a bottom sheet dialog. Each target must be the type its kind casts to.
 */
package app.listeners;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.zalberel.videodownloader.storysaver.Activities.IAP_Activity;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

import java.util.Objects;

import config.AppConfig;
import purchases.PurchaseListeners;

public final class ClickHandler implements View.OnClickListener {

  public final int kind;
  public final Object target;

  public ClickHandler(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0 -> {
        IAP_Activity activity = (IAP_Activity) target;
        int code = IAP_Activity.DEFAULT_INDEX;
        Objects.requireNonNull(activity);
        BillingClient.Builder builder = BillingClient.newBuilder(activity);
        // Pending purchases are enabled, and purchase updates go to the shared
        // PurchaseListeners.UPDATES listener.
        builder.enablePendingPurchases();
        builder.setListener(PurchaseListeners.UPDATES);
        BillingClient client = builder.build();
        // The connection result reaches BillingSetupListener, which receives both the activity and
        // this client.
        client.startConnection(new BillingSetupListener(activity, client));
        // The flag is set as soon as startConnection is called, before setup has finished.
        AppConfig.billingStarted = true;
      }
      case 1 -> {
        VideoDownloaderFragment fragment = (VideoDownloaderFragment) target;
        fragment.showSiteDialog("X");
      }
      default -> ((com.google.android.material.bottomsheet.BottomSheetDialog) target).dismiss();
    }
  }
}
