/*
 * Ties the main screen's parts together. onCreate wires the nav host to the bottom bar, the search
 * bar, the side menu and billing. The search screen is a pair of views over the content:
 * showSearchScreen and searchUrl show it and resetSearchScreen hides it. backCallback is enabled
 * exactly while it shows, so back closes it first. Menu and toolbar taps go through listener
 * classes, and the nested PacedAdCallback subclasses run a tap's action once the main interstitial
 * closes. Billing results are posted to the main thread through handler, and a completed purchase
 * writes the premium flag that onCreate reads on the next start.
 */
package com.zalberel.videodownloader.storysaver.Activities;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.zalberel.videodownloader.storysaver.App.VideoDownloaderApp;
import com.zalberel.videodownloader.storysaver.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.browser.BrowserFragment;
import app.browser.BrowserManager;
import app.history.HistoryDatabase;
import app.listeners.ActionClickListener;
import app.listeners.ClickDispatcher;
import app.listeners.DeleteDialogListener;
import app.listeners.DialogActionClickHandler;
import app.listeners.DialogSubmitListener;
import app.listeners.ExitDialogClickHandler;
import app.listeners.HideProgressRunnable;
import app.listeners.HomeClickListener;
import app.listeners.MainActivityClickHandler;
import app.listeners.MainMenuClickListener;
import app.listeners.MainNavListener;
import app.listeners.MenuActionClickHandler;
import app.listeners.MultiActionClickHandler;
import app.listeners.NavClickListener;
import app.listeners.NavigationClickListener;
import app.listeners.PasteClickListener;
import app.listeners.ReviewResultHandler;
import app.listeners.SearchFieldWatcher;
import app.listeners.SubscriptionClickListener;
import app.listeners.SwitchClickListener;
import app.listeners.UserAgreementClickListener;
import app.navigation.NavItemSelectListener;
import app.navigation.NavSelectionListener;
import base.BaseActivity;
import billing.BillingHelper;
import config.AppConfig;
import gdpr.ConsentManager;
import language.LocaleHelper;
import nativeads.AdManager;
import sc.DownloadStore;

/**
 * The main screen: a nav host (home, downloads, settings) under a toolbar and over the bottom
 * navigation, the search screen (the browser's address bar over the browsing history) and the
 * side menu with the app's dialogs. A launch through a shared link (ACTION_SEND) is not a normal
 * launch: the link opens at once.
 */
public class MainActivity extends BaseActivity implements BillingHelper.BillingListener {

    /**
     * Static and set again in every onCreate, so it refers to the newest instance's bar; the ad
     * callbacks and other classes reach it without an activity reference.
     */
    public static BottomNavigationView mainNavView;
    // Covers the content while the home screen refreshes.
    public static View loadingOverlay;

    /**
     * Main-looper handler; billing callbacks and the delayed loading-overlay hide are posted
     * through it.
     */
    public Handler handler;
    public AdManager adLoader;
    public ConsentManager consentManager;
    public BrowserManager browserManager;
    public HistoryDatabase historyDatabase;
    public NavController navController;
    public View toolbarLayout;
    public View searchLayout;
    public View historyLayout;
    public View contentView;
    public EditText searchEditText;
    public ImageView clearSearchButton;
    public RecyclerView recentList;
    public View historyHintText;
    // The visited links of the browsing history, newest first.
    public final ArrayList<String> recentLinks = new ArrayList<>();
    // The plan picked in the premium dialog: true is monthly, false yearly.
    public Boolean pendingFlag = Boolean.TRUE;
    /**
     * Product ids of the two subscription plans offered in the premium dialog.
     */
    public String monthlySku = "monthly_5dollar";
    public String yearlySku = "yearly_40";
    /**
     * Given to BillingHelper and to firstVerified, which check purchases with it.
     */
    public String publicKey = "YOUR_LICENSE_PUBLIC_KEY";
    public BillingHelper billingHelper;
    /**
     * False only when the launch intent's action is ACTION_SEND; then onCreate opens the shared
     * text as a link.
     */
    public boolean isNormalLaunch;
    // Enabled while the search screen is open: back closes it.
    public OnBackPressedCallback backCallback;

