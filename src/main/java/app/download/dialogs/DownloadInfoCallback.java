/*
 * Retrofit callback that receives the link lookup for a video and, when an HD URL is present,
 * builds a bottom sheet showing title, duration, thumbnail and per-quality file sizes. Each
 * quality row, the download button, the watch button and the cancel icon get their own listener.
 * They all share this callback and the same response, so they can reach the fragment and its links
 * later. Shared state lives on the fragment: selectedQuality is seeded with "hd" here and changed
 * by the row listeners before the download button reads it. Every failure path shows the same
 * failed-API toast and dismisses the loading dialog.
 */
package app.download.dialogs;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalberel.videodownloader.storysaver.Api.Resp;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;
import com.zalberel.videodownloader.storysaver.R;

import app.listeners.DialogActionListener;
import app.listeners.SwitchClickListener;
import config.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DownloadInfoCallback implements Callback<Resp> {

    /**
     * Host fragment whose public fields, such as selectedQuality, loadingDialog, cancelButton and
     * the ad fields, are written here and read by the listeners created below.
     */
    public final VideoDownloaderFragment fragment;

    public DownloadInfoCallback(VideoDownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<Resp> call, Response<Resp> response) {

        // A non-2xx status or an empty body goes to the outer else, which reports failure without
        // building any UI.
        if (response.isSuccessful() && response.body() != null) {


            // Any exception while reading the body or building the sheet ends in the same toast
            // and loading-dialog dismissal instead of leaving the callback.
            try {

                // The HD URL is the only gate for showing the sheet, so a response with only SD or
                // audio links is reported as a failed lookup.
                if (response.body().getLinks()
                        .getHdUrl() != null) {
                    Log.d("chk_resp", "response is successfull" + response.body().getLinks().getHdUrl());


                    BottomSheetDialog
                            bottomSheetDialog = new BottomSheetDialog(
                            fragment.getContext());
                    bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    bottomSheetDialog.setContentView(R.layout.bottom_download);

                    // Views are looked up in a separately inflated copy of the layout, which later
                    // replaces the dialog's content. All texts and listeners are attached to this
                    // copy.
                    View bottomSheetLayout = fragment.getLayoutInflater().inflate(
                            R.layout.bottom_download, null, false);

                    RelativeLayout sd_select = bottomSheetLayout.findViewById(R.id.sd_select);
                    ConstraintLayout top_with_image = bottomSheetLayout.findViewById(R.id.top_with_image);
                    RelativeLayout top_orange = bottomSheetLayout.findViewById(R.id.top_orange);

                    top_with_image.setVisibility(View.VISIBLE);
                    top_orange.setVisibility(View.GONE);

                    ImageView img_sd = bottomSheetLayout.findViewById(R.id.img_sd);
                    ImageView img_hd = bottomSheetLayout.findViewById(R.id.img_hd);

                    TextView tv_name = bottomSheetLayout.findViewById(R.id.tv_name);
                    TextView tv_duration = bottomSheetLayout.findViewById(R.id.tv_duration);

                    // Without a title the app name is shown, and this text is what the download
                    // button later passes on as the file title.
                    if (response.body().getTitle() != null) {
                        tv_name.setText(response.body().getTitle());
                    } else {

                        tv_name.setText(fragment.getString(R.string.app_name));

                    }

                    if (response.body().duration() != null) {
                        tv_duration.setText(response.body().duration());
                    }

                    ImageView img_mp3 = bottomSheetLayout.findViewById(R.id.img_mp3);
                    ImageView img_thumbnail = bottomSheetLayout.findViewById(R.id.img_thumbnail);

                    // Glide shows the placeholder until the image loads. With no URL, the
                    // thumbnail keeps its layout default.
                    if (response.body().getThumbnailUrl() != null) {
                        RequestOptions placeholderRequestOptions = new RequestOptions()
                                .placeholder(R.drawable.ic_thumbnail_dialog);

                        Log.d("chk_thumb", "onResponse: " + response.body().getThumbnailUrl());

                        Glide.with(fragment.getContext())
                                .load(response.body().getThumbnailUrl())
                                .apply(placeholderRequestOptions)
                                .into(img_thumbnail);
                        img_thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    } else {
                        Log.d("chk_thumb", "onResponse: null" + response.body().getThumbnailUrl());

                    }
                    RelativeLayout hd_select = bottomSheetLayout.findViewById(R.id.hd_select);
                    RelativeLayout audio_select = bottomSheetLayout.findViewById(R.id.audio_select);

                    TextView btn_fast_download = bottomSheetLayout.findViewById(R.id.btn_fast_download);
                    TextView btn_watch_video = bottomSheetLayout.findViewById(R.id.btn_watch_video);


                    TextView tvSdFileSize = bottomSheetLayout.findViewById(R.id.tvSDFileSize);
                    TextView tvHdFileSize = bottomSheetLayout.findViewById(R.id.tvHDFileSize);
                    TextView tvAudioFileSize = bottomSheetLayout.findViewById(R.id.tvAudioFileSize);

                    fragment.cancelButton = bottomSheetLayout.findViewById(R.id.bottom_image_cancel);

                    FrameLayout frameLayout = bottomSheetLayout.findViewById(R.id.adaptive_banner_download);
                    // Premium users get the lldownloading section hidden. Others get a new banner
                    // view whose loading is posted to the container, so it runs later on the UI
                    // thread rather than inside this callback.
                    if (AppConfig.isPremium) {
                        LinearLayout downloadingSection = bottomSheetLayout.findViewById(R.id.lldownloading);
                        downloadingSection.setVisibility(View.GONE);
                    } else {
                        fragment.inlineAdView = new AdView(fragment.hostContext);
                        fragment.adContainerView = frameLayout;
                        fragment.adContainerView.post(() -> VideoDownloaderFragment.loadAdaptiveBanner(fragment));
                    }


                    // Each size label falls back to the na string when its value is null.
                    tvSdFileSize.setText(response.body().getLinks().getSdSizeMbs());
                    if (response.body().getLinks().getHdSizeMbs() != null)
                        tvHdFileSize.setText(response.body().getLinks().getHdSizeMbs());
                    else
                        tvHdFileSize.setText(R.string.na);
                    if (response.body().getLinks().getSdSizeMbs() != null)
                        tvSdFileSize.setText(response.body().getLinks().getSdSizeMbs());
                    else
                        tvSdFileSize.setText(R.string.na);
                    if (response.body().getLinks().getAudioSizeMbs() != null)
                        tvAudioFileSize.setText(response.body().getLinks().getAudioSizeMbs());
                    else
                        tvAudioFileSize.setText(R.string.na);


                    // HD is preselected because reaching this point means an HD URL exists; the
                    // other radio icons keep their layout default.
                    fragment.selectedQuality = "hd";
                    img_hd.setBackgroundResource(R.drawable.ic_radio_on);

                    // Every row listener receives the same three radio icons, so one click can
                    // turn one icon on and the other two off.
                    sd_select.setOnClickListener(new SdOptionListener(this, response, img_sd, img_hd, img_mp3));

                    hd_select.setOnClickListener(new HdOptionListener(this, response, img_sd, img_hd, img_mp3));

                    audio_select.setOnClickListener(new AudioOptionListener(this, response, img_sd, img_hd, img_mp3));

                    // The download button gets tv_name and this dialog so it can use the shown
                    // title and dismiss the sheet.
                    btn_fast_download.setOnClickListener(new DownloadButtonListener(this, response, tv_name, bottomSheetDialog));
                    btn_watch_video.setOnClickListener(new SwitchClickListener(this, response, 2));


                    fragment.cancelButton.setOnClickListener(new DialogActionListener(bottomSheetDialog, 4));


                    // Swaps in the configured copy and clears the window's default background
                    // behind the sheet.
                    bottomSheetDialog.setContentView(bottomSheetLayout);
                    bottomSheetDialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    bottomSheetDialog.show();
                    // setCancelable(false) stops back presses and outside taps from closing the
                    // sheet, leaving the cancel icon and the download button to close it.
                    fragment.searchEditText.getText().clear();
                    bottomSheetDialog.setCancelable(false);
                    // This path expects loadingDialog to be set, since it is dismissed here
                    // without the null check used on the failure paths.
                    fragment.loadingDialog.dismiss();


                } else {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.failed_api), Toast.LENGTH_SHORT).show();
                    if (fragment.loadingDialog != null) {
                        fragment.loadingDialog.dismiss();
                    }
                    Log.d("chk_resp", "response is null if" + response);
                }

            } catch (Exception ex) {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.failed_api), Toast.LENGTH_SHORT).show();
                if (fragment.loadingDialog != null) {
                    fragment.loadingDialog.dismiss();
                }


            }
        } else {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.failed_api), Toast.LENGTH_SHORT).show();

            if (fragment.loadingDialog != null) {
                fragment.loadingDialog.dismiss();
            }
            Log.d("chk_resp", "response is null " + response);

        }


    }

    /**
     * Network or conversion errors land here and get the same toast and dismissal as a bad
     * response; the error message is logged.
     */
    @Override
    public final void onFailure(Call<Resp> call, Throwable t) {
        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.failed_api), Toast.LENGTH_SHORT).show();
        Log.d("chk_resp", "response is failed" + t.getMessage());
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }

    }
}
