package app.listeners;

import android.util.Log;

import com.zalberel.videodownloader.storysaver.Activities.SplashScreen;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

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
        Objects.requireNonNull(screen);
        // A downloaded update is completed first; the availability check below still runs.
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
          screen.updateManager.completeUpdate();
        }
        // Failures while restarting the flow are only logged; the screen is not advanced.
        try {
          if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            AppUpdateManager manager = screen.updateManager;
            ActivityResultLauncher<IntentSenderRequest> launcher = screen.updateLauncher;
            AppUpdateOptions.Builder builder = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE);
            builder.setAllowAssetPackDeletion(false);
            manager.startUpdateFlowForResult(info, launcher, builder.build());
          }
        } catch (Exception e) {
          Log.d("TAG", "exception: " + e);
        }
      }
      default -> {
        Objects.requireNonNull(screen);
        int availability = info.updateAvailability();
        // No update, and values other than an available or in-progress one, go straight to the
        // next screen; an update in progress returns with no action.
        if (availability != UpdateAvailability.UPDATE_NOT_AVAILABLE) {
          if (availability != UpdateAvailability.UPDATE_AVAILABLE) {
            if (availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
              return;
            }
          } else {
            Integer updateType = null;
            try {
              // A flexible update is preferred and an immediate one is the fallback;
              // registerListener runs only for a flexible one.
              if (info.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build())) {
                updateType = AppUpdateType.FLEXIBLE;
              } else if (info.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build())) {
                updateType = AppUpdateType.IMMEDIATE;
              }
              if (updateType != null && updateType.intValue() == AppUpdateType.FLEXIBLE) {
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
        // Also reached when the UPDATE_AVAILABLE branch throws, even if the listener was already
        // registered.
        screen.openNextScreen();
      }
    }
  }
}
