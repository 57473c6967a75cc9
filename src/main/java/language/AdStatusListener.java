/*
 * Receives lifecycle events from a banner ad shown in a LanguageDialog and logs each one under the
 * "AdDebug" tag. Whether the ad loads or fails to load, it starts a two-second timer. When the
 * timer ends, it hides the dialog's progress animation and shows a clickable OK button, so the
 * dialog becomes usable with or without an ad.
 */
package language;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdStatusListener extends AdListener {
    /**
     * The dialog's okButton and progressView must already be assigned, as showLanguageDialog does,
     * before either timer finishes.
     */
    public final LanguageDialog dialog;

    public AdStatusListener(LanguageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        Log.d("AdDebug", "Ad closed");
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.e("AdDebug", "Ad failed to load: " + loadAdError.getMessage() + " (Code: " + loadAdError.getCode() + ")");
        // Reveal the OK button after a short delay
        new CountDownTimer(2000L, 1000L) {
            @Override
            public void onFinish() {
                // onFinish runs once, 2000 ms after start. The 1000 ms ticks do nothing, so only
                // the total delay matters.
                dialog.okButton.setVisibility(View.VISIBLE);
                dialog.progressView.setVisibility(View.GONE);
                dialog.okButton.setClickable(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        Log.d("AdDebug", "Ad loaded successfully");
        // Reveal the OK button after a short delay
        new CountDownTimer(2000L, 1000L) {
            @Override
            public void onFinish() {
                // This is the same reveal as the failure path, so OK appears whatever the ad's
                // outcome.
                dialog.okButton.setVisibility(View.VISIBLE);
                dialog.progressView.setVisibility(View.GONE);
                dialog.okButton.setClickable(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        Log.d("AdDebug", "Ad opened");
    }
}
