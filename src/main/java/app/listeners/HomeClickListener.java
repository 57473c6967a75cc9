/*
 * Three clicks chosen by type: the back control of MainActivity, opening a full-screen
 * subscription dialog, and moving the downloads pager to its first page. Back asks for
 * confirmation when the DownloadManager service is running and otherwise hands off to the
 * activity, or resets and refreshes it when the launch was not normal. The subscription dialog
 * wires each control to another listener class built around the same activity, so the plan choice
 * lives in those listeners and in the activity's pendingFlag.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.Downloads;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Functionality.DownloadManager;
import com.zalberel.videodownloader.storysaver.R;

import java.util.Objects;

import app.util.ServiceUtil;

public final class HomeClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;

                // When isNormalLaunch is false there is no exit path; the search screen is reset
                // and the activity refreshed instead.
                if (mainActivity.isNormalLaunch) {

                    // Ask before exiting while downloads are still running
                    boolean isRunning = ServiceUtil.isServiceRunning(DownloadManager.class, mainActivity.getApplicationContext());
                    if (isRunning) {
                        Dialog dialog = new Dialog(mainActivity);
                        dialog.setContentView(R.layout.dialogexit);
                        dialog.setCancelable(false);
                        // Exit goes to MenuActionClickHandler mode 1, the close icon to
                        // ActionClickListener mode 1, which just dismisses this dialog, and
                        // continue to DialogActionListener mode 0.
                        dialog.findViewById(R.id.btnexitoutside).setOnClickListener(new MenuActionClickHandler(mainActivity, dialog, 1));
                        dialog.findViewById(R.id.closedialog).setOnClickListener(new ActionClickListener(dialog, 1));
                        dialog.findViewById(R.id.btncontinueoutside).setOnClickListener(new DialogActionListener(dialog, 0));
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } else {
                        // With no download running, back is handed straight to the activity with
                        // no dialog.
                        mainActivity.onBackPressed();
                    }
                } else {
                    mainActivity.resetSearchScreen();
                    mainActivity.refreshActivity();
                }
                return;

            case 1:
                MainActivity premiumActivity = (MainActivity) this.target;
                BottomNavigationView bottomNavigationView = MainActivity.mainNavView;

                Objects.requireNonNull(premiumActivity);
                // Full-screen light theme with no title; the window pans for the keyboard.
                Dialog premiumDialog = new Dialog(premiumActivity, android.R.style.Theme_Light);
                premiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The null parent means attachToRoot has no effect and the layout's own root is
                // returned, which setContentView then takes.
                View dialogView = premiumActivity.getLayoutInflater().inflate(R.layout.premimum_dialog, null, true);
                premiumDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                premiumDialog.setContentView(dialogView);
                premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Sized after setContentView so both dimensions match the screen.
                premiumDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                TextView continueText = (TextView) dialogView.findViewById(R.id.tv_continue);
                TextView monthPriceText = (TextView) dialogView.findViewById(R.id.one_month_price);
                ConstraintLayout monthlyPricing = (ConstraintLayout) dialogView.findViewById(R.id.pricing);
                ConstraintLayout yearlyPricing = (ConstraintLayout) dialogView.findViewById(R.id.pricing_yearly);
                // Set true every time the dialog opens; SubscriptionClickListener mode 3 buys the
                // monthly SKU while it is true and the yearly one otherwise, so monthly is the
                // default until something clears it.
                premiumActivity.pendingFlag = true;
                ImageView closeButton = (ImageView) dialogView.findViewById(R.id.close);
                TextView manageText = (TextView) dialogView.findViewById(R.id.manage);
                TextView restoreText = (TextView) dialogView.findViewById(R.id.restore_purchase);
                ((TextView) dialogView.findViewById(R.id.privacy_subscription)).setOnClickListener(new SubscriptionClickListener(premiumActivity, 2));
                restoreText.setOnClickListener(new MainMenuClickListener(premiumActivity, 2));

                // Both pricing layouts receive both views, under different listener classes with
                // modes 0 and 1.
                monthlyPricing.setOnClickListener(new SelectOrDeleteClickListener(premiumActivity, monthlyPricing, yearlyPricing, 0));
                yearlyPricing.setOnClickListener(new SelectionToggleListener(premiumActivity, monthlyPricing, yearlyPricing, 1));
                closeButton.setOnClickListener(new DismissDialogClickListener(premiumDialog, 1));
                continueText.setOnClickListener(new SubscriptionClickListener(premiumActivity, 3));
                manageText.setOnClickListener(new MainActivityClickHandler(premiumActivity, 2));
                premiumDialog.show();
                // Called after show() and still in effect: back and outside taps leave it open,
                // and the close icon's DismissDialogClickListener is what closes it here.
                premiumDialog.setCancelable(false);
                return;

            default:
                Downloads downloads = (Downloads) this.target;
                // Mirrors ActionClickListener mode 5, which pairs inProgressTab with pager index
                // 1; here completedTab goes with index 0.
                downloads.deselectTabs();
                downloads.selectTab(downloads.completedTab);
                downloads.viewPager.setCurrentItem(0);
        }
    }

    public HomeClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
