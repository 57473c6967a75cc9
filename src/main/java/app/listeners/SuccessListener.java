package app.listeners;

import android.util.Log;

import com.zalberel.videodownloader.storysaver.Activities.SplashScreen;

import java.util.Objects;

import appupdate.UpdateInfo;
import appupdate.UpdateManager;
import appupdate.UpdateOptions;
import tasks.SuccessCallback;

/**
 * Handles update info for the splash screen; kind 0 resumes pending updates, any other kind
 * decides whether to update or move on.
 */
public final class SuccessListener implements SuccessCallback {

  public final int kind;
  public final SplashScreen screen;

  public SuccessListener(SplashScreen splashScreen, int i) {
    this.kind = i;
    this.screen = splashScreen;
  }

  @Override
  public final void onSuccess(Object obj) {
    switch (kind) {
      case 0 -> {
        UpdateInfo info = (UpdateInfo) obj;
        int code = SplashScreen.DEFAULT_CODE;
        Objects.requireNonNull(screen);
        // Status 11 completes the update first; the availability check below still runs.
        if (info.installStatus == 11) {
          screen.updateManager.completeUpdate();
        }
        // Failures while restarting the flow are only logged; the screen is not advanced.
        try {
          if (info.availability == 3) {
            UpdateManager manager = screen.updateManager;
            androidx.activity.result.c_2 launcher = screen.updateLauncher;
            UpdateOptions.Builder builder = UpdateOptions.newBuilder(1);
            builder.prepare();
            manager.startUpdateFlow(info,
                (androidx.activity.result.c_2<androidx.activity.result.e_2>) launcher,
                builder.build());
          }
        } catch (Exception e) {
          Log.d("TAG", "exception: " + e);
        }
      }
      default -> {
        UpdateInfo info = (UpdateInfo) obj;
        int code = SplashScreen.DEFAULT_CODE;
        Objects.requireNonNull(screen);
        int availability = info.availability;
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
              if (info.intentFor(UpdateOptions.newBuilder(0).build()) != null) {
                updateType = 0;
              } else if (info.intentFor(UpdateOptions.newBuilder(1).build()) != null) {
                updateType = 1;
              }
              if (updateType != null && updateType.intValue() == 0) {
                screen.updateManager.registerListener(screen.installListener);
              }
              // After starting the flow this returns without advancing; with no allowed type the
              // next screen opens.
              if (updateType != null) {
                UpdateManager manager = screen.updateManager;
                androidx.activity.result.c_2 launcher = screen.updateLauncher;
                UpdateOptions.Builder builder = UpdateOptions.newBuilder(updateType);
                builder.prepare();
                manager.startUpdateFlow(info,
                    (androidx.activity.result.c_2<androidx.activity.result.e_2>) launcher,
                    builder.build());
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
