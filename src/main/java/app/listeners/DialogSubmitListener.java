/*
 * Shared click handler for two dialogs, chosen by kind. Kind 0 validates a typed URL against the
 * chosen platform, hands it to MainActivity.searchUrl and closes the dialog. Other kinds read the
 * media link matching the fragment's selected quality from a retrofit Resp body and start its
 * download. They then close the sites dialog and the bottom sheet and go to Downloads.
 */
package app.listeners;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Api.Resp;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.Downloads;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment.ThreadsLinksCallback;
import com.zalberel.videodownloader.storysaver.R;

import java.util.Objects;

import retrofit2.Response;

/**
 * Kind 0 expects a MainActivity, an EditText and a platform name. Any other kind expects a
 * ThreadsLinksCallback, a retrofit Response and a title TextView, and dialog must then be a
 * BottomSheetDialog.
 */
public final class DialogSubmitListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;
    public final Object owner;
    public final Object input;
    /**
     * owner, input and source are cast per kind in onClick, so a wrong pairing fails with
     * ClassCastException on click, not at construction.
     */
    public final Object source;

    public DialogSubmitListener(Object owner, Object input, Object source, Dialog dialog, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.input = input;
        this.source = source;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // sizeBytes is used only by the download branches; text is the toast message in kind 0 and
        // the media URL otherwise.
        String sizeBytes;
        String text;
        int duration = Toast.LENGTH_SHORT;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.owner;
                EditText editText = (EditText) this.input;
                String platform = (String) this.source;
                Objects.requireNonNull(mainActivity);
                String url = editText.getText().toString();
                // Empty input only shows a toast; the dialog stays open.
                if (editText.getText().toString().equals("")) {
                    text = mainActivity.getString(R.string.enter_some_url);
                } else {
                    // The URL is copied to the search box before validation, so rejected input
                    // stays there too.
                    mainActivity.searchEditText.setText(url);
                    // Substring tests are case-sensitive: "m.facebook.com/watch" passes while
                    // "FACEBOOK.COM" does not.
                    if (platform.contains("Facebook")) {
                        // Short links from rb.gy and fb.watch are also accepted for Facebook.
                        if (url.contains("facebook.com") || url.contains("facebook") || url.contains("rb.gy") || url.contains("fb.watch")) {
                            Log.d("fbvalid", "dialog_search: if ");
                            mainActivity.searchUrl();
                            dialog.dismiss();
                            return;
                        }
                        // An invalid Facebook URL returns here and leaves the dialog open.
                        Toast.makeText(mainActivity, mainActivity.getString(R.string.valid_url), Toast.LENGTH_SHORT).show();
                        Log.d("fbvalid", "dialog_search: else ");
                        return;
                    } else if (platform.contains("Instagram") ? url.contains("instagram")
                            : platform.contains("Threads") && url.contains("threads")) {
                        mainActivity.searchUrl();
                        dialog.dismiss();
                        return;
                    } else {
                        text = mainActivity.getString(R.string.valid_url);
                    }
                }
                // Reached for empty input and for a rejected Instagram, Threads or other-platform
                // url; the dialog stays open in both cases.
                Toast.makeText(mainActivity, text, duration).show();
                return;
            default:
                ThreadsLinksCallback threadsCallback = (ThreadsLinksCallback) this.owner;
                Response response = (Response) this.input;
                TextView textView = (TextView) this.source;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.dialog;
                Objects.requireNonNull(threadsCallback);
                // The download mode is set before any download starts.
                Downloads.selectedTab = 1;
                VideoDownloaderFragment videoDownloaderFragment = threadsCallback.fragment;
                String quality = videoDownloaderFragment.selectedQuality;
                // The == comparison matches by reference, so selectedQuality must hold these exact
                // literals. Any other value starts no download, but the dialogs still close and
                // navigation still happens.
                if (quality == "sd") {
                    // A null body or null size throws here, before any dialog is closed or
                    // navigation happens.
                    sizeBytes = ((Resp) response.body()).getLinks().getSdSizeBytes().toString();
                    text = ((Resp) response.body()).getLinks().getSdUrl();
                    // Arguments are size, extension, media URL and the title from the text view.
                    videoDownloaderFragment.startFacebookDownload(sizeBytes, "mp4", text, textView.getText().toString());
                } else if (quality == "hd") {
                    sizeBytes = ((Resp) response.body()).getLinks().getHdSizeBytes().toString();
                    text = ((Resp) response.body()).getLinks().getHdUrl();
                    videoDownloaderFragment.startFacebookDownload(sizeBytes, "mp4", text, textView.getText().toString());
                } else if (quality == "audio") {
                    sizeBytes = ((Resp) response.body()).getLinks().getAudioSizeBytes().toString();
                    text = ((Resp) response.body()).getLinks().getAudioUrl();
                    // Audio is saved as mp3; both video qualities use mp4.
                    videoDownloaderFragment.startFacebookDownload(sizeBytes, "mp3", text, textView.getText().toString());
                }
                // Each dialog is closed only if it exists and is still showing, whichever quality
                // was picked.
                Dialog sitesDialog = videoDownloaderFragment.sitesDialog;
                if (sitesDialog != null && sitesDialog.isShowing()) {
                    // The preview is paused before its dialog is dismissed.
                    if (videoDownloaderFragment.videoView.isPlaying()) {
                        videoDownloaderFragment.videoView.pause();
                    }
                    videoDownloaderFragment.sitesDialog.dismiss();
                }
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
                // Navigation comes last, after both dialogs are gone.
                videoDownloaderFragment.navigateToDownloads();
                return;
        }
    }
}
