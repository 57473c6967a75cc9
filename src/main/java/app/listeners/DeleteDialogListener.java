/*
 * Handles three buttons on MainActivity's search screen, all sharing one dialog passed in at
 * construction. Action 0 rebuilds that dialog as a delete-all confirmation whose delete button
 * hands off to SelectionToggleListener. Action 1 dismisses it and navigates to the downloader
 * fragment under the shared every-third-click interstitial rule. Any other action clears the
 * search box and closes the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.R;
import config.AppConfig;
import delay.AdDelayedRunnable;
import nativeads.AdManager;

import java.util.Objects;

public final class DeleteDialogListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;
    /**
     * The same dialog object is reused: action 0 swaps its content, and the other actions dismiss
     * it.
     */
    public final Dialog dialog;

    public DeleteDialogListener(MainActivity activity, Dialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                MainActivity owner = activity;
                Dialog popup = dialog;
                Objects.requireNonNull(owner);
                // setContentView replaces the dialog's layout, so the view lookups below must come
                // after it to find the new views.
                popup.setContentView(R.layout.deletedilouge);
                TextView subText = popup.findViewById(R.id.deletetext);
                ((Button) popup.findViewById(R.id.btndelete)).setText(R.string.delete_all);
                subText.setText(R.string.delete_subtext);
                popup.setCancelable(false);
                popup.findViewById(R.id.btnno).setOnClickListener(new NavClickListener(popup, 2));
                // The delete button's SelectionToggleListener (action 0) clears recent searches,
                // refreshes the list, shows the hint texts and dismisses this same dialog.
                popup.findViewById(R.id.btndelete).setOnClickListener(new SelectionToggleListener(owner, subText, popup, 0));
                return;
            case 1:
                Dialog menuDialog = dialog;
                Objects.requireNonNull(activity);
                // Every third navigation shows the interstitial when one is loaded
                if (AppConfig.adClickCount % 3 == 0) {
                    if (AdManager.mainInterstitial != null) {
                        Dialog loader = new Dialog(activity);
                        loader.setCancelable(false);
                        loader.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        loader.setContentView(R.layout.loading_ad);
                        loader.show();
                        loader.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The return skips navigation here. AdDelayedRunnable (id 2) receives both
                        // the loader and menuDialog.
                        activity.handler.postDelayed(new AdDelayedRunnable(activity, loader, menuDialog, 2), 1000L);
                        return;
                    }
                } else {
                    // Worked example: a count of 1 becomes 2 and navigates. A count of 2 also
                    // preloads the main interstitial if none is loaded, then becomes 3, and at 3
                    // the ad path above runs. If the count is a multiple of 3 but no ad is loaded,
                    // the count is not advanced and navigation proceeds, so the next click is an
                    // ad slot again.
                    if (AppConfig.adClickCount == 2 && AdManager.mainInterstitial == null) {
                        activity.adLoader.loadMainInterstitial();
                    }
                    AppConfig.adClickCount++;
                }
                menuDialog.dismiss();
                // Popping first makes the downloader fragment replace the current destination
                // instead of stacking on top of it.
                activity.navController.popBackStack();
                activity.navController.navigate(R.id.videoDownloaderFragment, null);
                // A review flow is requested on every navigation that reaches this point, but
                // never on the ad path, which returned earlier.
                activity.requestReviewFlow();
                return;
            default:
                Dialog backPopup = dialog;
                activity.searchEditText.setText("");
                backPopup.dismiss();
        }
    }
}
