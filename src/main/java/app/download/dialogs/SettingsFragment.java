/*
 * Builds the settings screen once and reuses the view. It wires a native ad, a vibrate switch kept
 * in the "settings" shared preferences, and click handling for the back button and the menu rows.
 * One onClick switch on view ID opens the privacy-policy and rating dialogs, a share chooser or a
 * store intent, or goes back. Building the view also resets the sound and ad-block flags in those
 * preferences to false.
 */
package app.download.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import app.browser.ClickHandler;
import app.listeners.ButtonClickListener;
import app.listeners.NavClickListener;
import nativeads.AdManager;

import com.zalberel.videodownloader.storysaver.App.VideoDownloaderApp;
import com.zalberel.videodownloader.storysaver.R;

import config.AppConfig;

import java.io.File;

public class SettingsFragment extends MainActivityFragment implements View.OnClickListener {
  /**
   * Cached view; with the retained instance it outlives configuration changes, so later
   * onCreateView calls hand back this same view.
   */
  public View rootView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView;

    // Keeping the fragment instance across configuration changes also keeps the rootView field,
    // which is what makes the caching below work.
    setRetainInstance(true);
    rootView = this.rootView;
    // Only the first call inflates and wires the view, so the ad load, the listeners and the
    // preference writes happen once per fragment instance; later calls return the cached view
    // unchanged.
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.settings, container, false);
      rootView = this.rootView;
      this.getMainActivity().initAppInstance();
      // This same preferences object goes to the vibrate switch listener, so the stored state and
      // later toggles use one file.
      SharedPreferences sharedPreferences = getMainActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
      settingsNativeAd(this.rootView, sharedPreferences);
    }
    return rootView;

  }

  /**
   * Routes the back button and the menu rows to this fragment's onClick, loads the native ad into
   * its frame, and sets up the vibrate switch.
   */
  private void settingsNativeAd(View view, SharedPreferences sharedPreferences) {
    view.findViewById(R.id.btn_settings_back).setOnClickListener(this);
    FrameLayout nativeContainer = view.findViewById(R.id.nativeadvance_setting);
    new AdManager(getContext()).loadNativeAd(AppConfig.nativeSettingsAdId, nativeContainer, false);
    Switch vibrateSwitch = view.findViewById(R.id.vibrateSwitch);
    // With no stored value, vibrate defaults to on.
    vibrateSwitch.setChecked(sharedPreferences.getBoolean(getString(R.string.vibrateON), true));
    // The listener is attached after setChecked, so restoring the stored state does not save it
    // again or show the toast.
    vibrateSwitch.setOnCheckedChangeListener(new VibrateSwitchListener(this, sharedPreferences));
    // Both flags are written as false each time the view is built, whatever was stored before.
    sharedPreferences.edit().putBoolean(getString(R.string.soundON), false).apply();
    sharedPreferences.edit().putBoolean(getString(R.string.adBlockON), false).apply();
    view.findViewById(R.id.disclaimer).setOnClickListener(this);
    view.findViewById(R.id.rateApp).setOnClickListener(this);
    view.findViewById(R.id.shareApp).setOnClickListener(this);
    view.findViewById(R.id.moreApp).setOnClickListener(this);
    view.findViewById(R.id.privacyPolicy).setOnClickListener(this);

  }

  @Override
  public void onClick(View view) {
    // IDs that match no case fall through and nothing happens.
    switch (view.getId()) {
      case R.id.privacyPolicy:
        // Reuses the user agreement layout for the policy, hiding its splash part and relabeling
        // the title and the button.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        View agreementView = getLayoutInflater().inflate(R.layout.user_agreement, null, false);
        alertDialog.setView(agreementView);
        agreementView.findViewById(R.id.rrsplash).setVisibility(View.GONE);
        final TextView policy = agreementView.findViewById(R.id.privacy_policy);
        final TextView title = agreementView.findViewById(R.id.tittleuseragreement);
        final Button btnAgree = agreementView.findViewById(R.id.agree);

        title.setText("Privacy and Policy");
        btnAgree.setText("Done");

        // Non-cancelable, so the back key and taps outside the dialog do not close it.
        alertDialog.setCancelable(false);


        policy.setOnClickListener(new ClickHandler(this, 2));


        btnAgree.setOnClickListener(new NavClickListener(alertDialog, 5));

        alertDialog.show();
        break;
      case R.id.rateApp:
        // Rating dialog whose positive button both starts with "Rate Us" and is relabeled live
        // from the rating bar.
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();

        View dialogView = getLayoutInflater().inflate(R.layout.rating_dialog, null, false);
        dialog.setView(dialogView);

        final Button btnNo = dialogView.findViewById(R.id.ratingBtnNot);
        final Button btnYes = dialogView.findViewById(R.id.ratingBtnSure);
        final RatingBar ratingBar = dialogView.findViewById(R.id.ratingBar);

        btnYes.setText("Rate Us");
        // Parses to 4.0f, which is above the 3-star threshold, so the initial "Rate Us" label
        // agrees with the rule the rating listener applies.
        ratingBar.setRating(Float.parseFloat("4.0"));

        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(btnYes));

        // Both listeners share btnYes, so the label set by the rating decides which action this
        // click takes.
        btnYes.setOnClickListener(new RateDialogClickListener(this, btnYes, dialog));


        btnNo.setOnClickListener(new ButtonClickListener(dialog, 2));

        // A transparent window background lets only the layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

        // Called after show, and it still stops the back key and outside taps from closing the
        // dialog.
        dialog.setCancelable(false);
        break;
      case R.id.shareApp:
        // Plain-text share of a fixed subject and message, sent through a chooser so the user
        // picks the app each time.
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Video Downloader App");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey, \n\n Let me recommend you simple, fast and secure video downloader to download videos from all video websites. Try it now! \n\n ");
        startActivity(Intent.createChooser(shareIntent, "choose one"));
        break;
      case R.id.tvlocation:
        File dir = new File(VideoDownloaderApp.instance.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Insta");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        Uri uri = Uri.fromFile(dir);
        intent.setDataAndType(uri, "video/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        break;
      case R.id.moreApp:
        Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
        playStoreIntent.setData(Uri.parse(""));
        startActivity(playStoreIntent);
        break;
      case R.id.btn_settings_back:
        // Leaving settings goes through the activity's own back handling, the same path as the
        // system back key.
        getActivity().onBackPressed();
        break;
    }

  }
}
