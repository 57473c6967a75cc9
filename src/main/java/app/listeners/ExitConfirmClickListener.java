/*
 * Runs one of two clicks chosen by type: leaving the app from the exit dialog, or opening the
 * player with a link read from a Retrofit response kept alongside an InstaLinksCallback.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Api.Links;
import com.zalberel.videodownloader.storysaver.Api.Resp;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.InProgressListFragment;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

import java.util.Objects;

import retrofit2.Response;

/**
 * Type 0 takes a MainActivity and its exit Dialog. Any other value takes an InstaLinksCallback and
 * a Retrofit Response.
 */
public final class ExitConfirmClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object argument;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                Dialog dialog = (Dialog) this.argument;

                Objects.requireNonNull(mainActivity);
                // A new InProgressListFragment is built only to call cleanUp and is never added to
                // a fragment manager.
                new InProgressListFragment().cleanUp();
                // finishAndRemoveTask ends this task and drops it from recents, finishAffinity
                // also finishes the activities below with the same affinity, and the dialog is
                // dismissed last.
                mainActivity.finishAndRemoveTask();
                mainActivity.finishAffinity();
                mainActivity.moveTaskToBack(false);
                dialog.dismiss();
                return;

            default:
                VideoDownloaderFragment.InstaLinksCallback instaCallback = (VideoDownloaderFragment.InstaLinksCallback) this.target;
                Response response = (Response) this.argument;

                Objects.requireNonNull(instaCallback);
                // The response body must be non-null and a Resp; a null body throws
                // NullPointerException here before any link is read.
                String url = ((Resp) response.body()).getLinks().getHdUrl();
                VideoDownloaderFragment videoDownloaderFragment = instaCallback.fragment;
                Links links = ((Resp) response.body()).getLinks();
                // Prefer the HD link when one is available
                if (url != null) {
                    // Example: a set hdUrl gives that link; a null hdUrl falls back to sdUrl,
                    // which is passed on even if it is also null.
                    url = links.getHdUrl();
                } else {
                    url = links.getSdUrl();
                }
                videoDownloaderFragment.openInstaPlayer(url);
        }
    }

    public ExitConfirmClickListener(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }
}
