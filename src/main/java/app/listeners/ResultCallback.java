package app.listeners;

import android.widget.Toast;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;

import java.util.Objects;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import gdpr.ConsentManager;

/**
 * Consent result handler whose behaviour depends on kind, fixed at construction.
 */
public final class ResultCallback implements ConsentForm.OnConsentFormDismissedListener {

  public final int kind;
  public final Object target;

  public ResultCallback(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onConsentFormDismissed(FormError formError) {
    // Kind 0 needs a MainActivity target and shows the error text only when one is given; any
    // other kind hands the error on to the consent-gathering callback.
    switch (kind) {
      case 0 -> {
        MainActivity activity = (MainActivity) target;
        Objects.requireNonNull(activity);
        if (formError != null) {
          Toast.makeText(activity, formError.getMessage(), Toast.LENGTH_SHORT).show();
        }
      }
      default -> ((ConsentManager.Callback) target).consentGatheringComplete(formError);
    }
  }
}
