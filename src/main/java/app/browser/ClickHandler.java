/*
 * Serves several screens as one click listener: type chooses the action and target is cast to the
 * object that action needs. Type 0 closes the browser from a BrowserFragment and replaces
 * main_content with Downloads. Type 1 dismisses a download-list item dialog, and type 2 starts a
 * VIEW intent from SettingsFragment. Any other type shows the Facebook site dialog.
 */
package app.browser;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.download.dialogs.SettingsFragment;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.Downloads;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.DownloadListFragment;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;
import com.zalberel.videodownloader.storysaver.R;

import java.util.Objects;

public final class ClickHandler implements View.OnClickListener {
  public final int type;
  /**
   * Its class must match type, or the cast in onClick throws ClassCastException.
   */
  public final Object target;

  @Override
  public final void onClick(View view) {
    switch (this.type) {
      case 0:
        final BrowserFragment fragment = (BrowserFragment) this.target;
        MainActivity mainActivity = (MainActivity) fragment.getActivity();
        // A fragment no longer attached to a MainActivity ignores the click.
        if (mainActivity == null) {
          break;
        }
        // Below Android Q, storage permission is checked and requested before leaving the browser.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
          fragment.getMainActivity().browserManager.checkStoragePermission();
          fragment.getMainActivity().browserManager.requestStoragePermission();
        }
        // The browser is closed before the transaction puts Downloads in main_content.
        fragment.getMainActivity().browserManager.closeBrowser(fragment);
        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_content, new Downloads(), "Downloads");
        transaction.commit();
        break;
      case 1:
        ((DownloadListFragment.CompletedItemHolder.ItemMenuListener) this.target)
            .holder.fragment.dialog.dismiss();
        break;
      case 2:
        final SettingsFragment settingsFragment = (SettingsFragment) this.target;
        Objects.requireNonNull(settingsFragment);
        // A failed start, such as ActivityNotFoundException when no app handles the intent, is
        // printed and not rethrown.
        try {
          final Intent intent = new Intent("android.intent.action.VIEW");
          intent.setData(Uri.parse(""));
          settingsFragment.startActivity(intent);
        } catch (RuntimeException ex) {
          ex.printStackTrace();
        }
        break;
      default:
        final VideoDownloaderFragment videoDownloaderFragment = (VideoDownloaderFragment) this.target;
        videoDownloaderFragment.showSiteDialog("Facebook");
        break;
    }
  }

  /**
   * Arguments come target first, then type; for example, new ClickHandler(fragment, 0) opens
   * Downloads from a BrowserFragment.
   */
  public ClickHandler(final Object target, final int type) {
    this.type = type;
    this.target = target;
  }
}
