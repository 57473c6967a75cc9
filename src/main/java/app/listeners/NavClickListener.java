/*
 * Click handler whose kind picks a navigation action against a target cast to that kind's type.
 * Kind 0 opens a vendor page, kind 3 opens a developer page on the Play Store, kind 1 sends back
 * on the player, kind 4 moves from onboarding to the main screen, and kind 2 and any other kind
 * dismiss a dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalberel.videodownloader.storysaver.Activities.IAP_Activity;
import com.zalberel.videodownloader.storysaver.Activities.InstaPlayer;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Activities.Second_Onboard;

import java.util.Objects;

public final class NavClickListener implements View.OnClickListener {

  public final int kind;
  public final Object target;

  public NavClickListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0 -> {
        Context activity = (IAP_Activity) target;
        Objects.requireNonNull(activity);
        // Any runtime failure from starting the browser is only printed, so the click does nothing
        // visible.
        try {
          Intent intent = new Intent("android.intent.action.VIEW");
          intent.setData(Uri.parse("http://vendor.example/"));
          activity.startActivity(intent);
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
      }
      case 1 -> {
        InstaPlayer player = (InstaPlayer) target;
        player.onBackPressed();
      }
      case 2 -> {
        Dialog dialog = (Dialog) target;
        dialog.dismiss();
      }
      case 3 -> {
        Context activity = (MainActivity) target;
        Objects.requireNonNull(activity);
        // There is no try block here, unlike kind 0, so a missing handler for the intent throws
        // out of onClick.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=SampleDeveloper\u2122"));
        activity.startActivity(intent);
      }
      case 4 -> {
        Second_Onboard onboard = (Second_Onboard) target;
        Objects.requireNonNull(onboard);
        // Calling finish after starting MainActivity takes the onboarding screen off the back
        // stack.
        onboard.startActivity(new Intent(onboard, MainActivity.class));
        onboard.finish();
      }
      default -> {
        Dialog dialog = (AlertDialog) target;
        dialog.dismiss();
      }
    }
  }
}
