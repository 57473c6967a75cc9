/*
 * Click handler serving two unrelated actions picked by kind. Its arguments are stored as untyped
 * Objects that each branch casts. Kind 0 highlights one of two option layouts in MainActivity and
 * sets pendingFlag. Any other kind deletes a downloaded file from a list item's menu: it tries the
 * first file and falls back to the second. On success it rescans the path, removes the list entry,
 * saves the data store, notifies the adapter and refreshes the download counts through whichever
 * host is present.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.DownloadListFragment;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.DownloadListFragment.CompletedItemHolder.ItemMenuListener;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.Downloads;
import com.zalberel.videodownloader.storysaver.R;

import java.io.File;

import app.download.dialogs.DeleteScanListener;
import app.download.dialogs.FileScanListener;

/**
 * Kind 0 expects a MainActivity and two ConstraintLayouts. Any other kind expects a
 * ItemMenuListener and two candidate files, with first tried before second.
 */
public final class SelectOrDeleteClickListener implements View.OnClickListener {
    /**
     * 0 picks the highlight branch and any other value the delete branch, so the runtime types of
     * owner, first and second must match that choice.
     */
    public final int kind;
    public final Object first;
    public final Object owner;
    public final Object second;

    /**
     * The argument order is owner, first, second, kind. A type that does not fit the kind only
     * shows up as a ClassCastException when the view is clicked.
     */
    public SelectOrDeleteClickListener(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        int position;
        boolean removed = false;
        switch (this.kind) {
            case 0:
                // Kind 0 casts: owner to MainActivity and both candidates to ConstraintLayout.
                MainActivity mainActivity = (MainActivity) this.owner;
                ConstraintLayout selectedLayout = (ConstraintLayout) this.first;
                ConstraintLayout unselectedLayout = (ConstraintLayout) this.second;
                BottomNavigationView bottomNavigationView = MainActivity.mainNavView;
                // The first layout is marked selected and the second unselected, and pendingFlag
                // records the choice.
                selectedLayout.setBackground(mainActivity.getDrawable(R.drawable.ic_red_rect));
                unselectedLayout.setBackground(mainActivity.getDrawable(R.drawable.ic_gray_rect));
                mainActivity.pendingFlag = Boolean.TRUE;
                return;
            default:
                // Delete kinds cast: owner to ItemMenuListener and both candidates to File.
                ItemMenuListener itemMenuListener = (ItemMenuListener) this.owner;
                File file = (File) this.first;
                File fallbackFile = (File) this.second;
                // The holder position is read before deletion and indexes the fileNames entry that
                // is removed.
                position = itemMenuListener.holder.getAdapterPosition();
                String tag;
                String message;
                // The second file is tried only when the first is not a writable, existing regular
                // file.
                if (file.exists() && file.isFile() && file.canWrite()) {
                    // The list entry is removed only when the delete succeeds. The rescan lets the
                    // media store reflect the deleted path.
                    if (file.delete()) {
                        MediaScannerConnection.scanFile(itemMenuListener.holder.fragment.context, new String[]{file.toString()}, null, FileScanListener.INSTANCE);
                        // The removal is by index, so position must still point at this item's
                        // entry in fileNames.
                        itemMenuListener.holder.fragment.fileNames.remove(position);
                        removed = true;
                    }
                    // Only the file name is logged, not its full path.
                    message = "" + file.getName();
                    tag = "d_file";
                } else if (!fallbackFile.exists() || !fallbackFile.isFile() || !fallbackFile.canWrite()) {
                    // Logs the exists, isFile and canWrite results of the first file, appended in
                    // that order.
                    message = new StringBuilder().append("onMenuItemClick: file not exist")
                            .append(file.exists())
                            .append(file.isFile())
                            .append(file.canWrite())
                            .toString();
                    tag = "chk_file";
                } else {
                    // fall back to the second candidate file
                    if (fallbackFile.delete()) {
                        // The second file's rescan reports to DeleteScanListener, while the first
                        // file's reports to FileScanListener.
                        MediaScannerConnection.scanFile(itemMenuListener.holder.fragment.context, new String[]{fallbackFile.toString()}, null, DeleteScanListener.INSTANCE);
                        itemMenuListener.holder.fragment.fileNames.remove(position);
                        removed = true;
                    }
                    // Logs the first file's name even though the second one was deleted.
                    message = "" + file.getName();
                    tag = "d_file";
                }
                Log.d(tag, message);
                // On an empty list, the empty layout is shown and the ad row hidden.
                if (itemMenuListener.holder.fragment.fileNames.size() < 1) {
                    // This check runs even when nothing was removed, so a list that was already
                    // empty also shows the empty layout.
                    itemMenuListener.holder.fragment.emptyLayout.setVisibility(View.VISIBLE);
                    itemMenuListener.holder.fragment.adLayout.setVisibility(View.GONE);
                }
                // The list, the store and the counts change only when a file was deleted.
                if (removed) {
                    DownloadListFragment downloadListFragment = itemMenuListener.holder.fragment;
                    // The store is saved with the fragment's activity, after fileNames has already
                    // lost the entry.
                    downloadListFragment.dataStore.save(downloadListFragment.getActivity());
                    // The position read before the removal tells the adapter which single row went
                    // away, so the other rows are not rebound.
                    itemMenuListener.holder.fragment.recyclerView.getAdapter().notifyItemRemoved(position);
                    // Counts refresh through downloadsHost when it is set, otherwise through
                    // MainActivity if that is the host activity. With neither, the counts are left
                    // as they were.
                    if (downloadListFragment.downloadsHost != null) {
                        ((Downloads) downloadListFragment.downloadsHost).updateDownloadCounts();
                    } else if (downloadListFragment.getActivity() instanceof MainActivity) {
                        ((MainActivity) downloadListFragment.getActivity()).updateDownloadCounts();
                    }
                }
                // The menu dialog closes on every path, including when nothing was deleted.
                itemMenuListener.holder.fragment.dialog.dismiss();
                return;
        }
    }
}
