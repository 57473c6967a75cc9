/*
 * Runs the download home screen and its per-platform link dialogs. onCreateView binds the layout,
 * and onViewCreated wires the home video, search bar, platform cards and banner. showSiteDialog
 * builds a full-screen dialog whose search button gets a FetchUrlListener with that dialog's link
 * field and the platform name. The three fetch methods post a link as JSON through Retrofit. On a
 * usable response they show a bottom sheet of SD, HD and audio choices, clear searchEditText and
 * dismiss loadingDialog. Public fields carry state between these steps and the listener classes,
 * most of which receive the fragment or one of its inner callbacks.
 */
package com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewbinding.ViewBindings;

import com.chaquo.python.PyObject;
import com.chaquo.python.Python;
import com.chaquo.python.android.AndroidPlatform;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalberel.videodownloader.storysaver.R;
import com.zalberel.videodownloader.storysaver.Activities.InstaPlayer;
import com.zalberel.videodownloader.storysaver.Api.Fbapi;
import com.zalberel.videodownloader.storysaver.Api.Resp;
import com.zalberel.videodownloader.storysaver.App.VideoDownloaderApp;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Functionality.DownloadManager;


import config.AppConfig;

import databinding.FragmentVideoDownloaderBinding;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.listeners.ActionClickListener;
import app.listeners.DialogActionClickHandler;
import app.listeners.DialogSubmitListener;
import app.listeners.ExitConfirmClickListener;
import app.listeners.QualitySelectListener;
import app.download.dialogs.RadioOptionListener;

import app.prefs.DispatchRunnable;
import app.prefs.ResponseRunnable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.download.dialogs.BottomSheetDismissListener;
import app.download.dialogs.ClearAndPasteListener;
import app.download.dialogs.ClearButtonTextWatcher;
import app.download.dialogs.ClearTextClickListener;
import app.download.dialogs.DialogActionListener;
import app.download.dialogs.DownloadClickListener;
import app.download.dialogs.DownloadStartClickListener;
import app.download.dialogs.FetchUrlListener;
import app.download.dialogs.HdQualityListener;
import app.download.dialogs.MainActivityFragment;
import app.download.dialogs.PlaybackCompletionListener;
import app.download.dialogs.PreparedPlaybackListener;
import app.download.dialogs.QualityRadioClickListener;
import app.download.dialogs.QualityRadioListener;
import app.download.dialogs.SdQualityListener;
import app.download.dialogs.TutorialOrImdbListener;
import app.download.dialogs.UrlFieldActionListener;
import app.download.dialogs.DownloadLinkClickListener;

import app.browser.ClickHandler;

import network.ApiClient;
import network.LegacyClientFactory;

import queue.DownloadQueue;
import model.QueuedDownload;

import banners.BannerLoadRunnable;
import adloaders.AdLoadRunnable;
import inlineads.InlineBannerRunnable;
import interstitials.LoadingDialogRunnable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fields are public, and most listeners and runnables created here are handed this fragment, or an
 * inner callback whose fragment field points back to it.
 */
