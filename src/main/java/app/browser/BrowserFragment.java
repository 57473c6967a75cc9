/*
 * Hosts the in-app browser as a retained fragment that keeps one TouchableWebView and a
 * found-videos presenter alive across view re-creation. onCreate takes the url from arguments or
 * the shared lastUrl. onCreateView inflates a layout, moves the kept web view into it and rewires
 * the found-videos window, HUD and hint. onViewCreated configures and loads the web view once.
 * refreshVideosHud shows or hides the HUD from the presenter's item count and isBusy, and onClick
 * toggles the window after a short delay.
 */
package app.browser;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Browsing_Work.TouchableWebView;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.Downloads;

import config.AppConfig;
import app.core.VideosFoundRunnable;
import app.download.dialogs.MainActivityFragment;
import app.listeners.DialogActionListener;
import app.prefs.DispatchRunnable;
import app.ui.HideVideosHudRunnable;
import app.views.FoundVideosCloseRunnable;

import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Implements VideoFoundList.Listener so the presenter can call back; onCreateView sets this
 * fragment as the presenter's listener on every inflation.
 */
public class BrowserFragment extends MainActivityFragment implements View.OnClickListener, VideoFoundList.Listener {

    /**
     * Created on the first inflation and kept after that; its items decide whether
     * refreshVideosHud shows the HUD.
     */
    public BrowserVideoList videoWindowPresenter;
    /**
     * Loaded in onCreate from the blocked_sites string array; Arrays.asList gives a fixed-size
     * list.
     */
    public List<String> blockedSites;
    public RecyclerView videoList;
    public Button downloadsButton;
    /**
     * Survives view re-creation because the instance is retained; onCreateView moves it into each
     * new layout instead of using that layout's own page view.
     */
    public TouchableWebView webView;
    /**
     * The page set in onCreate; onViewCreated loads it on first setup and afterwards only writes
     * it into the search bar.
     */
    public String url;
    public FrameLayout videoFoundContainer;
    /**
     * The found-videos panel; on each re-inflation its visibility is copied to the replacement
     * panel.
     */
    public LinearLayout foundVideosWindow;
    public ImageView closeButton;
    public View rootView;
    public SSLSocketFactory sslSocketFactory;
    public FloatingActionButton videosFoundHUD;
    public FloatingActionButton videosFoundHint;
    /**
     * While true, refreshVideosHud hides the HUD and onClick ignores HUD taps; onAttach resets it
     * to false.
     */
    public boolean isBusy = false;
    /**
     * Set after the web view's first setup; the retained instance keeps it true across view
     * re-creation, so settings and loading happen once.
     */
    public boolean pageLoaded;
    public Context appContext;
    public ProgressBar loadingProgress;
    public boolean handled = false;
    /** The count of found videos, drawn on videosFoundHUD. */
    public BadgeDrawable videosFoundBadge;

    /**
     * Shared across instances: onCreate stores each url passed in arguments here and falls back to
     * it when the fragment is created without arguments.
     */
    public static String lastUrl = "";

