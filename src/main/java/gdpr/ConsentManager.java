/*
 * Wraps the consent SDK. gatherConsent refreshes the consent status and, on success, loads the
 * consent form and shows it when required, ending in the Callback. canRequestAds then reports
 * whether ad requests may be made.
 */
package gdpr;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.listeners.ResultCallback;

/**
 * The consent (UMP) steps of the app: gathering consent before ads are requested, and the
 * privacy-options form the main screen offers.
 */
public final class ConsentManager {

    /** Told once consent gathering is over; the error is null when it went through. */
    public interface Callback {
        void consentGatheringComplete(FormError formError);
    }

    public final ConsentInformation consentInformation;

    public ConsentManager(Context context) {
        this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    // Updates the consent status and shows the consent form when one is required.
    public void gatherConsent(Activity activity, Callback callback) {
        // Uses default request parameters. An update failure goes straight to the callback with
        // its error, while success moves on to the form step, whose result goes to ResultCallback.
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ResultCallback(callback, 1)),
                callback::consentGatheringComplete);
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }
}