public class VideoDownloaderFragment extends MainActivityFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView and onDestroy. onViewCreated and onResume
     * dereference it, so they must run while a view exists.
     */
    public FragmentVideoDownloaderBinding binding;
    /**
     * Rebuilt by each showSiteDialog call. InterstitialAdCallback shows it after an interstitial
     * closes or fails, so it must already hold the dialog built for that opening.
     */
    public Dialog sitesDialog;

    /**
     * Null until the first showSiteDialog, which points it at that dialog's preview video;
     * onResume checks for null before touching it.
     */
    public VideoView videoView = null;
    /**
     * Overwritten by every result sheet with that sheet's close button.
     */
    public ImageView cancelButton;
    /**
     * Each result sheet starts it at "hd", which matches the HD radio image the sheet switches on.
     */
    public String selectedQuality;
    /**
     * Each non-premium result sheet gives it a fresh AdView. loadAdaptiveBanner assigns yet
     * another one and adds that one to adContainerView.
     */
    public AdView inlineAdView;
    /**
     * The current result sheet's banner frame; loadAdaptiveBanner reads its width and replaces its
     * children.
     */
    public FrameLayout adContainerView;
    /**
     * Set in onAttach and used to build result sheets, inline ad views and thumbnail loads. It is null
     * before onAttach runs.
     */
    public Context hostContext;
    public EditText searchEditText;
    /**
     * Not assigned in this class. Every fetch callback dismisses it: the failure paths check for
     * null first, but the path that shows a sheet does not, so it must be set before a fetch
     * succeeds.
     */
    public Dialog loadingDialog;
    /**
     * Holds binding.llDownloadCat; onViewCreated shows it, then hides it again for premium users.
     */
    public LinearLayout bannerRow;
    public AdView mAdView;
    /**
     * Created in onViewCreated. showSiteDialog calls loadMainInterstitial on it, so onViewCreated
     * must run before any dialog is opened.
     */
    public nativeads.AdManager adManager;
    /**
     * Assigned only in the non-premium branch of showSiteDialog, before AdLoadRunnable is posted.
     */
    public FrameLayout adContainerNativeDialog;
    public AdView topBannerAdView;
    /**
     * Holds binding.banner, the frame the home banner runnable is posted to.
     */
    public FrameLayout bannerFrame;

    // Inflates the layout and binds its views; fails naming the first required view that is missing.
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_downloader, container, false);
        int id;
        // Each lookup stores its id before testing it, so breaking out of this block leaves the
        // missing view's id behind for the message. Example: if btn_search is absent, the block
        // stops there with id = R.id.btn_search, and the exception names that resource.
        missingId:
        {
            // Some views, this one included, are only checked for presence and are not passed to
            // the binding: aa, ad_layout_cat, deleteAllFinishedButton, download_toolbar, img_how,
            // ll_et, llFirest, llSecond, toolbar and videoCard.
            id = R.id.aa;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.ad_layout_cat;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.banner_cat;
            FrameLayout bannerCat = ViewBindings.findChildViewById(rootView, id);
            if (bannerCat == null) {
                break missingId;
            }
            id = R.id.btn_paste;
            ImageView btnPaste = ViewBindings.findChildViewById(rootView, id);
            if (btnPaste == null) {
                break missingId;
            }
            id = R.id.btn_search;
            ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }
            id = R.id.btn_search_cancel;
            ImageView btnSearchCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnSearchCancel == null) {
                break missingId;
            }
            id = R.id.btnbacktomain;
            ImageView btnbacktomain = ViewBindings.findChildViewById(rootView, id);
            if (btnbacktomain == null) {
                break missingId;
            }
            id = R.id.cv_bitchute;
            LinearLayout cvBitchute = ViewBindings.findChildViewById(rootView, id);
            if (cvBitchute == null) {
                break missingId;
            }
            id = R.id.cv_daily;
            LinearLayout cvDaily = ViewBindings.findChildViewById(rootView, id);
            if (cvDaily == null) {
                break missingId;
            }
            id = R.id.cv_facebook;
            LinearLayout cvFacebook = ViewBindings.findChildViewById(rootView, id);
            if (cvFacebook == null) {
                break missingId;
            }
            id = R.id.cv_imdb;
            LinearLayout cvImdb = ViewBindings.findChildViewById(rootView, id);
            if (cvImdb == null) {
                break missingId;
            }
            id = R.id.cv_instagram;
            LinearLayout cvInstagram = ViewBindings.findChildViewById(rootView, id);
            if (cvInstagram == null) {
                break missingId;
            }
            id = R.id.cv_likee;
            LinearLayout cvLikee = ViewBindings.findChildViewById(rootView, id);
            if (cvLikee == null) {
                break missingId;
            }
            id = R.id.cv_tiktok;
            LinearLayout cvTiktok = ViewBindings.findChildViewById(rootView, id);
            if (cvTiktok == null) {
                break missingId;
            }
            id = R.id.cv_x;
            LinearLayout cvX = ViewBindings.findChildViewById(rootView, id);
            if (cvX == null) {
                break missingId;
            }
            id = R.id.deleteAllFinishedButton;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.download_toolbar;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.et_search_bar;
            EditText etSearchBar = ViewBindings.findChildViewById(rootView, id);
            if (etSearchBar == null) {
                break missingId;
            }
            id = R.id.img_arrow_next;
            ImageView imgArrowNext = ViewBindings.findChildViewById(rootView, id);
            if (imgArrowNext == null) {
                break missingId;
            }
            id = R.id.img_how;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.ll_download_cat;
            LinearLayout llDownloadCat = ViewBindings.findChildViewById(rootView, id);
            if (llDownloadCat == null) {
                break missingId;
            }
            id = R.id.ll_et;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.llFirest;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.llSecond;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.rlhowto;
            RelativeLayout rlhowto = ViewBindings.findChildViewById(rootView, id);
            if (rlhowto == null) {
                break missingId;
            }
            id = R.id.toolbar;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.videoCard;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.video_view;
            VideoView homeVideo = ViewBindings.findChildViewById(rootView, id);
            if (homeVideo == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded. The argument order must match the
            // binding's constructor. The cast requires the layout's root to be a ConstraintLayout;
            // otherwise a ClassCastException is thrown.
            binding = new FragmentVideoDownloaderBinding((ConstraintLayout) rootView, bannerCat, btnPaste, btnSearch,
                    btnSearchCancel, btnbacktomain, cvBitchute, cvDaily, cvFacebook, cvImdb, cvInstagram, cvLikee,
                    cvTiktok, cvX, etSearchBar, imgArrowNext, llDownloadCat, rlhowto, homeVideo);
            // Runs after binding is assigned and before the root view is returned to the
            // framework.
            getMainActivity().onFragmentViewCreated();
            return binding.root;
        }
        // Only reached through a break, so id names the first absent view in lookup order.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // After onDestroy or onDestroyView clears binding, any later use of binding throws NullPointerException.
        super.onDestroy();
        binding = null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    // Restarts the home video and the dialog video once they are prepared again.
    @Override
    public final void onResume() {
        super.onResume();
        // Any exception here is swallowed, including a NullPointerException if binding has been
        // cleared, and onResume then carries on without playback listeners.
        try{
            // Replaces the home video's prepared listener each time the fragment resumes.
            binding.videoView.setOnPreparedListener(new PreparedPlaybackListener(this));
            // videoView belongs to the last dialog built by showSiteDialog. This listener replaces
            // the one set there and starts playback once the video is prepared again.
            if (videoView != null) {
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        videoView.start();
                    }
                });
            }
        }catch (Exception e){
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    // Sets up the home video, search bar, platform shortcuts and banner for the created view.
    @SuppressLint("NewApi")
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Builds an android.resource URI from the package name and the raw resource id of the home
        // clip.
        Uri video = Uri.parse("android.resource://" + requireContext().getPackageName() + "/" + R.raw.home);
        binding.videoView.setVideoURI(video);
        // PlaybackCompletionListener receives the fragment; onResume later adds a
        // PreparedPlaybackListener for the prepared event.
        binding.videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
        // The same view as binding.etSearchBar. The fetch callbacks clear it after showing a
        // sheet, so onViewCreated must have run before any response arrives.
        searchEditText = view.findViewById(R.id.et_search_bar);
        // The watcher and the cancel button's listener receive the fragment, not the search field
        // itself.
        ClearButtonTextWatcher clearButtonTextWatcher = new ClearButtonTextWatcher(this);
        binding.etSearchBar.addTextChangedListener(clearButtonTextWatcher);
        binding.btnSearchCancel.setOnClickListener(new ClearTextClickListener(this));
        // Reads the "Language" key of the private "preferences" file, defaulting to "English". The
        // test uses contains, so any stored value containing Hebrew, Persian or Arabic switches
        // both icons, and all three branches choose the same mirrored drawables.
        SharedPreferences preferences= requireContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String language = preferences.getString("Language", "English");
        if (language.contains("Hebrew")){
            binding.btnbacktomain.setImageResource(R.drawable.ic_back_oposite);
            binding.imgArrowNext.setImageResource(R.drawable.ic_next_opt_red);
        }else if (language.contains("Persian")){
            binding.btnbacktomain.setImageResource(R.drawable.ic_back_oposite);
            binding.imgArrowNext.setImageResource(R.drawable.ic_next_opt_red);
        }else if (language.contains("Arabic")) {
            binding.btnbacktomain.setImageResource(R.drawable.ic_back_oposite);
            binding.imgArrowNext.setImageResource(R.drawable.ic_next_opt_red);
        }
        // Every platform card gets its listener with this fragment and an int; rlhowto and cvImdb
        // share TutorialOrImdbListener with 0 and 1. cvFacebook uses app.browser.ClickHandler,
        // while cvX uses app.listeners.ClickHandler: two different classes with the same simple
        // name.
        binding.rlhowto.setOnClickListener(new TutorialOrImdbListener(this,0));
        binding.cvFacebook.setOnClickListener(new ClickHandler(this,3));
        binding.cvInstagram.setOnClickListener(new DialogActionListener(this,0));
        binding.cvX.setOnClickListener(new app.listeners.ClickHandler(this,1));
        binding.cvDaily.setOnClickListener(new app.listeners.ClickDispatcher(this,3));
        binding.cvLikee.setOnClickListener(new app.listeners.ButtonClickListener(this,3));
        binding.cvTiktok.setOnClickListener(new app.listeners.ExternalClickListener(this,4));
        binding.cvImdb.setOnClickListener(new TutorialOrImdbListener(this,1));
        binding.cvBitchute.setOnClickListener(new UrlFieldActionListener(this,1));
        // Built from getContext here; showSiteDialog depends on it being set.
        adManager = new nativeads.AdManager(getContext());
        bannerRow = binding.llDownloadCat;
        bannerFrame = binding.banner;
        // Shown first, then hidden again when the user is premium, so the row's final state
        // follows isPremium.
        bannerRow.setVisibility(View.VISIBLE);
        if (!AppConfig.isPremium){
            // post defers BannerLoadRunnable to the view's queue instead of running it inside
            // onViewCreated.
            bannerFrame.post(new BannerLoadRunnable(this,5));
        }else {
            bannerRow.setVisibility(View.GONE);
        }
        // btnPaste and cvBitchute share UrlFieldActionListener with 0 and 1. btnbacktomain uses
        // app.listeners.DialogActionListener, a different class from the imported
        // DialogActionListener given to cvInstagram.
        binding.btnPaste.setOnClickListener(new UrlFieldActionListener(this,0));
        binding.btnSearch.setOnClickListener(new ActionClickListener(this,6));
        binding.btnbacktomain.setOnClickListener(new app.listeners.DialogActionListener(this,3));
    }

    /**
     * Builds a new full-screen dialog for the platform called name and sets up its preview and
     * listeners. It then uses AppConfig.interstitialCounter to decide whether to show the dialog
     * now or go through an interstitial first. Trace: 1 becomes 2 and the dialog shows. 2 preloads
     * the interstitial if none is held, becomes 3 and shows. 3 with an interstitial ready shows a
     * loading dialog and returns. 3 with none ready stays at 3 and shows the dialog.
     */
    @SuppressLint("SetTextI18n")
    public final void showSiteDialog(String name) {
        // Theme_Light with no title, a transparent background and a MATCH_PARENT size makes the
        // dialog cover the screen.
        sitesDialog = new Dialog(requireContext(), android.R.style.Theme_Light);
        sitesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = getLayoutInflater();
        // With a null root the attach flag has no effect, and the inflated layout's own root view
        // is returned.
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.dialog_download_sites, null, true);
        // ADJUST_PAN pans the window when the keyboard opens, instead of resizing the dialog.
        sitesDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        sitesDialog.setContentView(dialogLayout);
        sitesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sitesDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout adRow = dialogLayout.findViewById(R.id.llmain_dialog);;
            if (!AppConfig.isPremium){
                adRow.setVisibility(View.VISIBLE);
                adContainerNativeDialog = dialogLayout.findViewById(R.id.native_advance_dialog);;
                 adContainerNativeDialog.post(new AdLoadRunnable(this,5));
            }else {
                adRow.setVisibility(View.GONE);
            }

       ImageView backButton = dialogLayout.findViewById(R.id.search_dialog_backbtn);
        // Same language rule as onViewCreated: a stored value containing Hebrew, Persian or Arabic
        // gives the mirrored back icon.
        SharedPreferences preferences= requireContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String language = preferences.getString("Language", "English");
        if (language.contains("Hebrew")){
            backButton.setImageResource(R.drawable.ic_back_oposite);
        }else if (language.contains("Persian")){
            backButton.setImageResource(R.drawable.ic_back_oposite);
        }else if (language.contains("Arabic")) {
            backButton.setImageResource(R.drawable.ic_back_oposite);
        }
       TextView siteTitle = dialogLayout.findViewById(R.id.tv_tittle_site);
       siteTitle.setText(name);
       // Replaces the field every time, so onResume only restarts the most recently opened dialog's
       // video.
       videoView = dialogLayout.findViewById(R.id.video_view_dialog);
         ImageView platformButton = dialogLayout.findViewById(R.id.dialog_goto_platform);
        // Zero means no platform matched, since valid resource ids are nonzero.
        int selectedImageResource = 0;
        int selectedRawResource = 0;
        // The String switch is case-sensitive. "Tiktok" matches, but "TikTok" leaves both ids at
        // zero, so the icon and preview are skipped. A null name throws NullPointerException here.
        switch (name) {
            case "Imdb":
                selectedImageResource = R.drawable.ic_imdb_dialog;
                selectedRawResource = R.raw.imdb;
                break;
            case "Facebook":
                selectedImageResource = R.drawable.ic_facebook;
                selectedRawResource = R.raw.fb;
                break;
            case "Instagram":
                selectedImageResource = R.drawable.ic_instagram;
                selectedRawResource = R.raw.insta;
                break;
            case "Dailymotion":
                selectedImageResource = R.drawable.ic_dailymotion;
                selectedRawResource = R.raw.daily;
                break;
            case "Tiktok":
                selectedImageResource = R.drawable.ic_tiktok_dialog;
                selectedRawResource = R.raw.tk;
                break;
            case "Likee":
                selectedImageResource = R.drawable.ic_likee_dialog;
                selectedRawResource = R.raw.likee;
                break;
            case "BitChute":
                selectedImageResource = R.drawable.ic_bitchute_dialog;
                selectedRawResource = R.raw.bitchute;
                break;
            case "X":
                selectedImageResource = R.drawable.ic_twitter;
                selectedRawResource = R.raw.x;
                break;
        }

        // Shows the platform's icon and loops its video
        if (selectedImageResource != 0 && selectedRawResource != 0) {
           platformButton.setImageDrawable(ContextCompat.getDrawable(requireContext(),selectedImageResource));
            Uri previewVideo = Uri.parse("android.resource://" + requireContext().getPackageName() + "/" + selectedRawResource);
            videoView.setVideoURI(previewVideo);

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoView.start();
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    videoView.start();
                }
            });
        }
        // The back button's DialogActionListener receives the fragment and 1; the Instagram card's
        // receives the fragment and 0.
        backButton.setOnClickListener(new DialogActionListener(this,1));
        ImageView pasteButton = dialogLayout.findViewById(R.id.btn_paste_dialog);
        ImageView btnSearch = dialogLayout.findViewById(R.id.btn_search_dialog);
        // The platform button's handler and the search button's FetchUrlListener both receive
        // name, the same string that chose the title, icon and preview.
        platformButton.setOnClickListener(new DialogActionClickHandler(this, name,1));
        final EditText linkField = dialogLayout.findViewById(R.id.et_search_bar_dialog);
        ImageView btnSearchCancel = dialogLayout.findViewById(R.id.btn_search_cancel);
        // SearchTextWatcher shows btnSearchCancel while linkField holds non-blank text, and
        // ClearSearchClickListener empties linkField when that button is tapped.
        linkField.addTextChangedListener(new SearchTextWatcher(btnSearchCancel));

        btnSearchCancel.setOnClickListener(new ClearSearchClickListener(linkField));
        // ClearAndPasteListener and FetchUrlListener receive the dialog's own linkField rather
        // than searchEditText.
        pasteButton.setOnClickListener(new ClearAndPasteListener(this, linkField));


       btnSearch.setOnClickListener(new FetchUrlListener(this, linkField, name));

        // Every third opening shows an ad loading dialog instead when an interstitial is ready
        if (AppConfig.interstitialCounter%3 == 0) {
            if (nativeads.AdManager.mainInterstitial != null){
                // Built on the activity and not cancelable, so back presses do not close it; the
                // runnable posted below receives it.
                Dialog adLoadingDialog = new Dialog(requireActivity());
                adLoadingDialog.setCancelable(false);
                adLoadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                adLoadingDialog.setContentView(R.layout.loading_ad);
                adLoadingDialog.show();
                adLoadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

                // After 1000 ms, LoadingDialogRunnable runs on the main looper with this fragment,
                // the loading dialog and 2. The return skips sitesDialog.show on this path;
                // InterstitialAdCallback shows sitesDialog when an ad closes or fails.
                new Handler(Looper.getMainLooper()).postDelayed(new LoadingDialogRunnable(this,adLoadingDialog ,2), 1000);
                return;
            }
        } else {
            // At 2, an interstitial is requested ahead of the third opening, unless one is already
            // held.
            if (AppConfig.interstitialCounter == 2) {
                if (nativeads.AdManager.mainInterstitial == null){
                    adManager.loadMainInterstitial();
                }
            }
            // Counts up only in this branch; at a multiple of 3 the value stays as it is.
            AppConfig.interstitialCounter++;
        }
        // Reached on every path except the one that returned for the interstitial.
        sitesDialog.show();
    }

    /**
     * Posts {"url": videoUrl} as JSON and opens a sheet when the response has an SD or an HD URL.
     * Sizes show as NA when their byte count is zero.
     */
    public void fetchThreadsLinks(String videoUrl) {
        Log.d("chk_resp", "resultThreads: ");
        // The body is a single JSON object with one url member: a videoUrl of abc becomes
        // {"url":"abc"}.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("url", videoUrl);
        Log.d("chk_resp", "url : " + new JSONObject(map).toString());
        // Uses the OkHttp create overload that takes the media type first and the content second.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(map)).toString());

        // Goes through ApiClient.getThreadsApi, unlike the other two fetches, which build and
        // cache their own Retrofit client.
        Call<Resp> linksCall = ApiClient.getThreadsApi().getThreadsLinks(body);
        // Inside this anonymous callback, this refers to the ThreadsLinksCallback and fragment to
        // the outer fragment. The sheet's listeners below receive the callback.
        linksCall.enqueue(new ThreadsLinksCallback() {
            @Override
            public void onResponse(Call<Resp> call, Response<Resp> response) {
                // A non-2xx status or an empty body takes the failure branch: a toast, and
                // loadingDialog is dismissed if set.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        // Either URL is enough here. A null getLinks() throws, and the catch turns
                        // that into the failure toast.
                        if (response.body().getLinks().getSdUrl() != null || response.body().getLinks().getHdUrl() != null) {
                            Log.d("chk_resp", "response is successfull" + response.body().getLinks().getHdUrl());
                            // hostContext is set in onAttach, so the fragment must still be
                            // attached when the response arrives.
                            BottomSheetDialog dialog = new BottomSheetDialog(hostContext);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.bottom_download);
                            // The views wired below belong to this separately inflated copy, which
                            // becomes the sheet's content at the later setContentView call.
                            View dialogLayout = getLayoutInflater().inflate(R.layout.bottom_download, null, false);
                            View sdSelect = dialogLayout.findViewById(R.id.sd_select);
                            View topImage = dialogLayout.findViewById(R.id.top_with_image);
                            View topVideo = dialogLayout.findViewById(R.id.top_orange);
                            // Shows the image header and hides the orange one.
                            topImage.setVisibility(View.VISIBLE);
                            topVideo.setVisibility(View.GONE);
                            ImageView sdSelected = dialogLayout.findViewById(R.id.img_sd);
                            ImageView hdSelected = dialogLayout.findViewById(R.id.img_hd);
                            TextView name = dialogLayout.findViewById(R.id.tv_name);
                            TextView duration = dialogLayout.findViewById(R.id.tv_duration);
                            // With no title the app name is shown; with no duration the layout's
                            // default text stays.
                            if (response.body().getTitle() != null) {
                                name.setText(response.body().getTitle());
                            } else {
                                name.setText(getString(R.string.app_name));
                            }
                            if (response.body().duration() != null) {
                                duration.setText(response.body().duration());
                            }

                            ImageView audioSelected = dialogLayout.findViewById(R.id.img_mp3);

                            ImageView thumbnailView = dialogLayout.findViewById(R.id.img_thumbnail);
                            // Glide loads the thumbnail with a placeholder until it arrives; with
                            // no thumbnail URL the image view keeps its layout default.
                            if (response.body().getThumbnailUrl() != null) {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_thumbnail_dialog);
                                Log.d("chk_thumb", "onResponse: " + response.body().getThumbnailUrl());
                                Glide.with(hostContext)
                                        .load(response.body().getThumbnailUrl())
                                        .apply(options)
                                        .into(thumbnailView);
                                thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }else {
                                Log.d("chk_thumb", "onResponse: null" + response.body().getThumbnailUrl());
                            }

                            View hdSelect = dialogLayout.findViewById(R.id.hd_select);
                            View audioSelect = dialogLayout.findViewById(R.id.audio_select);

                            TextView downloadButton = dialogLayout.findViewById(R.id.btn_fast_download);
                            TextView watchButton = dialogLayout.findViewById(R.id.btn_watch_video);
                            TextView sdSize = dialogLayout.findViewById(R.id.tvSDFileSize);
                            TextView hdSize = dialogLayout.findViewById(R.id.tvHDFileSize);
                            TextView audioSize = dialogLayout.findViewById(R.id.tvAudioFileSize);
                            cancelButton = dialogLayout.findViewById(R.id.bottom_image_cancel);
                            FrameLayout bannerContainer = dialogLayout.findViewById(R.id.adaptive_banner_download);
                            // Non-premium users get loadAdaptiveBanner posted for the outer
                            // fragment, which falls back to the screen width if the container
                            // still has zero width. Premium users get the downloading row hidden
                            // instead.
                            if (!AppConfig.isPremium){
                                inlineAdView = new AdView(hostContext);
                                adContainerView = bannerContainer;
                                adContainerView.post(() -> loadAdaptiveBanner(fragment));
                            }else {
                                LinearLayout llDownloading = dialogLayout.findViewById(R.id.lldownloading);
                                llDownloading.setVisibility(View.GONE);
                            }


                            // sdSize is set here and again by the byte-count check below, which
                            // decides its final text.
                            sdSize.setText(response.body().getLinks().getSdSizeMbs());

                            // A size is shown only when its byte count is nonzero. An HD count of
                            // 0 shows NA; a count of 5242880 shows getHdSizeMbs. A null count
                            // throws and lands in the catch.
                            if (response.body().getLinks().getHdSizeBytes().intValue() != 0) {
                                hdSize.setText(response.body().getLinks().getHdSizeMbs());
                            } else {
                                hdSize.setText(R.string.na);
                            }
                            if (response.body().getLinks().getSdSizeBytes().intValue() != 0) {
                                sdSize.setText(response.body().getLinks().getSdSizeMbs());
                            } else {
                                sdSize.setText(R.string.na);
                            }
                            if (response.body().getLinks().getAudioSizeBytes().intValue() != 0) {
                                audioSize.setText(response.body().getLinks().getAudioSizeMbs());
                            } else {
                                audioSize.setText(R.string.na);
                            }
                            // The sheet opens with HD chosen, matching the radio image switched on
                            // below.
                            selectedQuality = "hd";
                            hdSelected.setBackgroundResource(R.drawable.ic_radio_on);
                            // The three quality listeners get this callback, the response and all
                            // three radio images.
                            sdSelect.setOnClickListener(new SdQualityListener(this, response, sdSelected, hdSelected, audioSelected));
                            hdSelect.setOnClickListener(new HdQualityListener(this, response, sdSelected, hdSelected, audioSelected));
                            audioSelect.setOnClickListener(new app.listeners.QualityOptionListener(this, response, sdSelected, hdSelected, audioSelected,1));
                            // DialogSubmitListener receives the title view and the sheet; the
                            // watch button's handler receives the response.
                            downloadButton.setOnClickListener(new DialogSubmitListener(this, response,name,dialog,1));
                            watchButton.setOnClickListener(new app.listeners.MultiActionClickHandler(this, response,1));
                            // This is app.listeners.ClickHandler, given the sheet and 2; it is not
                            // the same class as the Facebook card's ClickHandler.
                            cancelButton.setOnClickListener(new app.listeners.ClickHandler(dialog,2));
                            dialog.setContentView(dialogLayout);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // The sheet is shown before searchEditText is cleared, so
                            // searchEditText must already have been set by onViewCreated.
                            dialog.show();
                            searchEditText.getText().clear();
                            // Not cancelable, so back presses and outside taps do not dismiss the
                            // sheet.
                            dialog.setCancelable(false);
                            // Dismissed here without a null check, unlike on the failure paths.
                            loadingDialog.dismiss();
                        } else {
                            // Both URLs are null: failure toast, and loadingDialog is dismissed if
                            // set.
                            Toast.makeText(getContext(), R.string.failed_api, Toast.LENGTH_SHORT).show();
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            Log.d("chk_resp", "response is null if" + response);
                        }
                    } catch (Exception e) {
                        // Any exception while building the sheet, such as a null links object or a
                        // null size, ends here with the same toast and dismissal.
                        Toast.makeText(getContext(), R.string.failed_api, Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) loadingDialog.dismiss();
                        Log.d("chk_thre", "onResponse: " + e);
                    }
                } else {
                    Toast.makeText(getContext(), R.string.failed_api, Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    Log.d("chk_resp", "response is null " + response);
                }
            }

            @Override
            public void onFailure(Call<Resp> call, Throwable t) {
                // Network or conversion failures end the same way as a bad response.
                Toast.makeText(getContext(), R.string.failed_api, Toast.LENGTH_SHORT).show();
                Log.d("chk_resp", "response is failed" + t.getMessage());
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

            }
        });
    }

    /**
     * Follows the same flow as fetchThreadsLinks with a different endpoint and rules. The Retrofit
     * client is built and cached on first use, and only an HD URL counts as usable. A size shows
     * NA when its formatted string is null, not when its byte count is zero. Title and duration
     * are not filled in, and the sheet uses its own listener classes.
     */
    public void fetchInstaLinks(String videoUrl) {
        Log.d("chk_resp", "resultInsta: ");
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("url", videoUrl);
        Log.d("chk_resp", "url : " + new JSONObject(map).toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(map)).toString());

        // The client is created once; API 24 and 25 use a dedicated one
        if (ApiClient.instaRetrofit == null) {
            int sdk = Build.VERSION.SDK_INT;
            OkHttpClient client;
            // Other API levels get a plain OkHttp client with 30-second connect, read and write
            // timeouts. API 24 and 25 get LegacyClientFactory's client for the app instance and
            // the "insta" key.
            if (sdk != Build.VERSION_CODES.N && sdk != Build.VERSION_CODES.N_MR1) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(30L, TimeUnit.SECONDS)
                        .readTimeout(30L, TimeUnit.SECONDS)
                        .writeTimeout(30L, TimeUnit.SECONDS)
                        .build();
            } else {
                client = LegacyClientFactory.create(VideoDownloaderApp.instance, "insta");
            }
            // Stored in a static ApiClient field, so it outlives this fragment. Callbacks are
            // delivered on ApiClient.MAIN_THREAD, and Gson maps the JSON into Resp.
            ApiClient.instaRetrofit = new Retrofit.Builder()
                    .baseUrl(ApiClient.baseUrl("https://insta-api.example/"))
                    .client(client)
                    .callbackExecutor(ApiClient.MAIN_THREAD)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // create builds a new Fbapi proxy on each call over the cached Retrofit instance.
        Call<Resp> linksCall = ApiClient.instaRetrofit.create(Fbapi.class).getInstaLinks(body);
        linksCall.enqueue(new InstaLinksCallback() {
            @Override
            public void onResponse(Call<Resp> call, Response<Resp> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        // Only the HD URL is tested, so a response with an SD URL alone gets the
                        // failure toast.
                        if (response.body().getLinks().getHdUrl() != null) {
                            Log.d("chk_resp", "response is successfull" + response.body().getLinks().getHdUrl());
                            BottomSheetDialog dialog = new BottomSheetDialog(hostContext);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.bottom_download);
                            View dialogLayout = getLayoutInflater().inflate(R.layout.bottom_download, null, false);
                            View sdSelect = dialogLayout.findViewById(R.id.sd_select);
                            View topImage = dialogLayout.findViewById(R.id.top_with_image);
                            View topVideo = dialogLayout.findViewById(R.id.top_orange);
                            topImage.setVisibility(View.VISIBLE);
                            topVideo.setVisibility(View.GONE);
                            ImageView sdSelected = dialogLayout.findViewById(R.id.img_sd);
                            ImageView hdSelected = dialogLayout.findViewById(R.id.img_hd);
                            TextView name = dialogLayout.findViewById(R.id.tv_name);
                            TextView duration = dialogLayout.findViewById(R.id.tv_duration);
                            // Calls toString on the HD byte count, so a null count throws here and
                            // the catch shows the failure toast.
                            Log.d("chksize", "onResponse: " + response.body().getLinks().getHdSizeBytes().toString());
                            ImageView audioSelected = dialogLayout.findViewById(R.id.img_mp3);

                            ImageView thumbnailView = dialogLayout.findViewById(R.id.img_thumbnail);
                            if (response.body().getThumbnailUrl() != null) {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_thumbnail_dialog);
                                Log.d("chk_thumb", "onResponse: " + response.body().getThumbnailUrl());
                                Glide.with(hostContext)
                                        .load(response.body().getThumbnailUrl())
                                        .apply(options)
                                        .into(thumbnailView);
                                thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }else {
                                Log.d("chk_thumb", "onResponse: null" + response.body().getThumbnailUrl());
                            }

                            View hdSelect = dialogLayout.findViewById(R.id.hd_select);
                            View audioSelect = dialogLayout.findViewById(R.id.audio_select);

                            TextView downloadButton = dialogLayout.findViewById(R.id.btn_fast_download);
                            TextView watchButton = dialogLayout.findViewById(R.id.btn_watch_video);
                            TextView sdSize = dialogLayout.findViewById(R.id.tvSDFileSize);
                            TextView hdSize = dialogLayout.findViewById(R.id.tvHDFileSize);
                            TextView audioSize = dialogLayout.findViewById(R.id.tvAudioFileSize);
                            cancelButton = dialogLayout.findViewById(R.id.bottom_image_cancel);
                            FrameLayout bannerContainer = dialogLayout.findViewById(R.id.adaptive_banner_download);
                             LinearLayout llDownloading = dialogLayout.findViewById(R.id.lldownloading);
                            if (!AppConfig.isPremium){
                                inlineAdView = new AdView(hostContext);
                                adContainerView = bannerContainer;
                                // Here this is the InstaLinksCallback, so InlineBannerRunnable
                                // reaches the fragment through its fragment field.
                                adContainerView.post(new InlineBannerRunnable(this,5));
                            }else {
                                llDownloading.setVisibility(View.GONE);
                            }


                            sdSize.setText(response.body().getLinks().getSdSizeMbs());

                            // Each size shows its formatted text, or NA when that text is null;
                            // byte counts are not consulted. Example: a null getAudioSizeMbs gives
                            // NA for audio.
                            if (response.body().getLinks().getHdSizeMbs() != null) {
                                hdSize.setText(response.body().getLinks().getHdSizeMbs());
                            } else {
                                hdSize.setText(R.string.na);
                            }
                            if (response.body().getLinks().getSdSizeMbs() != null) {
                                sdSize.setText(response.body().getLinks().getSdSizeMbs());
                            } else {
                                sdSize.setText(R.string.na);
                            }
                            if (response.body().getLinks().getAudioSizeMbs() != null) {
                                audioSize.setText(response.body().getLinks().getAudioSizeMbs());
                            } else {
                                audioSize.setText(R.string.na);
                            }
                            // HD starts selected, as in the other fetches.
                            selectedQuality = "hd";
                            hdSelected.setBackgroundResource(R.drawable.ic_radio_on);
                            // The listener classes differ from fetchThreadsLinks.
                            // QualityRadioListener and RadioOptionListener reappear in
                            // fetchAllLinks, there on the sd and hd rows with 1 instead of the hd
                            // and audio rows with 0.
                            sdSelect.setOnClickListener(new QualitySelectListener(this, response, sdSelected, hdSelected, audioSelected,1));
                            hdSelect.setOnClickListener(new QualityRadioListener(this, response, sdSelected, hdSelected, audioSelected,0));
                            audioSelect.setOnClickListener(new RadioOptionListener(this, response, sdSelected, hdSelected, audioSelected,0));
                            downloadButton.setOnClickListener(new DownloadClickListener(this, response,name,dialog));
                            watchButton.setOnClickListener(new ExitConfirmClickListener(this, response,1));
                            // BottomSheetDismissListener receives the sheet and 0.
                            cancelButton.setOnClickListener(new BottomSheetDismissListener(dialog,0));
                            dialog.setContentView(dialogLayout);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();
                            searchEditText.getText().clear();
                            dialog.setCancelable(false);
                            // As in fetchThreadsLinks, loadingDialog is dismissed here without a
                            // null check.
                            loadingDialog.dismiss();
                        } else {
                            Toast.makeText(getContext(), R.string.failed_api, Toast.LENGTH_SHORT).show();
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            Log.d("chk_resp", "response is null if" + response);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getContext(), R.string.failed_api, Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) loadingDialog.dismiss();
                        Log.d("chk_resp", "onResponse: " + e);
                    }
                } else {
                    Toast.makeText(getContext(), R.string.failed_api, Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    Log.d("chk_resp", "response is null " + response);
                }
            }

            @Override
            public void onFailure(Call<Resp> call, Throwable t) {
                Toast.makeText(getContext(), R.string.failed_api, Toast.LENGTH_SHORT).show();
                Log.d("chk_resp", "response is failed" + t.getMessage());
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Follows the same flow as fetchInstaLinks, through its own cached client. Either URL counts
     * as usable, and title and duration are filled in as in fetchThreadsLinks. A size shows NA
     * when its formatted text is null, and the sheet gets yet another set of listener classes.
     */
    public void fetchAllLinks(String videoUrl) {
        Log.d("chk_resp", "resultAll: ");
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("url", videoUrl);
        Log.d("chk_resp", "url : " + new JSONObject(map).toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(map)).toString());

        // The client is created once; API 24 and 25 use a dedicated one
        if (ApiClient.allVideosRetrofit == null) {
            int sdk = Build.VERSION.SDK_INT;
            OkHttpClient client;
            if (sdk != Build.VERSION_CODES.N && sdk != Build.VERSION_CODES.N_MR1) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(30L, TimeUnit.SECONDS)
                        .readTimeout(30L, TimeUnit.SECONDS)
                        .writeTimeout(30L, TimeUnit.SECONDS)
                        .build();
            } else {
                // API 24 and 25 use LegacyClientFactory with the "all" key; other levels get the
                // same timeouts as in fetchInstaLinks.
                client = LegacyClientFactory.create(VideoDownloaderApp.instance, "all");
            }
            // Cached in ApiClient.allVideosRetrofit, separate from the Instagram client.
            ApiClient.allVideosRetrofit = new Retrofit.Builder()
                    .baseUrl(ApiClient.baseUrl("https://allvideo-api.example/"))
                    .client(client)
                    .callbackExecutor(ApiClient.MAIN_THREAD)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        Call<Resp> linksCall = ApiClient.allVideosRetrofit.create(Fbapi.class).getAllLinks(body);
        linksCall.enqueue(new AllLinksCallback() {
            @Override
            public void onResponse(Call<Resp> call, Response<Resp> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        // Either an HD or an SD URL is enough, as in fetchThreadsLinks.
                        if (response.body().getLinks().getHdUrl() != null || response.body().getLinks().getSdUrl() != null) {
                            Log.d("chk_resp", "response is successfull" + response.body().getLinks().getHdUrl());
                            BottomSheetDialog dialog = new BottomSheetDialog(hostContext);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.bottom_download);
                            View dialogLayout = getLayoutInflater().inflate(R.layout.bottom_download, null, false);
                            View sdSelect = dialogLayout.findViewById(R.id.sd_select);
                            View topImage = dialogLayout.findViewById(R.id.top_with_image);
                            View topVideo = dialogLayout.findViewById(R.id.top_orange);
                            topImage.setVisibility(View.VISIBLE);
                            topVideo.setVisibility(View.GONE);
                            ImageView sdSelected = dialogLayout.findViewById(R.id.img_sd);
                            ImageView hdSelected = dialogLayout.findViewById(R.id.img_hd);
                            TextView name = dialogLayout.findViewById(R.id.tv_name);
                            TextView duration = dialogLayout.findViewById(R.id.tv_duration);
                            if (response.body().getTitle() != null) {
                                name.setText(response.body().getTitle());
                            } else {
                                name.setText(getString(R.string.app_name));
                            }
                            if (response.body().duration() != null) {
                                duration.setText(response.body().duration());
                            }

                            ImageView audioSelected = dialogLayout.findViewById(R.id.img_mp3);

                            ImageView thumbnailView = dialogLayout.findViewById(R.id.img_thumbnail);
                            if (response.body().getThumbnailUrl() != null) {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.ic_thumbnail_dialog);
                                Log.d("chk_thumb", "onResponse: " + response.body().getThumbnailUrl());
                                Glide.with(hostContext)
                                        .load(response.body().getThumbnailUrl())
                                        .apply(options)
                                        .into(thumbnailView);
                                thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }else {
                                Log.d("chk_thumb", "onResponse: null" + response.body().getThumbnailUrl());
                            }

                            View hdSelect = dialogLayout.findViewById(R.id.hd_select);
                            View audioSelect = dialogLayout.findViewById(R.id.audio_select);

                            TextView downloadButton = dialogLayout.findViewById(R.id.btn_fast_download);
                            TextView watchButton = dialogLayout.findViewById(R.id.btn_watch_video);
                            TextView sdSize = dialogLayout.findViewById(R.id.tvSDFileSize);
                            TextView hdSize = dialogLayout.findViewById(R.id.tvHDFileSize);
                            TextView audioSize = dialogLayout.findViewById(R.id.tvAudioFileSize);
                            cancelButton = dialogLayout.findViewById(R.id.bottom_image_cancel);

                            FrameLayout bannerContainer = dialogLayout.findViewById(R.id.adaptive_banner_download);
                           LinearLayout llDownloading = dialogLayout.findViewById(R.id.lldownloading);
                            if (!AppConfig.isPremium){
                                inlineAdView = new AdView(hostContext);
                                adContainerView = bannerContainer;
                                // AdLoadRunnable is the class showSiteDialog posts with the
                                // fragment and 5; here it gets the AllLinksCallback and 6.
                                adContainerView.post(new AdLoadRunnable(this,6));
                            }else {

                                llDownloading.setVisibility(View.GONE);
                            }


                            sdSize.setText(response.body().getLinks().getSdSizeMbs());

                            if (response.body().getLinks().getHdSizeMbs() != null) {
                                hdSize.setText(response.body().getLinks().getHdSizeMbs());
                            } else {
                                hdSize.setText(R.string.na);
                            }
                            if (response.body().getLinks().getSdSizeMbs() != null) {
                                sdSize.setText(response.body().getLinks().getSdSizeMbs());
                            } else {
                                sdSize.setText(R.string.na);
                            }
                            if (response.body().getLinks().getAudioSizeMbs() != null) {
                                audioSize.setText(response.body().getLinks().getAudioSizeMbs());
                            } else {
                                audioSize.setText(R.string.na);
                            }
                            selectedQuality = "hd";
                            hdSelected.setBackgroundResource(R.drawable.ic_radio_on);
                            // The sd and hd rows use QualityRadioListener and RadioOptionListener
                            // with 1; the audio row uses QualityRadioClickListener.
                            sdSelect.setOnClickListener(new QualityRadioListener(this, response, sdSelected, hdSelected, audioSelected,1));
                            hdSelect.setOnClickListener(new RadioOptionListener(this, response, sdSelected, hdSelected, audioSelected,1));
                            audioSelect.setOnClickListener(new QualityRadioClickListener(this, response, sdSelected, hdSelected, audioSelected));
                            // DownloadStartClickListener receives the title view and the sheet;
                            // DownloadLinkClickListener receives only the response.
                            downloadButton.setOnClickListener(new DownloadStartClickListener(this, response,name,dialog));
                            watchButton.setOnClickListener(new DownloadLinkClickListener(this, response));
                            cancelButton.setOnClickListener(new BottomSheetDismissListener(dialog,0));
                            dialog.setContentView(dialogLayout);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();
                            // Needs searchEditText from onViewCreated, as in the other fetches.
                            searchEditText.getText().clear();
                            dialog.setCancelable(false);
                            loadingDialog.dismiss();
                        } else {
                            Toast.makeText(getContext(), R.string.failed_api, Toast.LENGTH_SHORT).show();
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            Log.d("chk_resp", "response is null if" + response);
                        }
                    } catch (Exception e) {
                        // Logs before the toast; apart from that, handled the same as the other
                        // catch blocks.
                        Log.d("chk_resp", "onResponse: " + e);
                        Toast.makeText(getContext(), R.string.failed_api, Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) loadingDialog.dismiss();
                    }
                } else {
                    Toast.makeText(getContext(), R.string.failed_api, Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    Log.d("chk_resp", "response is null " + response);
                }
            }

            @Override
            public void onFailure(Call<Resp> call, Throwable t) {
                // Failure handling matches the other two fetches.
                Toast.makeText(getContext(), R.string.failed_api, Toast.LENGTH_SHORT).show();
                Log.d("chk_resp", "response is failed" + t.getMessage());
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Starts InstaPlayer with the link under the "url" extra. Any exception, for example an
     * IllegalStateException when the fragment is not attached, is printed and dropped, so the
     * caller gets no signal.
     */
    public void openInstaPlayer(String url) {
        try {
            Intent intent = new Intent(getActivity(), InstaPlayer.class);
            Log.d("videoUrl", "streamFB: " + url);
            intent.putExtra("url", url);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues an entry with an empty page, chunked false and website "facebook.com", saves the
     * queue, then starts the download service. The service's extras come from queue.getNext(), not
     * from the arguments, so they describe whichever entry the queue returns next.
     */
    public final void startFacebookDownload(String size, String type, String link, String name) {
        DownloadQueue queue = DownloadQueue.getInstance(getActivity());
        queue.add(size, type, link, name, "", false, "facebook.com");
        queue.save(getActivity());
        QueuedDownload downloadInfo = queue.getNext();
        // The app-wide service intent is reused, and putExtra overwrites the previous call's
        // values under the same keys.
        Intent serviceIntent = VideoDownloaderApp.instance.downloadServiceIntent;
        // DownloadManager.prepare runs before the intent is filled and the service is started.
        DownloadManager.prepare();
        serviceIntent.putExtra("link", downloadInfo.link);
        serviceIntent.putExtra("name", downloadInfo.name);
        serviceIntent.putExtra("type", downloadInfo.type);
        serviceIntent.putExtra("size", downloadInfo.size);
        serviceIntent.putExtra("page", downloadInfo.page);

        serviceIntent.putExtra("chunked", downloadInfo.chunked);
        serviceIntent.putExtra("website", downloadInfo.website);
        // Started from the application instance, so this step does not go through the fragment's
        // activity.
        VideoDownloaderApp.instance.startService(serviceIntent);
    }

    /**
     * Replaces inlineAdView with a new AdView and puts it alone in adContainerView. It then
     * requests an inline adaptive banner as wide as the container in dp, minus 5 dp of margin on
     * each side, and at most 100 dp tall.
     */
    public static void loadAdaptiveBanner(VideoDownloaderFragment fragment) {
        fragment.inlineAdView = new AdView(fragment.getContext());
        fragment.inlineAdView.setAdUnitId(AppConfig.bannerAdUnitId);
        fragment.adContainerView.removeAllViews();
        fragment.adContainerView.addView(fragment.inlineAdView);
        Display display = fragment.requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = fragment.adContainerView.getWidth();
        // The width is zero when the container has not been laid out yet; the screen width is used
        // instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The margins are rounded down in pixels before the division. Example: a width of 1080 px
        // at density 2.75 gives 5 × 2.75 = 13.75, truncated to 13; then (1080 − 26) / 2.75 =
        // 383.27, cast to 383 dp.
        int adWidth = (int) ((adWidthPixels - ((int) (5 * density)) * 2) / density);
        AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, 100);
        fragment.inlineAdView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        fragment.inlineAdView.loadAd(adRequest);
    }
    public String extractFacebookUrl(String text) {
        try {
            // \S+ needs at least one non-space character after the host, so text that ends right
            // after the host gives null, as does text with no scheme.
            String regex = "(https?://(?:www\\.)?(?:facebook\\.com|fb\\.watch)\\S+)";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(text);

            System.out.println("Found URLs in text:");
            // The loop returns on its first pass, so only the first match is used even when the
            // text holds several.
            while (matcher.find()) {
                String match = matcher.group();
                System.out.println(match);
                Log.d("chk_url", "urlChecker: "+match);
                return match;
            }
        } catch (Exception e) {
            // Reached for example on null text, where matcher throws: a toast asks for a valid
            // link, and null is returned.
            Toast.makeText(requireContext(), getString(R.string.valid_url), Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;

    }
    /**
     * Sets Downloads.selectedTab to 1 before navigating to the downloads destination, then selects
     * the matching item on the bottom navigation bar. Needs an attached activity that hosts
     * activity_main_nav_host_fragment.
     */
    public final void navigateToDownloads() {
        Downloads.selectedTab = 1;
        Activity activity = getActivity();
        View hostView;
        // From API 28, requireViewById throws IllegalArgumentException itself when the view is
        // absent; earlier levels check findViewById by hand and throw the same exception.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            hostView = activity.requireViewById(R.id.activity_main_nav_host_fragment);
        } else {
            hostView = activity.findViewById(R.id.activity_main_nav_host_fragment);
            if (hostView == null) {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
        }
        NavController navController = Navigation.findNavController(hostView);
        if (navController == null) {
            throw new IllegalStateException("Activity " + activity + " does not have a NavController set on " + R.id.activity_main_nav_host_fragment);
        }
        navController.navigate(R.id.downloads, null);

        // Runs after the navigation, so the bottom bar's selected item follows the destination
        // just opened.
        BottomNavigationView bottomNav = getActivity().findViewById(R.id.bottom_nav_view);
        bottomNav.setSelectedItemId(R.id.navigation_downloads);

    }

    /**
     * Reassigned on every getPastedLink call.
     */
    public ClipboardManager clipboardManager;

    // The three link fetches' Retrofit callbacks; the sheets' listeners reach the fragment through them.
    public abstract class ThreadsLinksCallback implements Callback<Resp> {
        /**
         * Set from the enclosing instance when each anonymous callback is created, and final, so
         * it stays the fragment that started that fetch.
         */
        public final VideoDownloaderFragment fragment = VideoDownloaderFragment.this;
    }

    public abstract class InstaLinksCallback implements Callback<Resp> {
        public final VideoDownloaderFragment fragment = VideoDownloaderFragment.this;
    }

    public abstract class AllLinksCallback implements Callback<Resp> {
        public final VideoDownloaderFragment fragment = VideoDownloaderFragment.this;
    }

    /**
     * Returns the text of the first clipboard item that has text. Returns null, after a not_copied
     * toast, when there is no clip or no text item. Example: a clip holding an image item followed
     * by a text item returns the second item's text.
     */
    public String getPastedLink() {
        clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        String pasteData = "";
        if (clipboardManager.hasPrimaryClip()) {
            ClipData clip = clipboardManager.getPrimaryClip();
            for (int i = 0; i < clip.getItemCount(); i++) {
                ClipData.Item item = clip.getItemAt(i);
                if (item.getText() != null) {
                    pasteData = item.getText().toString();
                    break;
                }
            }
        }

        // The loop also stops at a text item that is empty, so a later non-empty item is never
        // reached, and the result is null with the toast.
        if (!TextUtils.isEmpty(pasteData)) {
            return pasteData;
        } else {
            Toast.makeText(getContext(), getString(R.string.not_copied), Toast.LENGTH_SHORT).show();
        }
        return null;
    }

   // Runs the bundled Python module's main() on the query and hands the result back on the UI thread.
   public final class PythonSearchTask extends AsyncTask<String, String, String> {

        public final VideoDownloaderFragment fragment = VideoDownloaderFragment.this;
        /**
         * Used only to start the Python runtime when it is not already running.
         */
        public Context appContext;

        public PythonSearchTask(Context context) {
            appContext = context;
        }

        @Override
        protected String doInBackground(String... keys) {
            // keys[0] on an empty array throws; the exception is caught and "" is returned.
            String term="";
            try {
                term = keys[0];
                Log.d("python", "search query: " + term);
                // The runtime is started once per process; later tasks reuse it through
                // Python.getInstance.
                if (!Python.isStarted()) {
                    Python.start(new AndroidPlatform(appContext));
                }
                Python python = Python.getInstance();
                // Calls main on the module named test with the query and returns its string form.
                // Any exception, a Python error included, gives "", so onPostExecute cannot tell a
                // failure from an empty result.
                PyObject module = python.getModule("test");
                PyObject result = module.callAttr("main", term);
                Log.d("python", "onPostExecute AA: " + result.toString());
                return result.toString();
            } catch (Exception e) {
                Log.d("python", "doInBackground: null crash "+e.getMessage());
            }
            return "";
        }

        /**
         * Runs on the UI thread before doInBackground, so runOnUiThread runs DispatchRunnable at
         * once; the runnable receives this task and 5.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // When getActivity() returns null, nothing is dispatched and this step has no UI effect.
            if(getActivity() != null)
                getActivity().runOnUiThread(new DispatchRunnable(this, 5));
        }

        /**
         * Runs on the UI thread after doInBackground; ResponseRunnable receives this task, the
         * result ("" on failure) and 5.
         */
        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // When getActivity() returns null, the response is dropped.
            if(getActivity() != null)
                getActivity().runOnUiThread(new ResponseRunnable(this, response, 5));
        }

    }

}