    /**
     * On a normal launch this only reveals the downloads button. Otherwise it hides that button
     * and sets Downloads.selectedTab to 1. With an activity attached it then hides navigation,
     * closes the browser, replaces main_content with a new Downloads fragment and hides the
     * toolbar.
     */
    public final void goToDownloads() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null && mainActivity.isNormalLaunch) {
            this.downloadsButton.setVisibility(View.VISIBLE);
        } else {
            this.downloadsButton.setVisibility(View.GONE);
            Downloads.selectedTab = 1;
            if (mainActivity != null) {
                MainActivity.mainNavView.setVisibility(View.GONE);
                // Below Android 10 (Q), storage permission is checked and requested before the
                // browser is left.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    getMainActivity().browserManager.checkStoragePermission();
                    getMainActivity().browserManager.requestStoragePermission();
                }
                getMainActivity().browserManager.closeBrowser(this);
                FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(com.zalberel.videodownloader.storysaver.R.id.main_content, new Downloads(), "Downloads");
                transaction.commit();
                mainActivity.toolbarLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both branches post to the UI thread, so callers need not be on it; with no activity attached
     * it returns without touching the HUD.
     */
    public final void refreshVideosHud() {

        if (getActivity() == null) {

            Log.d("debug", "No activity found");

            return;

        }

        Log.d("debug", "Activity found");

        // Example: with two found items and isBusy false, VideosFoundRunnable runs; with zero
        // items, or with any items while busy, HideVideosHudRunnable runs.
        if (videoWindowPresenter.items.size() > 0 && !isBusy) {

            getActivity().runOnUiThread(new VideosFoundRunnable(this, 3));

        } else {

            getActivity().runOnUiThread(new HideVideosHudRunnable(this, 6));

        }

    }

    @Override
    public final void onAttach(Context context) {

        super.onAttach(context);

        Log.d("fragment", "attach");

        // Kept for onCreateView, which reads the language preference through it.
        appContext = context;

        isBusy = false;

    }

    @Override
    public final void onDestroy() {

        // Stopping before destroying ends any load in progress; with a retained instance this runs
        // only when the fragment itself goes away, not on rotation.
        webView.stopLoading();

        webView.destroy();

        super.onDestroy();

    }

    @Override
    public final void onStop() {

        Log.d("stop", "onStop: BrowserWindw");

        // Loading stops only on a normal launch. The web view keeps its page for when the screen
        // comes back; onDestroy tears it down.
        if (((MainActivity) getActivity()).isNormalLaunch) {
            webView.stopLoading();
        }

        super.onStop();

    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // First setup turns on JavaScript and DOM storage, turns off universal access from file
        // URLs, and attaches both clients before the url is loaded.
        if (!pageLoaded) {

            WebSettings settings = webView.getSettings();

            settings.setJavaScriptEnabled(true);

            settings.setDomStorageEnabled(true);

            settings.setAllowUniversalAccessFromFileURLs(false);

            settings.setJavaScriptCanOpenWindowsAutomatically(true);

            settings.setUseWideViewPort(true);

            webView.setWebViewClient(new BrowserWebViewClient(this, view, settings));

            webView.setWebChromeClient(new BrowserChromeClient(this));

            pageLoaded = true;

            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            webView.loadUrl(url);

            Log.d("chk_load", "onViewCreated: chk");

        } else {

            // On later views the page is already in the kept web view, so only the search bar is
            // refreshed, with the cursor placed after the url's last character.
            EditText editText = getMainActivity().findViewById(com.zalberel.videodownloader.storysaver.R.id.et_search_bar);

            editText.setText(url);

            editText.setSelection(editText.getText().length());

        }

    }

    /**
     * Acts on which view was clicked: the HUD, the window's close button or the hint button.
     */
    @Override
    public final void onClick(View view) {

        // videoList is read again from the current root on each click.
        videoList = rootView.findViewById(com.zalberel.videodownloader.storysaver.R.id.videoList);

        videoList.setNestedScrollingEnabled(false);

        Handler handler;

        Runnable runnable;

        if (view == videosFoundHUD) {

            if (isBusy) {

                return;

            } else {

                Log.d("click_chk", "onClick: down");

                // Pause every video and audio element on the page
                webView.evaluateJavascript("(function() {  var videos = document.getElementsByTagName('video');  for (var i = 0; i < videos.length; i++) {    videos[i].pause();  }  var audios = document.getElementsByTagName('audio');  for (var i = 0; i < audios.length; i++) {    audios[i].pause();  }})()", null);

                // A shown window is hidden at once before the delayed runnable; a hidden or never
                // shown one is opened.
                if (foundVideosWindow.getVisibility() == View.VISIBLE) {

                    foundVideosWindow.setVisibility(View.INVISIBLE);

                    handler = new Handler();

                    runnable = new FoundVideosCloseRunnable(this, 6);

                } else {

                    handler = new Handler();

                    runnable = new DispatchRunnable(this, 4);

                }

                // Either HUD branch runs its runnable 250 ms later, after the page's media has
                // been paused.
                handler.postDelayed(runnable, 250);

            }

        } else if (view == closeButton) {

            // The close button posts the same runnable class as the HUD's hide branch, with a
            // different second argument, also after 250 ms.
            handler = new Handler();

            runnable = new FoundVideosCloseRunnable(this, 4);

            handler.postDelayed(runnable, 250);

        } else if (view == videosFoundHint) {

            // Shows the how-to-download layout in a dialog with a transparent window background.
            // setCancelable(false) blocks dismissal by back press or outside taps; the understood
            // button gets a DialogActionListener.
            AlertDialog alert = new AlertDialog.Builder(getContext()).create();

            View promptsView = getLayoutInflater().inflate(com.zalberel.videodownloader.storysaver.R.layout.howtodownload, null, false);

            alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            View understoodButton = promptsView.findViewById(com.zalberel.videodownloader.storysaver.R.id.btnunderstood);

            alert.setView(promptsView);

            alert.setCancelable(false);

            understoodButton.setOnClickListener(new DialogActionListener(alert, 1));

            alert.show();

        }

    }

    @Override
    public final void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        Bundle args = getArguments();

        // Example: an instance created with url argument A sets both url and lastUrl to A, and a
        // later instance made without arguments opens A again.
        if (args != null) {

            String argUrl = args.getString("url");

            // If the bundle has no "url" key, getString returns null and both fields become null.
            url = argUrl;

            lastUrl = argUrl;

        } else {

            url = lastUrl;

        }

        // Captures the process-wide default HTTPS socket factory at creation.
        sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

        blockedSites = Arrays.asList(getResources().getStringArray(com.zalberel.videodownloader.storysaver.R.array.blocked_sites));

        // Retaining keeps this instance, and with it webView, pageLoaded and the presenter,
        // through configuration changes; onCreateView relies on reusing them.
        setRetainInstance(true);

    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // Re-inflates when there is no root yet or the orientation is reported as defined;
        // otherwise the existing root is returned unchanged.
        if (rootView == null || getResources().getConfiguration().orientation != Configuration.ORIENTATION_UNDEFINED) {

            // The new root keeps the old root's visibility; on the first inflation it is VISIBLE.
            int vis = (rootView != null) ? rootView.getVisibility() : View.VISIBLE;

            rootView = layoutInflater.inflate(com.zalberel.videodownloader.storysaver.R.layout.browser, viewGroup, false);

            rootView.setVisibility(vis);

            AppConfig.browserShown = true;

            // The first inflation takes the layout's own web view. Later ones drop that
            // placeholder, detach the kept view from its old parent (a view with a parent can't be
            // added again) and append it to the new root. The HUD, hint and window are then
            // brought in front so they draw over it.
            if (webView == null) {

                webView = rootView.findViewById(com.zalberel.videodownloader.storysaver.R.id.page);

            } else {

                // Move the existing web view into the new layout
                View view = rootView.findViewById(com.zalberel.videodownloader.storysaver.R.id.page);

                ((ViewGroup) rootView).removeView(view);

                ((ViewGroup) webView.getParent()).removeView(webView);

                ((ViewGroup) rootView).addView(webView);

                ((ViewGroup) rootView).bringChildToFront(rootView.findViewById(com.zalberel.videodownloader.storysaver.R.id.videosFoundHUD));

                ((ViewGroup) rootView).bringChildToFront(rootView.findViewById(com.zalberel.videodownloader.storysaver.R.id.videosFoundHint));

                ((ViewGroup) rootView).bringChildToFront(rootView.findViewById(com.zalberel.videodownloader.storysaver.R.id.foundVideosWindow));

            }

            // Every reference from here on is read from the new root, so listeners and visibility
            // act on the views now on screen.
            loadingProgress = rootView.findViewById(com.zalberel.videodownloader.storysaver.R.id.loadingPageProgress);

            loadingProgress.setVisibility(View.GONE);

            downloadsButton = rootView.findViewById(com.zalberel.videodownloader.storysaver.R.id.btngotodownloads);

            downloadsButton.setOnClickListener(new ClickHandler(this, 0));

            videosFoundHUD = rootView.findViewById(com.zalberel.videodownloader.storysaver.R.id.videosFoundHUD);

            videosFoundHint = rootView.findViewById(com.zalberel.videodownloader.storysaver.R.id.videosFoundHint);

            videosFoundHint.setBackgroundTintList(getResources().getColorStateList(com.zalberel.videodownloader.storysaver.R.color.primarybluecolor));

            videosFoundHint.setOnClickListener(this);

            videosFoundHUD.setOnClickListener(this);

            // Taps on the web view go through a GestureDetector to TapListener; it is rebuilt on
            // each inflation with the current activity as context.
            webView.gestureDetector = new GestureDetector(getActivity(), new TapListener(this));

            videoFoundContainer = rootView.findViewById(com.zalberel.videodownloader.storysaver.R.id.videoFoundTV);

            videoFoundContainer.setVisibility(View.GONE);

            // The old window is saved before the field is reassigned so its visibility can be
            // copied below.
            View previousWindow = foundVideosWindow;

            foundVideosWindow = rootView.findViewById(com.zalberel.videodownloader.storysaver.R.id.foundVideosWindow);

            // videoList is looked up only while unset; the kept presenter gets a fresh
            // RecyclerView from the new window below.
            if (videoList == null) {

                videoList = rootView.findViewById(com.zalberel.videodownloader.storysaver.R.id.videoList);

            }

            videoList.setNestedScrollingEnabled(false);

            VideoFoundList list = videoWindowPresenter;

            if (list != null) {

                // Rewires the kept presenter to the new layout: a new instance of its inner
                // VideoAdapter, and a layout manager whose scrolling follows the list's active
                // flag.
                RecyclerView recycler = foundVideosWindow.findViewById(com.zalberel.videodownloader.storysaver.R.id.videoList);

                // findViewById checks the view itself first, so window is foundVideosWindow
                // itself.
                LinearLayout window = foundVideosWindow.findViewById(com.zalberel.videodownloader.storysaver.R.id.foundVideosWindow);

                list.recyclerView = recycler;

                list.recyclerView.setAdapter(list.new VideoAdapter());

                VideoLayoutManager layoutManager = new VideoLayoutManager(list, list.activity);

                // Prefetch is off, and the size is declared fixed so adapter changes don't resize
                // the RecyclerView.
                layoutManager.setItemPrefetchEnabled(false);

                list.recyclerView.setLayoutManager(layoutManager);

                list.recyclerView.setHasFixedSize(true);

                list.videosWindow = window;

            } else {

                // The first creation builds the presenter around the current list and window;
                // later passes keep it.
                videoWindowPresenter = new BrowserVideoList(this, getActivity(), videoList, foundVideosWindow.findViewById(com.zalberel.videodownloader.storysaver.R.id.foundVideosWindow));

            }

            videoWindowPresenter.listener = this;

            // Carry over the visibility of the previous window
            if (previousWindow != null) {

                int visibility = previousWindow.getVisibility();

                // A value other than these three leaves the layout default.
                if (visibility == View.VISIBLE) {

                    foundVideosWindow.setVisibility(View.VISIBLE);

                } else if (visibility == View.INVISIBLE) {

                    foundVideosWindow.setVisibility(View.INVISIBLE);

                } else if (visibility == View.GONE) {

                    foundVideosWindow.setVisibility(View.GONE);

                }

            } else {

                // With no earlier window, as on the first inflation, the panel starts hidden.
                foundVideosWindow.setVisibility(View.GONE);

            }

            closeButton = foundVideosWindow.findViewById(com.zalberel.videodownloader.storysaver.R.id.foundVideosClose);

            closeButton.setOnClickListener(this);

            // The language comes from the private "preferences" file and defaults to "English";
            // any stored name containing Hebrew, Persian or Arabic gets the mirrored back icon for
            // right-to-left reading.
            String language = appContext.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("Language", "English");

            if (language.contains("Hebrew") || language.contains("Persian") || language.contains("Arabic")) {

                closeButton.setImageResource(com.zalberel.videodownloader.storysaver.R.drawable.ic_back_oposite);

            }

            // Brings the new HUD in line with the presenter's current items.
            this.refreshVideosHud();

        }

        MainActivity mainActivity = (MainActivity) getContext();

        return rootView;

    }

    @Override
    public final void onDetach() {

        super.onDetach();

        webView.destroy();

        Log.d("fragment", "detach");

    }

    @Override
    public final void onPause() {

        super.onPause();

        // webView is null if no view was ever created, so both lifecycle forwards are guarded.
        if (webView != null) {

            // Forwarding pause lets the web view halt work it can pause while the fragment is not
            // in front.
            webView.onPause();

        }

        Log.d("debug", "onPause: ");

    }

    @Override
    public final void onResume() {

        super.onResume();

        if (webView != null) {

            webView.onResume();

        }

        Log.d("debug", "onResume: ");

    }

    @Override
    public final void onDestroyView() {

        super.onDestroyView();

        // Pairs with the true set in onCreateView, so the flag tracks whether a browser layout is
        // in place.
        AppConfig.browserShown = false;

    }

}
