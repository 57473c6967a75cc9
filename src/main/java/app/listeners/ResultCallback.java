package app.listeners;

import android.widget.Toast;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity;

import java.util.Objects;

import consent.ConsentError;
import consent.ConsentFlow;
import gdpr.ConsentManager;
import helpers.DeferredListener;

/**
 * Consent result handler whose behaviour depends on kind, fixed at construction.
 */
public final class ResultCallback implements ConsentFlow.ResultListener {

  public final int kind;
  public final Object target;

  public ResultCallback(Object obj, int i) {
    this.kind = i;
    this.target = obj;
  }

  @Override
  public final void onResult(ConsentError result) {
    // Kind 0 needs a MainActivity target and shows the error text only when one is given; any
    // other kind needs a target castable to both callback types.
    switch (kind) {
      case 0 -> {
        MainActivity activity = (MainActivity) target;
        BottomNavigationView navigationView = MainActivity.bottomNavigationView;
        Objects.requireNonNull(activity);
        if (result != null) {
          Toast.makeText(activity, result.message, 0).show();
        }
      }
      default -> ((DeferredListener) (ConsentManager.Callback) target).onComplete();
    }
  }
}