    @Override
    protected void attachBaseContext(Context base) {
        // Read before any view is built, so resources resolve in the saved language; "en" when
        // nothing is saved.
        String code = base.getSharedPreferences("preferences", MODE_PRIVATE).getString("LanguageCode", "en");
        super.attachBaseContext(LocaleHelper.setLocale(base, code));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        handler = new Handler(Looper.getMainLooper());
        // Loaded first, so AppConfig.isPremium reflects a purchase saved in an earlier run before
        // any ad code is built.
        AppConfig.isPremium = getSharedPreferences("InAppPurchased", MODE_PRIVATE).getBoolean("isPremiumPurchase", false);
        adLoader = new AdManager(this);
        consentManager = new ConsentManager(this);
        browserManager = new BrowserManager(this);
        historyDatabase = new HistoryDatabase(this);
        // equals on a null action is false, so a launch with no action counts as normal.
        isNormalLaunch = !Intent.ACTION_SEND.equals(getIntent().getAction());

        contentView = findViewById(android.R.id.content);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        searchLayout = findViewById(R.id.search_layout);
        historyLayout = findViewById(R.id.history_layout);
        loadingOverlay = findViewById(R.id.loading_overlay);
        mainNavView = findViewById(R.id.bottom_nav_view);
        // The cast requires the layout's fragment to be a NavHostFragment.
        NavHostFragment navHost = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.activity_main_nav_host_fragment);
        navController = navHost.getNavController();
        // Two-way sync: bar taps navigate, and destination changes move the bar's selection; the
        // listener holds the bar only weakly.
        mainNavView.setOnNavigationItemSelectedListener(new NavItemSelectListener(navController));
        navController.addOnDestinationChangedListener(new NavSelectionListener(new WeakReference<>(mainNavView), navController));

