/*
 * Dispatches clicks across three contexts by action code. Code 0 dismisses a MainActivity dialog
 * after requesting a splash interstitial when none is cached and the user is not premium. Code 1
 * takes a ThreadsLinksCallback and a retrofit Response and opens the player with one of the
 * returned links. Any other code confirms a LanguageDialog choice, applying the locale and storing
 * the language name and code in its preferences.
 */
package app.listeners;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Activities.SplashScreen;
import com.zalberel.videodownloader.storysaver.Api.Links;
import com.zalberel.videodownloader.storysaver.Api.Resp;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

import config.AppConfig;
import language.LanguageDialog;
import language.LocaleHelper;
import nativeads.AdManager;
import retrofit2.Response;

public final class MultiActionClickHandler implements View.OnClickListener {
  public final int action;
  public final Object first;
  public final Object second;

  public MultiActionClickHandler(Object first, Object second, int action) {
    this.action = action;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0: {
        MainActivity activity = (MainActivity) this.first;
        Dialog dialog = (Dialog) this.second;
        if (AdManager.splashInterstitial == null && !AppConfig.isPremium) {
          activity.adLoader.loadSplashInterstitial(AppConfig.splashAdUnitId);
        }
        dialog.dismiss();
        return;
      }

      case 1: {
        VideoDownloaderFragment.ThreadsLinksCallback callback = (VideoDownloaderFragment.ThreadsLinksCallback) this.first;
        Response response = (Response) this.second;
        // Needs a response body with a non-null links object; the HD URL is read once here to test
        // it and read again from links when it is chosen.
        String hdUrl = ((Resp) response.body()).getLinks().getHdUrl();
        VideoDownloaderFragment fragment = callback.fragment;
        Links links = ((Resp) response.body()).getLinks();
        // Prefer the HD link and fall back to SD.
        fragment.openInstaPlayer(hdUrl != null ? links.getHdUrl() : links.getSdUrl());
        return;
      }

      default: {
        LanguageDialog languageDialog = (LanguageDialog) this.first;
        Dialog dialog = (androidx.appcompat.app.AlertDialog) this.second;
        dialog.dismiss();
        Log.d("chk_lang", "ok click ");
        // From the splash screen, finishSelection runs even when no code is chosen, and the locale
        // is saved only for a non-empty code. On other screens, a null or empty code makes the
        // click only close the dialog.
        if (languageDialog.activity instanceof SplashScreen) {
          String code = languageDialog.languageCode;
          if (code != null && !code.matches("")) {
            Log.d("chklangset", "showSelectLanguageDialog: ");
            LocaleHelper.setLocale(languageDialog.context, languageDialog.languageCode);
            // The name and the code are written in two separate edits, and each is applied on its
            // own.
            languageDialog.preferences.edit().putString("Language", languageDialog.languageName).apply();
            languageDialog.preferences.edit().putString("LanguageCode", languageDialog.languageCode).apply();
          }
          // The tutorial opens until "chkonboard" has been stored as true, else the main screen.
          languageDialog.finishSelection();
        } else {
          String code = languageDialog.languageCode;
          String name = languageDialog.languageName;
          if (code != null && !code.matches("")) {
            LocaleHelper.setLocale(languageDialog.context, code);
            languageDialog.preferences.edit().putString("Language", name).apply();
            languageDialog.preferences.edit().putString("LanguageCode", code).apply();
            languageDialog.finishSelection();
          }
        }
        return;
      }

    }
  }
}
