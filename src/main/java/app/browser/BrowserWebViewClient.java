/*
 * Handles page-loading events for a BrowserFragment's WebView. It answers ad requests with empty
 * responses when the adBlockON setting is on, and refuses navigation to domains in the owner's
 * blockedSites with a dialog. Every loaded resource is scanned by a VideoContentSearch, whose
 * finds go to the owner's videoWindowPresenter and HUD. onPageStarted stores the URL in owner.url,
 * which BrowserChromeClient reads on title changes, and shows the progress bar. onPageFinished
 * hides the bar and later lets media play without a gesture.
 */
package app.browser;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalberel.videodownloader.storysaver.App.VideoDownloaderApp;
import com.zalberel.videodownloader.storysaver.R;

import java.util.Objects;

import app.util.ServiceUtil;

public final class BrowserWebViewClient extends WebViewClient {
  public final BrowserFragment owner;
  public final View container;
  public final WebSettings settings;

  @Override
  public final WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest webResourceRequest) {
    // Without a MainActivity the String overload below handles the request. Otherwise a request is
    // emptied only if all three hold: the setting is on, the URL contains "ad", "banner" or "pop"
    // anywhere, and isAdUrl agrees. The substring test only filters before that call: "upload"
    // contains "ad", so it still reaches isAdUrl.
    if (this.owner.getMainActivity() == null) {
      return this.shouldInterceptRequest(view, webResourceRequest.getUrl().toString());
    }
    // Answer ad requests with an empty response when ad blocking is enabled
    if (VideoDownloaderApp.instance.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(this.owner.getString(R.string.adBlockON), false) && (webResourceRequest.getUrl().toString().contains("ad") || webResourceRequest.getUrl().toString().contains("banner") || webResourceRequest.getUrl().toString().contains("pop")) && this.owner.getMainActivity().browserManager.isAdUrl(webResourceRequest.getUrl().toString())) {
      Log.i("VDInfo", new StringBuilder("Ads detected: ").append(webResourceRequest.getUrl().toString()).toString());
      // Null MIME type, encoding and data give the WebView an empty body in place of the real
      // resource.
      return new WebResourceResponse(null, null, null);
    }
    // Null lets the WebView fetch the resource as usual.
    return null;
  }

  @Override
  public final boolean shouldOverrideUrlLoading(final WebView webView, final WebResourceRequest webResourceRequest) {
    // Only the extracted domain is compared, so every path on a blocked domain is refused.
    // Returning true cancels the navigation, and the dialog's one button just closes it.
    if (this.owner.blockedSites.contains(ServiceUtil.extractDomain(webResourceRequest.getUrl().toString()))) {
      Log.d("vdd", new StringBuilder("URL : ").append(webResourceRequest.getUrl().toString()).toString());
      final AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.getContext()).setTitle(R.string.restriction).setMessage(R.string.not_valid).setNegativeButton("Ok", EmptyDialogClickListener.NO_OP_LISTENER);
      final AlertDialog dialog = builder.create();
      dialog.show();
      return true;
    }
    if (webResourceRequest.getUrl().toString().startsWith("fb://")) {
      this.owner.isBusy = true;
      return true;
    }
    return super.shouldOverrideUrlLoading(webView, webResourceRequest);
  }

  @Override
  public final WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
    // When getActivity() is null no ad check runs and the request proceeds as usual.
    if (this.owner.getActivity() != null) {
      Log.d("VDDebug", "Url: " + url);
      // This is the same three-part test as the request-based overload, but it reads the
      // preferences through the fragment's activity.
      if (this.owner.getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(this.owner.getString(R.string.adBlockON), false) && (url.contains("ad") || url.contains("banner") || url.contains("pop")) && this.owner.getMainActivity().browserManager.isAdUrl(url)) {
        Log.d("VDDebug", "Ads detected: " + url);
        return new WebResourceResponse(null, null, null);
      }
    }
    return super.shouldInterceptRequest(view, url);
  }

  public BrowserWebViewClient(final BrowserFragment owner, final View container, final WebSettings settings) {
    super();
    this.owner = owner;
    this.container = container;
    this.settings = settings;
  }

  @Override
  public final void onLoadResource(final WebView webView, final String url) {
    Log.d("fb :", "URL: " + url);
    final String originalUrl = webView.getUrl();
    final String title = webView.getTitle();
    // The page URL and title are read here, before the search starts, and passed along with this
    // resource's URL.
    new VideoContentSearch(this.owner.getActivity(), url, originalUrl, title) {
      @Override
      public final void onVideoFound(String size, final String type, final String link, final String name, final String page, final boolean chunked, String websiteName, final boolean ignoreDuplicates) {
        Log.d("chk_videos", "onVideoFound: " + name);
        Log.d("facebookaa", "if: " + websiteName);
        Log.d("facebookaa", "if: ok");
        if (websiteName == "facebook.com") {
          BrowserWebViewClient.this.owner.videoWindowPresenter.addItem(size, type, link, name, page, chunked, websiteName, ignoreDuplicates);
          final StringBuilder message = new StringBuilder("onVideoFound: ");
          message.append(type);
          Log.d("type", message.toString());
        } else {
          BrowserWebViewClient.this.owner.videoWindowPresenter.addItem(size, type, link, name, page, chunked, websiteName, ignoreDuplicates);
          final StringBuilder message = new StringBuilder("onVideoFound: ");
          message.append(type);
          Log.d("type", message.toString());
        }
        // The HUD is refreshed after every find so its count follows the presenter's items.
        BrowserWebViewClient.this.owner.refreshVideosHud();
      }
    }.start();
  }

  @Override
  public final void onPageFinished(final WebView webView, final String url) {
    super.onPageFinished(webView, url);
    Log.d("chk_web", "onPageFinished: " + url);
    if (!url.contains("facebook.com") && !url.contains("fb.watch") && !url.contains("fb.com")) {
      // On non-Facebook pages, media needs a user gesture from here until the delayed reset below.
      // The script then reads the page's og:video:url meta tag.
      this.owner.webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
      // Read the video link from the page's og:video:url meta tag
      this.owner.webView.evaluateJavascript("(function() { var sdLink = document.querySelector('meta[property=\"og:video:url\"]').getAttribute('content');var hdLink = 'TODO';return JSON.stringify({ sdLink: sdLink, hdLink: hdLink });})()", new ValueCallback() {
        @Override
        public final void onReceiveValue(final Object value) {
          // The script's result arrives as a JSON string; here it is only logged.
          final String result = (String) value;
          final BrowserFragment owner = BrowserWebViewClient.this.owner;
          Objects.requireNonNull(owner);
          try {
            Log.d("chk_url_sd", "processExtractedData: SD Link: " + result + "\n" + "HD Link: " + result);
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      });
    }
    // 2500 ms after the page finishes, its media may play without a gesture again. The progress bar
    // is hidden at once, before that task runs.
    new Handler(Looper.getMainLooper()).postDelayed(() -> this.settings.setMediaPlaybackRequiresUserGesture(false), 2500L);
    this.owner.loadingProgress.setVisibility(View.GONE);
  }

  @Override
  public final void onPageStarted(final WebView view, final String url, final Bitmap bitmap) {
    // owner.url feeds BrowserChromeClient.onReceivedTitle's instagram check. Because the
    // assignment is posted, code still running in this main-thread turn sees the previous URL.
    Log.d("chk_web", "onPageFinished: " + url);
    // The posted task records the page's URL later on the main thread. The container's progress
    // bar is hidden and owner.loadingProgress is shown.
    new Handler(Looper.getMainLooper()).post(() -> this.owner.url = url);
    this.container.findViewById(R.id.loadingPageProgress).setVisibility(View.GONE);
    this.owner.loadingProgress.setVisibility(View.VISIBLE);
    super.onPageStarted(view, url, bitmap);
  }
}
