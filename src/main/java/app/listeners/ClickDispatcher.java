/*
 * Routes clicks from several screens through one listener, and the action number picks both the
 * branch and the type the host is cast to. Action 0 closes the purchase screen, possibly passing
 * through a splash interstitial or MainActivity first. Action 1 opens a store page, action 2
 * pauses queued downloads, and any other value opens the site dialog on the downloader fragment. A
 * host that does not match its action's type fails with ClassCastException at click time.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zalberel.videodownloader.storysaver.Activities.IAP_Activity;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.DownloadingFragment;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Functionality.DownloadManager;
import com.zalberel.videodownloader.storysaver.R;
import ads.AdLaunchRunnable;
import config.AppConfig;
import nativeads.AdManager;
import app.util.ServiceUtil;

import java.util.Objects;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Fixed at construction; it decides which branch every click on this view takes.
     */
    public final int action;
    /**
     * Typed as Object because its class depends on action: IAP_Activity for 0, MainActivity for 1,
     * DownloadingFragment for 2, and VideoDownloaderFragment for any other value.
     */
    public final Object host;

    public ClickDispatcher(Object host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                IAP_Activity owner = (IAP_Activity) host;
                String source = owner.homeSource;
                // A null homeSource throws here. With "splash" the user is sent on to the main
                // screen, and with "main" the purchase screen just closes. Any other value leaves
                // the screen open and does nothing.
                if (source.equals("splash")) {
                    if (AdManager.splashInterstitial != null) {
                        Dialog loader = new Dialog(owner);
                        loader.setCancelable(false);
                        // The size is set again after show() so that it applies to the window
                        // once it is shown.
                        loader.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        loader.setContentView(R.layout.loading_ad);
                        loader.show();
                        loader.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Here the screen is neither finished nor navigated. After one second,
                        // AdLaunchRunnable (id 3) gets the owner and the loading dialog and
                        // carries on from there.
                        new Handler(Looper.getMainLooper())
                                .postDelayed(new AdLaunchRunnable(owner, loader, 3), 1000L);
                        return;
                    } else {
                        // An adClickCount of 2 makes the next MainActivity navigation preload an
                        // interstitial and move the count to 3, so the one after that is an ad
                        // slot.
                        AppConfig.adClickCount = 2;
                        // Falls through to owner.finish() below, so the purchase screen closes
                        // behind the newly started MainActivity.
                        owner.startActivity(new Intent(owner, MainActivity.class));
                    }
                } else {
                    if (!source.equals("main")) {
                        return;
                    }
                }
                owner.finish();
                return;
            case 1:
                // Opens the store page of the promoted app
                MainActivity mainActivity = (MainActivity) host;
                Objects.requireNonNull(mainActivity);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.castapp"));
                mainActivity.startActivity(intent);
                return;
            case 2:
                DownloadingFragment downloadingFragment = (DownloadingFragment) host;
                // With queued downloads, the click pauses them only if the DownloadManager service
                // is running; otherwise the fragment's onServiceNotRunning handles the click. An
                // empty list only shows the no-download toast.
                if (downloadingFragment.downloadingList.size() > 0) {
                    if (!ServiceUtil.isServiceRunning(DownloadManager.class, downloadingFragment.getActivity()
                            .getApplicationContext())) {
                        downloadingFragment.onServiceNotRunning();
                        return;
                    } else {
                        downloadingFragment.pauseDownloads();
                        Toast.makeText(downloadingFragment.context, downloadingFragment.getString(R.string.download_pause), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                }
                Toast.makeText(downloadingFragment.context, downloadingFragment.getString(R.string.no_download_progress), Toast.LENGTH_SHORT).show();
                return;
            default:
                VideoDownloaderFragment videoDownloaderFragment = (VideoDownloaderFragment) host;
                videoDownloaderFragment.showSiteDialog("Dailymotion");
                return;
        }
    }
}
