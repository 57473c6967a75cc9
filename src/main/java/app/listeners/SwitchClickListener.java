/*
 * Runs one of three click actions chosen by an int kind, with target and payload cast to types
 * that depend on it. Kind 0 builds a confirm dialog whose yes button hands off to
 * OpenAppClickListener. Kind 1 removes an in-progress download entry, saves the queue and
 * dismisses the delete dialog. Any other value opens a player for a URL taken from a retrofit
 * response body. Callers must pair kind with matching target and payload types, or the cast fails
 * with a ClassCastException at click time.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Api.Links;
import com.zalberel.videodownloader.storysaver.Api.Resp;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.InProgressListFragment;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.InProgressListFragment.DownloadItemHolder;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.Downloads;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;
import com.zalberel.videodownloader.storysaver.R;

import app.download.dialogs.DownloadInfoCallback;

import java.util.Objects;

import retrofit2.Response;

public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Cast in onClick to MainActivity for kind 0, DownloadItemHolder for kind 1, or
     * DownloadInfoCallback for any other kind.
     */
    public final Object target;
    /**
     * Cast in onClick to String for kind 0, Dialog for kind 1, or retrofit Response for any other
     * kind.
     */
    public final Object payload;

    public SwitchClickListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int position;
        // kind selects which of the shared click actions runs
        switch (this.kind) {
            case 0:
                MainActivity activity = (MainActivity) this.target;
                String platform = (String) this.payload;
                Objects.requireNonNull(activity);
                // The no button gets DismissClickListener with kind 0, and the yes button gets
                // OpenAppClickListener, which dismisses this dialog itself. Because
                // setCancelable(false) is set, these buttons are the way to close it.
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.dialog_confirm);
                TextView noButton = dialog.findViewById(R.id.btnno);
                TextView yesButton = dialog.findViewById(R.id.btnYes);
                dialog.setCancelable(false);
                noButton.setOnClickListener(new DismissClickListener(dialog, 0));
                yesButton.setOnClickListener(new OpenAppClickListener(activity, platform, dialog));
                dialog.show();
                // Full width, with the height fitted to the content.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                return;
            case 1:
                DownloadItemHolder downloadItemHolder = (DownloadItemHolder) this.target;
                Dialog deleteDialog = (Dialog) this.payload;
                // The position is read at click time, so it reflects any earlier removals. If
                // remove throws for a position out of range, the outer catch skips
                // updateDownloadCounts, but the dialog below is still dismissed.
                position = downloadItemHolder.getAdapterPosition();
                try {
                    // Both branches remove that entry and save; only the second also updates the
                    // empty state.
                    if (position != 0 && position < downloadItemHolder.fragment.downloadingList.size()) {
                        InProgressListFragment inProgressFragment = downloadItemHolder.fragment;
                        inProgressFragment.downloadingList.remove(position);
                        inProgressFragment.saveQueue();
                        try {
                            // An ArrayIndexOutOfBoundsException here is ignored so that
                            // updateDownloadCounts still runs.
                            downloadItemHolder.fragment.getItemAdapter().notifyItemRemoved(position);
                        } catch (ArrayIndexOutOfBoundsException unused) {
                        }
                    } else {
                        InProgressListFragment inProgressFragment = downloadItemHolder.fragment;
                        inProgressFragment.downloadingList.remove(position);
                        inProgressFragment.saveQueue();
                        try {
                            downloadItemHolder.fragment.getItemAdapter().notifyItemRemoved(position);
                            downloadItemHolder.fragment.updateEmptyState();
                        } catch (ArrayIndexOutOfBoundsException unused) {
                        }
                    }
                    ((Downloads) downloadItemHolder.fragment.downloadsFragment).updateDownloadCounts();
                } catch (Exception unused) {
                }
                // This sits outside the try, so the delete dialog closes even when the removal
                // fails.
                deleteDialog.dismiss();
                return;
            default:
                DownloadInfoCallback downloadInfoCallback = (DownloadInfoCallback) this.target;
                Response response = (Response) this.payload;
                Objects.requireNonNull(downloadInfoCallback);
                VideoDownloaderFragment videoDownloaderFragment = downloadInfoCallback.fragment;
                // The HD URL is used when it is non-null, otherwise the SD URL. For example, a
                // null hdUrl with an sdUrl set passes the sdUrl to openInstaPlayer. body() is read
                // twice and must be a Resp whose links are non-null.
                String hdUrl = ((Resp) response.body()).getLinks().getHdUrl();
                Links links = ((Resp) response.body()).getLinks();
                videoDownloaderFragment.openInstaPlayer(hdUrl != null ? links.getHdUrl() : links.getSdUrl());
                return;
        }
    }
}
