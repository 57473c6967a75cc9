/*
 * Click handler switching on an integer kind, with the target cast to the type each kind expects.
 * Kind 0 opens the Play Store subscriptions page for this package, kinds 1 and 2 dismiss a dialog,
 * kind 3 forwards a back press from the downloads fragment to its activity, and any other kind
 * opens the Tiktok site dialog on the downloader fragment.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zalberel.videodownloader.storysaver.Activities.IAP_Activity;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.Downloads;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

import java.util.Objects;

public final class ExternalClickListener implements View.OnClickListener {

  public final int kind;
  public final Object target;

  public ExternalClickListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0 -> {
        Context activity = (IAP_Activity) target;
        int code = IAP_Activity.DEFAULT_INDEX;
        Objects.requireNonNull(activity);
        // When no app can handle the VIEW intent, startActivity throws ActivityNotFoundException
        // and a short toast is shown instead.
        try {
          activity.startActivity(new Intent("android.intent.action.VIEW",
              Uri.parse("https://play.google.com/store/account/subscriptions?package="
                  + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
          Toast.makeText(activity, "Can't open the browser", Toast.LENGTH_SHORT).show();
        }
      }
      case 1 -> {
        Dialog dialog = (Dialog) target;
        dialog.dismiss();
      }
      case 2 -> {
        // Unlike kind 1, the target must be an AlertDialog; a plain Dialog fails the cast.
        Dialog dialog = (AlertDialog) target;
        dialog.dismiss();
      }
      case 3 -> {
        Downloads downloads = (Downloads) target;
        // Back is forwarded to whatever getActivity() returns; it must be non-null.
        downloads.getActivity().onBackPressed();
      }
      default -> {
        VideoDownloaderFragment fragment = (VideoDownloaderFragment) target;
        fragment.showSiteDialog("Tiktok");
      }
    }
  }
}
