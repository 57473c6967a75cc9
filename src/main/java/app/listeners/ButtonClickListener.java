/*
 * One click handler whose action is picked by an integer kind, with the target cast to the type
 * that kind expects. Kind 0 starts a subscription purchase on the purchase screen, kind 1 opens a
 * video picker over the app's movies folder, kind 2 closes an alert dialog, and any other kind
 * shows a short notice. A kind paired with the wrong target type throws ClassCastException on
 * click.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.zalberel.videodownloader.storysaver.Activities.IAP_Activity;
import com.zalberel.videodownloader.storysaver.App.VideoDownloaderApp;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.DownloadListFragment;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;
import com.zalberel.videodownloader.storysaver.R;

import java.io.File;
import java.util.Objects;

import billing.BillingHelper;

public final class ButtonClickListener implements View.OnClickListener {

  public final int kind;
  public final Object target;

  public ButtonClickListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0 -> {
        IAP_Activity activity = (IAP_Activity) target;
        BillingHelper manager;
        String productId;
        // A premium activity is offered the monthly product and any other the yearly one; both
        // paths use the same billing helper.
        if (activity.premium) {
          manager = activity.billingHelper;
          productId = activity.monthlySku;
        } else {
          manager = activity.billingHelper;
          productId = activity.yearlySku;
        }
        manager.launchPurchase(activity, productId);
      }
      case 1 -> {
        DownloadListFragment fragment = (DownloadListFragment) target;
        Objects.requireNonNull(fragment);
        // The folder is the Insta subfolder of the external movies directory, read through the
        // application singleton rather than the fragment.
        File file = new File(VideoDownloaderApp.instance.getExternalFilesDir(Environment.DIRECTORY_MOVIES),
            "Insta");
        Intent intent = new Intent();
        intent.setAction("android.intent.action.GET_CONTENT");
        intent.setDataAndType(Uri.fromFile(file), "video/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
      }
      case 2 -> {
        Dialog dialog = (AlertDialog) target;
        dialog.dismiss();
      }
      default -> Toast.makeText(((VideoDownloaderFragment) target).hostContext, R.string.coming_soon, Toast.LENGTH_SHORT).show();
    }
  }
}
