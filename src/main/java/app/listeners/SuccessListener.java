package app.listeners;

import android.util.Log;

import com.zalberel.videodownloader.storysaver.Activities.SplashScreen;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import java.util.Objects;

/**
 * Handles update info for the splash screen; kind 0 resumes pending updates, any other kind
 * decides whether to update or move on.
 */
public final class SuccessListener implements OnSuccessListener<AppUpdateInfo> {

  public final int kind;
  public final SplashScreen screen;

  public SuccessListener(SplashScreen screen, int kind) {
    this.kind = kind;
    this.screen = screen;
  }

  @Override
  public final void onSuccess(AppUpdateInfo info) {
    switch (kind) {
      case 0 -> {
        int code = SplashScreen.DEFAULT_CODE;
        Objects.requireNonNull(screen);
        // Status 11 completes the update first; the availability check below still runs.
        if (info.installStatus() == 11) {
          screen.updateManager.completeUpdate();
        }
        // Failures while restarting the flow are only logged; the screen is not advanced.
        try {
          if (info.updateAvailability() == 3) {
            AppUpdateManager manager = screen.updateManager;
            ActivityResultLauncher<IntentSenderRequest> launcher = screen.updateLauncher;
            AppUpdateOptions.Builder builder = AppUpdateOptions.newBuilder(1);
            builder.setAllowAssetPackDeletion(false);
            manager.startUpdateFlowForResult(info, launcher, builder.build());
          }
        } catch (Exception e) {
          Log.d("TAG", "exception: " + e);
        }
      }
      default -> {
        int code = SplashScreen.DEFAULT_CODE;
        Objects.requireNonNull(screen);
        int availability = info.updateAvailability();
        // Availability 1 and values other than 2 or 3 go straight to the next screen; 3 returns
        // with no action.
        if (availability != 1) {
          if (availability != 2) {
            if (availability == 3) {
              return;
            }
          } else {
            Integer updateType = null;
            try {
              // Update type 0 is preferred and 1 is the fallback; registerListener runs only for
              // type 0.
              if (info.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(0).build())) {
                updateType = 0;
              } else if (info.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(1).build())) {
                updateType = 1;
              }
              if (updateType != null && updateType.intValue() == 0) {
                screen.updateManager.registerListener(screen.installListener);
              }
              // After starting the flow this returns without advancing; with no allowed type the
              // next screen opens.
              if (updateType != null) {
                AppUpdateManager manager = screen.updateManager;
                ActivityResultLauncher<IntentSenderRequest> launcher = screen.updateLauncher;
                AppUpdateOptions.Builder builder = AppUpdateOptions.newBuilder(updateType);
                builder.setAllowAssetPackDeletion(false);
                manager.startUpdateFlowForResult(info, launcher, builder.build());
                return;
              }
              screen.openNextScreen();
              return;
            } catch (Exception e) {
              // fall through to the next screen
            }
          }
        }
        // Also reached when the availability-2 branch throws, even if the listener was already
        // registered.
        screen.openNextScreen();
      }
    }
  }
}
