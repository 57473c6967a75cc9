/*
 * Handles taps that either open the tutorial screen or show a site dialog on the downloader
 * fragment, chosen by the mode given at construction; mode 0 opens the tutorial and any other
 * value opens the site dialog.
 */
package app.download.dialogs;

import android.content.Intent;
import android.view.View;

import com.zalberel.videodownloader.storysaver.Activities.TeutorialScreen;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

public final class TutorialOrImdbListener implements View.OnClickListener {
    public final int mode;
    public final VideoDownloaderFragment fragment;

    public TutorialOrImdbListener(VideoDownloaderFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Intent intent = new Intent(fragment
                        .getActivity(), TeutorialScreen.class);
                // Passes a string extra under a fixed key, for the tutorial screen to read when it
                // starts.
                intent.putExtra("key", "main");
                fragment.startActivity(intent);
                return;
            default:
                this.fragment.showSiteDialog("Imdb");
                return;
        }
    }
}
