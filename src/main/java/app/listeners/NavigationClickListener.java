/*
 * Three clicks chosen by type: opening the Threads site dialog behind the every-third-click ad
 * gate, confirming deletion of an in-progress download, and closing a bottom sheet. Deletion is
 * refused with a toast while the DownloadManager service runs; otherwise a non-cancelable confirm
 * dialog hands the holder and itself to SwitchClickListener.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.InProgressListFragment;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Functionality.DownloadManager;
import com.zalberel.videodownloader.storysaver.R;

import java.util.Objects;

import config.AppConfig;
import nativeads.AdManager;
import app.util.ServiceUtil;

public final class NavigationClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;

                Objects.requireNonNull(mainActivity);

                // Every third click waits for the interstitial ad when one is loaded
                if (AppConfig.adClickCount % 3 == 0) {
                    if (AdManager.mainInterstitial != null) {
                        Dialog dialog = new Dialog(mainActivity);
                        dialog.setCancelable(false);
                        // The size is set again after show() so the shown window keeps it.
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.setContentView(R.layout.loading_ad);
                        dialog.show();
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // SearchOrThreadsAdRunnable mode 1 takes over after one second;
                        // showSiteDialog is not reached in this branch.
                        mainActivity.handler.postDelayed(new SearchOrThreadsAdRunnable(mainActivity, dialog, 1), 1000L);
                        return;
                    }
                } else {
                    // Example: at 2 with no ad loaded, the ad is preloaded, then the counter moves to
                    // 3 and the next click lands on the wait branch. At 1 the counter just moves
                    // to 2.
                    if (AppConfig.adClickCount == 2 && AdManager.mainInterstitial == null) {
                        mainActivity.adLoader.loadMainInterstitial();
                    }
                    AppConfig.adClickCount++;
                }

                // One activity method serves several sites by name; SubscriptionClickListener
                // passes Facebook the same way.
                mainActivity.showSiteDialog("Threads");
                return;

            case 1:
                InProgressListFragment.DownloadItemHolder downloadItemHolder = (InProgressListFragment.DownloadItemHolder) this.target;

                Objects.requireNonNull(downloadItemHolder);

                Context applicationContext = downloadItemHolder.fragment.requireContext().getApplicationContext();
                boolean isRunning = ServiceUtil.isServiceRunning(DownloadManager.class, applicationContext);

                // Deleting is refused while the DownloadManager service runs, and the user is
                // asked to pause first.
                if (isRunning) {
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached when the click arrives.
                    Toast.makeText(downloadItemHolder.fragment.requireContext(), R.string.pause_downloading_req, Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is built on the fragment's ownerActivity, unlike the context used
                    // for the toast and the service check.
                    Dialog dialog = new Dialog(downloadItemHolder.fragment.ownerActivity);
                    dialog.setContentView(R.layout.deletedilouge);
                    TextView deleteText = dialog.findViewById(R.id.deletetext);
                    Button deleteButton = dialog.findViewById(R.id.btndelete);
                    // Full width, height wrapped to its content; this is set before show(), and
                    // the transparent background only after it.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Both texts are set in code, replacing whatever the layout holds.
                    deleteButton.setText(downloadItemHolder.fragment.getString(R.string.delete));
                    deleteText.setText(downloadItemHolder.fragment.getString(R.string.delete_subtext));
                    dialog.setCancelable(false);
                    // No goes to DismissClickListener mode 1; delete passes both the holder and
                    // this dialog to SwitchClickListener mode 1.
                    dialog.findViewById(R.id.btnno).setOnClickListener(new DismissClickListener(dialog, 1));
                    dialog.findViewById(R.id.btndelete).setOnClickListener(new SwitchClickListener(downloadItemHolder, dialog, 1));
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                return;

            default:
                ((com.google.android.material.bottomsheet.BottomSheetDialog) this.target).dismiss();
        }
    }

    /**
     * Nothing is checked on construction; the target's class must match type.
     */
    public NavigationClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
