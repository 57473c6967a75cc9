/*
 * Turns one click into one of seven actions, chosen by an int fixed at construction, with a single
 * Object target cast to whatever class that action needs. The actions open an external app-details
 * link, close a dialog, step a tutorial pager back, mark a quality choice, open a finished
 * download in InstaPlayer, move the downloads pager to its second page, or route pasted text to a
 * fetch method picked by substring. The completed-download action shares the static
 * AppConfig.adClickCount and AdManager.mainInterstitial with other listeners, so clicks here and
 * elsewhere advance the same ad cycle.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zalberel.videodownloader.storysaver.Activities.InstaPlayer;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Activities.TeutorialScreen;
import com.zalberel.videodownloader.storysaver.App.VideoDownloaderApp;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.DownloadListFragment;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.Downloads;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;
import com.zalberel.videodownloader.storysaver.R;

import java.io.File;
import java.util.Objects;

import app.browser.VideoFoundList;
import config.AppConfig;
import handlers.DelayedActionTask;
import nativeads.AdManager;
import util.UrlValidator;

/**
 * The type picks the branch and what target must be: 0 a MainActivity, 1 a Dialog, 2 a
 * TeutorialScreen, 3 a VideoViewHolder, 4 a CompletedItemHolder, 5 a Downloads, any other value a
 * VideoDownloaderFragment. A mismatch throws ClassCastException on click.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Construction accepts any object, null included, and only the case chosen by type casts it;
     * cases 0 and 4 reject null through requireNonNull, and the others fail with
     * NullPointerException on first use.
     */
    public final Object target;

    /**
     * Each case ends after its own action, so one click runs exactly one branch; the clicked view
     * is ignored, and all input comes from target and the shared statics.
     */
    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;

                Objects.requireNonNull(mainActivity);
                // The static flag is raised before startActivity, while this activity is still in
                // front, and this branch never clears it.
                AppConfig.skipNextAppOpenAd = true;
                // An implicit VIEW intent with an https URI, so the system picks which installed
                // app handles the link.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.otherapp"));
                mainActivity.startActivity(intent);
                return;

            case 1:
                Dialog dialog = (Dialog) this.target;

                dialog.dismiss();
                return;

            case 2:
                TeutorialScreen teutorialScreen = (TeutorialScreen) this.target;
                int currentItem = teutorialScreen.binding.slidesPager.getCurrentItem();

                // Steps back one slide. Example: at item 3 the pager moves to 2 and
                // lastPosition[0] becomes 2; at item 0 the pager stays put, yet lastPosition[0] is
                // still written, as -1.
                if (currentItem > 0) {
                    teutorialScreen.binding.slidesPager.setCurrentItem(currentItem - 1);
                }
                // The write happens whether or not the pager moved; the array lets its one slot be
                // changed through the field.
                teutorialScreen.lastPosition[0] = currentItem - 1;
                return;

            case 3:
                VideoFoundList.VideoAdapter.VideoViewHolder videoViewHolder = (VideoFoundList.VideoAdapter.VideoViewHolder) this.target;

                // Marks SD as chosen and HD as not by swapping background drawables, reached
                // through the holder's outer adapter and outer list to get an activity; only the
                // look changes, and no quality value is stored in this branch.
                videoViewHolder.sdOption.setBackground(videoViewHolder.getOuterAdapter().getOuterList().activity.getDrawable(R.drawable.quality_selected));
                videoViewHolder.hdOption.setBackground(videoViewHolder.getOuterAdapter().getOuterList().activity.getDrawable(R.drawable.quality_unselected));
                return;

            case 4:
                DownloadListFragment.CompletedItemHolder itemHolder = (DownloadListFragment.CompletedItemHolder) this.target;
                Objects.requireNonNull(itemHolder);

                // Every third click waits for the interstitial ad when one is loaded
                if (AppConfig.adClickCount % 3 == 0) {
                    // With an ad loaded, a non-cancelable loading dialog is shown, and
                    // DelayedActionTask mode 4 takes the holder and dialog one second later on the
                    // main looper; neither the player launch nor the counter increment happens in
                    // this branch.
                    if (AdManager.mainInterstitial != null) {
                        Dialog adDialog = new Dialog(itemHolder.fragment.requireActivity());
                        adDialog.setCancelable(false);
                        adDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        adDialog.setContentView(R.layout.loading_ad);
                        adDialog.show();
                        adDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Nothing here dismisses adDialog and the user cannot cancel it, so it
                        // stays on screen until code holding it closes it.
                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedActionTask(itemHolder, adDialog, 4), 1000L);
                        return;
                    }

                    // Reached on a multiple of three with no ad loaded: the file opens at once and
                    // adClickCount is not advanced, so each later click lands here again until an
                    // ad has loaded.
                    try {
                        // The path is the app's external Movies directory, then Insta, then
                        // fileName and fileExtension joined by a dot; e.g. fileName clip with
                        // extension mp4 gives Movies/Insta/clip.mp4.
                        File videoFile = new File(new File(VideoDownloaderApp.instance.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Insta"), itemHolder.fileName + "." + itemHolder.fileExtension);
                        intent = new Intent(itemHolder.fragment.requireContext(), InstaPlayer.class);
                        // FileProvider maps the file to a content URI under
                        // DownloadListFragment.AUTHORITY, passed as a String extra named uri;
                        // getUriForFile throws IllegalArgumentException when the file lies outside
                        // the provider's configured paths.
                        intent.putExtra("uri", String.valueOf(FileProvider.getUriForFile(itemHolder.fragment.requireContext(), DownloadListFragment.AUTHORITY, videoFile)));
                        itemHolder.fragment.startActivity(intent);
                    } catch (Exception e) {
                        return;
                    }
                } else {
                    // This gate uses the fragment's adManager rather than MainActivity's manager.
                    // The rule is the same: at 2 with no ad loaded, the interstitial is preloaded
                    // before the counter reaches 3.
                    if (AppConfig.adClickCount == 2 && AdManager.mainInterstitial == null) {
                        itemHolder.fragment.adManager.loadMainInterstitial();
                    }
                    // The counter moves before the launch is tried, so a click still counts toward
                    // the cycle even when opening the file fails.
                    AppConfig.adClickCount++;

                    try {
                        File videoFile = new File(new File(VideoDownloaderApp.instance.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Insta"), itemHolder.fileName + "." + itemHolder.fileExtension);
                        intent = new Intent(itemHolder.fragment.requireContext(), InstaPlayer.class);
                        intent.putExtra("uri", String.valueOf(FileProvider.getUriForFile(itemHolder.fragment.requireContext(), DownloadListFragment.AUTHORITY, videoFile)));
                        itemHolder.fragment.startActivity(intent);
                    } catch (Exception e) {
                        return;
                    }
                }
                return;

            case 5:
                Downloads downloads = (Downloads) this.target;

                // Tabs are refreshed before the second tab is selected, and pager index 1 has to
                // match inProgressTab. HomeClickListener does the same with index 0.
                downloads.deselectTabs();
                downloads.selectTab(downloads.inProgressTab);
                downloads.viewPager.setCurrentItem(1);
                return;

            default:
                VideoDownloaderFragment videoDownloaderFragment = (VideoDownloaderFragment) this.target;

                // Emptiness is judged on the trimmed text, so a field of only spaces ends at the
                // enter-some-url toast; the substring checks below receive the EditText itself
                // through UrlValidator.
                if (!videoDownloaderFragment.searchEditText.getText().toString().trim().isEmpty()) {
                    // Checks run in order and the first match wins, so text holding both fb.com
                    // and instagram takes this branch and never reaches the one after it.
                    if (UrlValidator.textContains(videoDownloaderFragment.searchEditText, "facebook.com") || UrlValidator.textContains(videoDownloaderFragment.searchEditText, "fb.com") || UrlValidator.textContains(videoDownloaderFragment.searchEditText, "fb.watch")) {
                        videoDownloaderFragment.loadingDialog = new Dialog(videoDownloaderFragment.hostContext);
                        // No title and a transparent window background. The dialog cannot be
                        // cancelled, so it stays up until code holding loadingDialog dismisses it.
                        videoDownloaderFragment.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        videoDownloaderFragment.loadingDialog.setContentView(R.layout.fetching);
                        videoDownloaderFragment.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        videoDownloaderFragment.loadingDialog.setCancelable(false);
                        videoDownloaderFragment.loadingDialog.show();
                        // extractFacebookUrl narrows the raw text to a link, and on null the field
                        // keeps what the user typed; the fetch is then left to ViewPostTask mode
                        // 4, posted one second later on the main looper, after the field has been
                        // rewritten.
                        String facebookUrl = videoDownloaderFragment.extractFacebookUrl(videoDownloaderFragment.searchEditText.getText().toString());
                        if (facebookUrl != null) {
                            videoDownloaderFragment.searchEditText.setText(facebookUrl);
                        }
                        new Handler(Looper.getMainLooper()).postDelayed(new tasks.ViewPostTask(videoDownloaderFragment, 4), 1000L);
                        return;
                    }

                    // The word is matched with no domain, so any text containing instagram
                    // anywhere, link or not, takes this branch.
                    if (UrlValidator.textContains(videoDownloaderFragment.searchEditText, "instagram")) {
                        videoDownloaderFragment.loadingDialog = new Dialog(videoDownloaderFragment.hostContext);
                        videoDownloaderFragment.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        videoDownloaderFragment.loadingDialog.setContentView(R.layout.fetching);
                        videoDownloaderFragment.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        videoDownloaderFragment.loadingDialog.setCancelable(false);
                        videoDownloaderFragment.loadingDialog.show();
                        // Receives the whole field text, not a link cut out of it as the first
                        // branch does.
                        videoDownloaderFragment.fetchInstaLinks(videoDownloaderFragment.searchEditText.getText().toString());
                        return;
                    }

                    if (UrlValidator.textContains(videoDownloaderFragment.searchEditText, "threads")) {
                        videoDownloaderFragment.loadingDialog = new Dialog(videoDownloaderFragment.hostContext);
                        videoDownloaderFragment.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        videoDownloaderFragment.loadingDialog.setContentView(R.layout.fetching);
                        videoDownloaderFragment.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        videoDownloaderFragment.loadingDialog.setCancelable(false);
                        videoDownloaderFragment.loadingDialog.show();
                        videoDownloaderFragment.fetchThreadsLinks(videoDownloaderFragment.searchEditText.getText().toString());
                        return;
                    }

                    // Shows a notice and returns before any dialog is created, so no fetch starts
                    // for this text.
                    if (UrlValidator.textContains(videoDownloaderFragment.searchEditText, "likee")) {
                        Toast.makeText(videoDownloaderFragment.hostContext, R.string.coming_soon, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Same dialog and fetchAllLinks call as the group below; this branch differs
                    // only by its debug log line.
                    if (UrlValidator.textContains(videoDownloaderFragment.searchEditText, "tiktok.com")) {
                        Log.d("urlCheckerTiktok", "urlChecker: cheking...");
                        videoDownloaderFragment.loadingDialog = new Dialog(videoDownloaderFragment.hostContext);
                        videoDownloaderFragment.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        videoDownloaderFragment.loadingDialog.setContentView(R.layout.fetching);
                        videoDownloaderFragment.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        videoDownloaderFragment.loadingDialog.setCancelable(false);
                        videoDownloaderFragment.loadingDialog.show();
                        videoDownloaderFragment.fetchAllLinks(videoDownloaderFragment.searchEditText.getText().toString());
                        return;
                    }

                    // Plain substring tests, so e.g. text containing box.com also matches x.com;
                    // earlier branches still win, so a link containing tiktok.com never reaches
                    // here.
                    if (UrlValidator.textContains(videoDownloaderFragment.searchEditText, "x.com") || UrlValidator.textContains(videoDownloaderFragment.searchEditText, "twitter") || UrlValidator.textContains(videoDownloaderFragment.searchEditText, "dai.ly") || UrlValidator.textContains(videoDownloaderFragment.searchEditText, "imdb.com") || UrlValidator.textContains(videoDownloaderFragment.searchEditText, "bitchute.com")) {
                        videoDownloaderFragment.loadingDialog = new Dialog(videoDownloaderFragment.hostContext);
                        videoDownloaderFragment.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        videoDownloaderFragment.loadingDialog.setContentView(R.layout.fetching);
                        videoDownloaderFragment.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        videoDownloaderFragment.loadingDialog.setCancelable(false);
                        videoDownloaderFragment.loadingDialog.show();
                        videoDownloaderFragment.fetchAllLinks(videoDownloaderFragment.searchEditText.getText().toString());
                        return;
                    }

                    // Non-empty text that matched none of the checks above gets the valid-url
                    // notice and nothing else.
                    Toast.makeText(videoDownloaderFragment.requireContext(), videoDownloaderFragment.getString(R.string.valid_url), Toast.LENGTH_SHORT).show();
                    return;
                }

                Toast.makeText(videoDownloaderFragment.requireContext(), videoDownloaderFragment.getString(R.string.enter_some_url), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Arguments come as target then type; nothing is checked here, so a wrong pairing only shows
     * up when the view is clicked.
     */
    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
