/*
 * Holds app-wide settings as mutable statics: ad unit ids read when ads are built, flags that gate
 * or pace ads, and purchase and billing flags. This class neither synchronizes nor persists them,
 * so every part of the process shares and changes the same values. They start from their initial
 * values each time the process starts.
 */
package config;

/**
 * Shared app state and ad settings. The ad unit ids are Google's public test ids.
 */
public final class AppConfig {

    // Ad unit ids.
    public static String appOpenAdUnitId = "ca-app-pub-3940256099942544/9257395921";
    /**
     * Read by InProgressListFragment when it builds its banner.
     */
    public static String bannerAdUnitId = "ca-app-pub-3940256099942544/9214589741";
    public static String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static String splashAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static String nativeAdUnitId = "ca-app-pub-3940256099942544/2247696110";
    public static String nativeSettingsAdId = "ca-app-pub-3940256099942544/2247696110";

    // True while any full-screen ad (interstitial or app open) is on screen.
    public static boolean isAdShowing;
    // Every third counted tap in the main screens is an ad slot; callbacks reset it to 1.
    public static int adClickCount = 1;
    // The same pacing for the home screen's site dialog.
    public static int interstitialCounter = 1;

    // Set by a purchase; no ads are loaded or shown while it is true.
    public static boolean isPremium;
    // Set when the app opens another app's store page; the next return to the foreground shows no app-open ad.
    public static boolean skipNextAppOpenAd;

    public static boolean billingStarted;
    public static boolean restoreRequested;
    public static boolean browserShown;
}
