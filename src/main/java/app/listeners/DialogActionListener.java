/*
 * Dismisses or updates the UI element it was built with, and the action number picks both the cast
 * and the effect. Most actions close a dialog. One swaps the quality highlight in a found-video
 * row, and one triggers back navigation.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;
import com.zalberel.videodownloader.storysaver.R;
import app.browser.VideoFoundList.VideoAdapter.VideoViewHolder;
import dialogs.RenameFoundVideoDialog;

/**
 * host type by action: 0 Dialog, 1 AlertDialog, 2 VideoViewHolder, 3 VideoDownloaderFragment, 4
 * BottomSheetDialog, and any other value RenameFoundVideoDialog.
 */
public final class DialogActionListener implements View.OnClickListener {
    public final int action;
    public final Object host;

    public DialogActionListener(Object host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Dialog dialog = (Dialog) host;
                dialog.dismiss();
                return;
            case 1:
                AlertDialog editDialog = (AlertDialog) host;
                editDialog.dismiss();
                return;
            case 2:
                VideoViewHolder holder = (VideoViewHolder) host;
                // Marks HD as the chosen option by giving the SD view the unselected drawable and
                // the HD view the selected one. The drawables come from the activity reached
                // through the holder's outer adapter and list.
                holder.sdOption.setBackground(holder.getOuterAdapter().getOuterList().activity.getDrawable(R.drawable.quality_unselected));
                holder.hdOption.setBackground(holder.getOuterAdapter().getOuterList().activity.getDrawable(R.drawable.quality_selected));
                return;
            case 3:
                VideoDownloaderFragment owner = (VideoDownloaderFragment) host;
                // getActivity() is null when the fragment is detached, which would throw here;
                // otherwise this behaves like the system back button.
                owner.getActivity().onBackPressed();
                return;
            case 4:
                ((BottomSheetDialog) host).dismiss();
                return;
            default:
                ((RenameFoundVideoDialog) host).dialog.dismiss();
        }
    }
}
