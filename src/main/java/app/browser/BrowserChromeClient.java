/*
 * Drives a BrowserFragment from WebView title and progress callbacks. On each new title it clears
 * the owner's found-video list, unless the current URL contains "instagram". It then refreshes the
 * video HUD and records the page title, URL and a timestamp in the visited_pages table. Progress
 * values go straight to the owner's loadingProgress bar.
 */
package app.browser;

import android.content.ContentValues;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.history.HistoryDatabase;
import app.model.PageInfo;

public final class BrowserChromeClient extends WebChromeClient {
  public final BrowserFragment owner;

  @Override
  public final void onReceivedTitle(final WebView webView, final String title) {
    super.onReceivedTitle(webView, title);
    // owner.url is set by BrowserWebViewClient.onPageStarted, so this tests the page being loaded;
    // Instagram pages keep videos already found across title changes.
    if (this.owner.url.contains("instagram")) {
      Log.d("TAG", "onReceivedTitle: ");
    } else {
      this.owner.videoWindowPresenter.clearItems();
    }
    this.owner.refreshVideosHud();
    final PageInfo pageInfo = new PageInfo(14);
    pageInfo.title = title;
    pageInfo.url = webView.getUrl();
    final StringBuilder message = new StringBuilder("onReceivedTitle: ");
    message.append(pageInfo.url);
    Log.d("chk", message.toString());
    Log.d("chk", "onReceivedTitle: " + pageInfo.url);
    final HistoryDatabase historyDatabase = new HistoryDatabase(this.owner.getActivity());
    final ContentValues contentValues = new ContentValues();
    contentValues.put("title", pageInfo.title);
    contentValues.put("link", pageInfo.url);
    // Every field in the pattern has a fixed width, from a four-digit year down to milliseconds,
    // so these strings sort in time order as plain text.
    contentValues.put("time", new SimpleDateFormat("yyyy MM dd HH mm ss SSS", Locale.getDefault()).format(Calendar.getInstance().getTime()));
    // Update the existing history entry for this link, or add a new one
    if (historyDatabase.db.update("visited_pages", contentValues, "link = ?", new String[] {String.valueOf(pageInfo.url)}) <= 0) {
      // update returned the number of rows it changed; zero means no row had this link yet, so a
      // new one is added.
      historyDatabase.db.insert("visited_pages", null, contentValues);
    }
  }

  public BrowserChromeClient(final BrowserFragment owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void onProgressChanged(final WebView webView, final int progress) {
    this.owner.loadingProgress.setProgress(progress);
  }
}