        // Starts disabled so back behaves normally until the search screen opens; only
        // showSearchScreen and searchUrl enable it, and resetSearchScreen turns it off.
        backCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                resetSearchScreen();
            }
        };
        // Registered with this activity as lifecycle owner, so it is dropped when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        searchEditText = findViewById(R.id.et_search_bar);
        clearSearchButton = findViewById(R.id.img_clear_search);
        historyHintText = findViewById(R.id.tv_history_hint);
        recentList = findViewById(R.id.recent_list);
        recentList.setLayoutManager(new LinearLayoutManager(this));
        recentList.setAdapter(new RecentAdapter());
        searchEditText.addTextChangedListener(new SearchFieldWatcher(this));
        // Every editor action, whatever its actionId, runs a search and reports the action
        // handled.
        searchEditText.setOnEditorActionListener((view, actionId, event) -> {
            searchUrl();
            return true;
        });
        findViewById(R.id.img_search_back).setOnClickListener(new HomeClickListener(this, 0));
        clearSearchButton.setOnClickListener(view -> clearSearch());
        findViewById(R.id.img_paste).setOnClickListener(new PasteClickListener(this, searchEditText));
        findViewById(R.id.img_go).setOnClickListener(view -> searchUrl());
        // A fresh confirm dialog is built on every tap; the listener is called directly with it
        // before show(), so what it sets up is in place when the dialog appears.
        findViewById(R.id.tv_delete_history).setOnClickListener(view -> {
            Dialog confirm = new Dialog(this);
            new DeleteDialogListener(this, confirm, 0).onClick(view);
            confirm.show();
            // Full width is set after show(), when the dialog's window has been laid out.
            confirm.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        });

        findViewById(R.id.img_menu).setOnClickListener(view -> showMenu());
        findViewById(R.id.img_search).setOnClickListener(new MainMenuClickListener(this, 0));
        findViewById(R.id.img_premium).setOnClickListener(new HomeClickListener(this, 1));
        initBilling();

        // A share launch puts the shared text straight into the field and opens it. A missing
        // extra makes setText(null) leave the field empty, so searchUrl shows the enter-a-url
        // toast instead.
        if (!isNormalLaunch) {
            String shared = getIntent().getStringExtra(Intent.EXTRA_TEXT);
            showSearchScreen();
            searchEditText.setText(shared);
            searchUrl();
        }
    }

    /**
     * The side menu. Entries whose listener is handed the menu dismiss it themselves (after the
     * ad, when one is shown); the others close it first.
     */
    public void showMenu() {
        Dialog menu = new Dialog(this);
        menu.setContentView(R.layout.dialog_main_menu);
        menu.findViewById(R.id.menu_home).setOnClickListener(new DeleteDialogListener(this, menu, 1));
        menu.findViewById(R.id.menu_downloads).setOnClickListener(new MenuActionClickHandler(this, menu, 0));
        menu.findViewById(R.id.menu_language).setOnClickListener(new ExitDialogClickHandler(this, menu, 1));
        menu.findViewById(R.id.menu_exit).setOnClickListener(new ExitDialogClickHandler(this, menu, 0));
        menu.findViewById(R.id.menu_close).setOnClickListener(new MultiActionClickHandler(this, menu, 0));
        // menuEntry wraps the remaining entries: the menu is dismissed before the listener runs,
        // so what they open appears over the home screen, not over the menu.
        menuEntry(menu, R.id.menu_refresh, new MainActivityClickHandler(this, 0));
        menuEntry(menu, R.id.menu_facebook, new SubscriptionClickListener(this, 1));
        menuEntry(menu, R.id.menu_instagram, new MainActivityClickHandler(this, 1));
        menuEntry(menu, R.id.menu_threads, new NavigationClickListener(this, 0));
        menuEntry(menu, R.id.menu_tutorial, new MainNavListener(this, 0));
        menuEntry(menu, R.id.menu_premium, new SubscriptionClickListener(this, 0));
        menuEntry(menu, R.id.menu_restore, new MainMenuClickListener(this, 2));
        menuEntry(menu, R.id.menu_privacy_options, new MainNavListener(this, 1));
        menuEntry(menu, R.id.menu_privacy_policy, new UserAgreementClickListener(this));
        menuEntry(menu, R.id.menu_share, new MainMenuClickListener(this, 1));
        menuEntry(menu, R.id.menu_other_app, new ActionClickListener(this, 0));
        menuEntry(menu, R.id.menu_cast_app, new ClickDispatcher(this, 1));
        menuEntry(menu, R.id.menu_more_apps, new NavClickListener(this, 3));
        menu.show();
        menu.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Dismisses first and then forwards the tap with the clicked view, so the wrapped listener
     * never runs with the menu still showing.
     */
    private static void menuEntry(Dialog menu, int id, View.OnClickListener listener) {
        menu.findViewById(id).setOnClickListener(view -> {
            menu.dismiss();
            listener.onClick(view);
        });
    }

    /**
     * The link dialog of a platform: search the pasted link, or open the platform's app.
     */
    public void showSiteDialog(String platform) {
        // A new dialog per call. The one link field goes to both the paste and the submit
        // listeners, and the platform name goes to the submit and open-app listeners.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_main_site);
        ((TextView) dialog.findViewById(R.id.tv_site_title)).setText(platform);
        EditText link = dialog.findViewById(R.id.et_site_link);
        dialog.findViewById(R.id.img_site_paste).setOnClickListener(new PasteClickListener(this, link));
        dialog.findViewById(R.id.btn_site_search).setOnClickListener(new DialogSubmitListener(this, link, platform, dialog, 0));
        dialog.findViewById(R.id.tv_site_open_app).setOnClickListener(new SwitchClickListener(this, platform, 0));
        dialog.findViewById(R.id.img_site_back).setOnClickListener(new DialogActionClickHandler(this, dialog, 0));
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The history is reloaded first, so the list and its empty-hint are current when the screen
     * appears.
     */
    public void showSearchScreen() {
        loadRecentLinks();
        searchLayout.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.VISIBLE);
        backCallback.setEnabled(true);
        searchEditText.requestFocus();
    }

    // Closes the search screen and the browser window open under it.
    public void resetSearchScreen() {
        // historyLayout keeps its visibility here; showSearchScreen sets it visible again on the
        // next open.
        clearSearch();
        searchLayout.setVisibility(View.GONE);
        backCallback.setEnabled(false);
        // The browser fragment is found by its "browser" tag; when none is open, nothing is
        // closed.
        Fragment browser = getSupportFragmentManager().findFragmentByTag("browser");
        if (browser != null) {
            browserManager.closeBrowser((BrowserFragment) browser);
        }
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    public void clearSearch() {
        searchEditText.setText("");
    }

    /**
     * Opens the link in the search field in a browser window; the search bar stays as its address
     * bar, without the history.
     */
    public void searchUrl() {
        String url = searchEditText.getText().toString().trim();
        if (url.isEmpty()) {
            Toast.makeText(this, getString(R.string.enter_some_url), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!url.contains("://")) {
            url = "https://" + url;
        }
        // Only the history is hidden, so the bar stays on top as the address bar. Back stays
        // enabled, so it reaches resetSearchScreen, which also closes the browser.
        searchLayout.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.GONE);
        backCallback.setEnabled(true);
        browserManager.newWindow(url);
    }

    public void showVideoDownloaderFragment() {
        // Selects home only when it is not already current, so a showing home is not rebuilt; a
        // null current destination counts as not home.
        NavDestination current = navController.getCurrentDestination();
        if (current == null || current.getId() != R.id.videoDownloaderFragment) {
            mainNavView.setSelectedItemId(R.id.videoDownloaderFragment);
        }
    }

    // Re-selecting home builds the home screen anew.
    public void refreshHome() {
        mainNavView.setSelectedItemId(R.id.videoDownloaderFragment);
    }

    // Starts this screen again as a normal launch, without an animation.
    public void refreshActivity() {
        // The new intent carries no action, so the new instance runs as a normal launch. Each
        // overridePendingTransition call follows the call whose animation it replaces.
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(0, 0);
        finish();
        overridePendingTransition(0, 0);
    }

    // Reads the visited links, newest first, into the list.
    public void loadRecentLinks() {
        recentLinks.clear();
        // Reads only the link column of visited_pages, newest time first; try-with-resources
        // closes the cursor even when reading throws.
        try (Cursor cursor = historyDatabase.db.query("visited_pages", new String[]{"link"}, null, null, null, null, "time DESC")) {
            while (cursor.moveToNext()) {
                recentLinks.add(cursor.getString(0));
            }
        }
        // The adapter reads recentLinks directly, so it is notified after every refill; the hint
        // shows only when no link was found.
        recentList.getAdapter().notifyDataSetChanged();
        historyHintText.setVisibility(recentLinks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void clearRecentSearches() {
        // Deletes every row, then empties the in-memory list; the list view and its hint change on
        // the next loadRecentLinks.
        historyDatabase.db.delete("visited_pages", null, null);
        recentLinks.clear();
    }

    // The clipboard's first text, or null when it holds none.
    public String getClipboardText(Context context) {
        // Takes the first item with non-empty text. For example, an image item followed by "abc"
        // yields "abc"; a clip with only empty texts yields null.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null) {
            return null;
        }
        for (int i = 0; i < clip.getItemCount(); i++) {
            CharSequence text = clip.getItemAt(i).getText();
            if (text != null && text.length() > 0) {
                return text.toString();
            }
        }
        return null;
    }

    /**
     * Asks for a Play review once: ReviewResultHandler records that the flow ran.
     */
    public void requestReviewFlow() {
        // Skipped once "chk_review" holds "ok"; a missing value reads as empty, so the flow runs.
        if ("ok".equals(getSharedPreferences("app_review", MODE_PRIVATE).getString("chk_review", ""))) {
            return;
        }
        ReviewManager manager = ReviewManagerFactory.create(this);
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // The review sheet launches only with the info from a successful request;
                // ReviewResultHandler kind 0 receives the launch's completion.
                manager.launchReviewFlow(this, task.getResult()).addOnCompleteListener(new ReviewResultHandler(this, 0));
            } else {
                // A failed request is only logged; nothing is stored here, so a later call asks
                // again.
                Log.d("review", "review flow not available", task.getException());
            }
        });
    }

    // Connects to the store: the premium dialog subscribes through it, and a restore asks it for
    // the subscriptions already bought.
    public void initBilling() {
        // Ends the earlier helper's connection before replacing it, so a repeated call does not
        // leave the old connection open.
        if (billingHelper != null && billingHelper.isInitialized()) {
            billingHelper.billingClient.endConnection();
        }
        billingHelper = new BillingHelper(this, publicKey, this);
        billingHelper.initialize();
    }

    @Override
    public void onBillingConnected() {
        // Posted to the main thread. It does nothing unless a restore was requested, and it clears
        // the request before querying, so one request leads to one query.
        handler.post(() -> {
            if (!AppConfig.restoreRequested) {
                return;
            }
            AppConfig.restoreRequested = false;
            billingHelper.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                    (result, purchases) -> {
                        // A subscription that firstVerified accepts under publicKey counts as
                        // restored and runs the same path as a new purchase; otherwise a
                        // nothing-to-restore toast shows.
                        if (BillingHelper.firstVerified(publicKey, purchases) != null) {
                            runOnUiThread(this::onPurchaseCompleted);
                            return;
                        }
                        runOnUiThread(() -> Toast.makeText(this, R.string.nothing_to_restore, Toast.LENGTH_SHORT).show());
                    });
        });
    }

    @Override
    public void onBillingDisconnected() {
        // A pending restore is dropped with a billing-unavailable toast; with none pending, a lost
        // connection shows nothing.
        handler.post(() -> {
            if (AppConfig.restoreRequested) {
                AppConfig.restoreRequested = false;
                Toast.makeText(this, R.string.billing_unavailable, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // A verified subscription: no more ads from now on.
    @Override
    public void onPurchaseCompleted() {
        // Saved first, so onCreate and SplashScreen read premium on later starts; both held
        // interstitials are dropped, so an already loaded ad is never shown.
        getSharedPreferences("InAppPurchased", MODE_PRIVATE).edit().putBoolean("isPremiumPurchase", true).apply();
        AppConfig.isPremium = true;
        AdManager.splashInterstitial = null;
        AdManager.mainInterstitial = null;
    }

    /**
     * Premium state changes only in onPurchaseCompleted, so a cancel leaves everything as it was.
     */
    @Override
    public void onPurchaseCancelled() {
    }

    @Override
    protected void onDestroy() {
        // Matches initBilling: the store connection ends with the screen, before the superclass
        // teardown.
        if (billingHelper != null && billingHelper.isInitialized()) {
            billingHelper.billingClient.endConnection();
        }
        super.onDestroy();
    }

    public void initAppInstance() {
        // Sets the static instance only while it is unset and only when the application really is
        // a VideoDownloaderApp.
        if (VideoDownloaderApp.instance == null && getApplication() instanceof VideoDownloaderApp) {
            VideoDownloaderApp.instance = (VideoDownloaderApp) getApplication();
        }
    }

    // The home screen's view exists again: the bars the browser hides come back.
    public void onFragmentViewCreated() {
        mainNavView.setVisibility(View.VISIBLE);
        toolbarLayout.setVisibility(View.VISIBLE);
        // The badge is refreshed whenever home's view is created, so downloads that finished
        // meanwhile are counted.
        updateDownloadCounts();
    }

    // The number of finished downloads, as a badge on the downloads item.
    public void updateDownloadCounts() {
        // For example, 3 finished downloads show a badge of 3; at 0 the badge is removed rather
        // than showing 0.
        int count = DownloadStore.getInstance(this).completedDownloads.size();
        if (count > 0) {
            mainNavView.getOrCreateBadge(R.id.navigation_downloads).setNumber(count);
        } else {
            mainNavView.removeBadge(R.id.navigation_downloads);
        }
    }

    /**
     * Shows recentLinks as one-line text rows. Tapping a row puts its link in the search field and
     * opens it, the same path as typing it.
     */
    private final class RecentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            // An anonymous subclass, because ViewHolder is abstract and the row needs no extra
            // fields.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String link = recentLinks.get(position);
            ((TextView) holder.itemView).setText(link);
            // The link is captured at each bind, so a recycled row opens the link of its current
            // position.
            holder.itemView.setOnClickListener(view -> {
                searchEditText.setText(link);
                searchUrl();
            });
        }

        @Override
        public int getItemCount() {
            return recentLinks.size();
        }
    }

    /**
     * The main interstitial's callbacks: each clears the showing flag and the tap counter and
     * then does what its tap does when no ad is held.
     */
    abstract static class PacedAdCallback extends FullScreenContentCallback {
        /**
         * The screen whose action afterAd runs.
         */
        public final MainActivity activity;

        PacedAdCallback(MainActivity activity) {
            this.activity = activity;
        }

        abstract void afterAd();

        @Override
        public void onAdShowedFullScreenContent() {
            // The ad is dropped as soon as it shows, so the same ad is never shown twice.
            AdManager.mainInterstitial = null;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            AppConfig.isAdShowing = false;
            // Reset to 1, not 0, after every ad, whether it closed or failed to show.
            AppConfig.adClickCount = 1;
            afterAd();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError error) {
            // A failed show also drops the ad and then takes the dismiss path, so the tap's action
            // still runs.
            AdManager.mainInterstitial = null;
            onAdDismissedFullScreenContent();
        }
    }

    public static final class InstagramAdCallback extends PacedAdCallback {
        public InstagramAdCallback(MainActivity activity) {
            super(activity);
        }

        @Override
        void afterAd() {
            activity.showSiteDialog("Instagram");
        }
    }

    public static final class FacebookAdCallback extends PacedAdCallback {
        public FacebookAdCallback(MainActivity activity) {
            super(activity);
        }

        @Override
        void afterAd() {
            activity.showSiteDialog("Facebook");
        }
    }

    public static final class ThreadsAdCallback extends PacedAdCallback {
        public ThreadsAdCallback(MainActivity activity) {
            super(activity);
        }

        @Override
        void afterAd() {
            activity.showSiteDialog("Threads");
        }
    }

    // The home refresh.
    public static final class HomeRefreshAdCallback extends PacedAdCallback {
        public HomeRefreshAdCallback(MainActivity activity) {
            super(activity);
        }

        @Override
        void afterAd() {
            // Reselects home to rebuild it, empties the search field and may ask for a review. The
            // overlay is then shown, and HideProgressRunnable.HIDE_LOADING is posted to run 500 ms
            // later.
            activity.refreshHome();
            activity.clearSearch();
            activity.requestReviewFlow();
            loadingOverlay.setVisibility(View.VISIBLE);
            activity.handler.postDelayed(HideProgressRunnable.HIDE_LOADING, 500L);
        }
    }

    public static final class VideoDownloaderAdCallback extends PacedAdCallback {
        public VideoDownloaderAdCallback(MainActivity activity) {
            super(activity);
        }

        @Override
        void afterAd() {
            // Opens the search screen and makes sure home is the destination beneath it.
            activity.showSearchScreen();
            activity.showVideoDownloaderFragment();
        }
    }

    public static final class DownloadsNavAdCallback extends PacedAdCallback {
        public DownloadsNavAdCallback(MainActivity activity) {
            super(activity);
        }

        @Override
        void afterAd() {
            // The current destination is popped before navigating, so downloads replaces it on the
            // back stack instead of stacking on it.
            activity.navController.popBackStack();
            activity.navController.navigate(R.id.downloads, null);
            activity.requestReviewFlow();
        }
    }

    public static final class TutorialAdCallback extends PacedAdCallback {
        public TutorialAdCallback(MainActivity activity) {
            super(activity);
        }

        @Override
        void afterAd() {
            // Passes "main" under "key", as SplashScreen passes "splash" when it starts this
            // screen.
            Intent intent = new Intent(activity, TeutorialScreen.class);
            intent.putExtra("key", "main");
            activity.startActivity(intent);
        }
    }

    /**
     * The splash interstitial shown over a dialog of this screen: the dialog closes with the ad.
     */
    public static final class DialogAdCallback extends FullScreenContentCallback {
        /**
         * The dialog to dismiss once the ad is gone.
         */
        public final Dialog dialog;

        public DialogAdCallback(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Clears the splash interstitial, not the main one, as soon as it shows.
            AdManager.splashInterstitial = null;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            AppConfig.isAdShowing = false;
            AppConfig.adClickCount = 1;
            // Dismissing the dialog is the action after this ad; a failed show reaches it too,
            // through onAdFailedToShowFullScreenContent.
            dialog.dismiss();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError error) {
            AdManager.splashInterstitial = null;
            onAdDismissedFullScreenContent();
        }
    }
}
