/*
 * Manages the in-app browser for one activity. The ad host list is loaded once at construction.
 * newWindow keeps at most one fragment tagged "browser" in main_content by removing the old one
 * before adding the new one. isAdUrl matches a url's host against that list, and the permission
 * helpers check and request external storage writes.
 */
package app.browser;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalberel.videodownloader.storysaver.R;

import java.util.Arrays;
import java.util.List;

/**
 * MainActivity's host for the in-app browser: opens and closes BrowserFragment windows in
 * main_content, tells ad hosts apart for the ad blocker and asks for storage where it is needed.
 */
public final class BrowserManager {
    public final AppCompatActivity activity;
    /**
     * Read once from R.array.ad_hosts; Arrays.asList gives a fixed-size list, so adding or
     * removing entries throws.
     */
    public final List<String> adHosts;

    public BrowserManager(AppCompatActivity activity) {
        this.activity = activity;
        this.adHosts = Arrays.asList(activity.getResources().getStringArray(R.array.ad_hosts));
    }

    /**
     * Opens a browser window on url over the main content, in place of one already open.
     */
    public BrowserFragment newWindow(String url) {
        // The window already open goes, so that back (which closes one) leaves none behind.
        BrowserFragment open = (BrowserFragment) activity.getSupportFragmentManager().findFragmentByTag("browser");
        if (open != null) {
            closeBrowser(open);
        }
        BrowserFragment fragment = new BrowserFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        // add leaves other fragments in main_content in place; the "browser" tag is how the next
        // newWindow finds this one to close.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_content, fragment, "browser").commit();
        return fragment;
    }

    public void closeBrowser(BrowserFragment fragment) {
        // commitAllowingStateLoss lets a window close even after the activity saved its state,
        // where commit would throw IllegalStateException.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * True when the url's host is a listed ad host or one of its subdomains.
     */
    public boolean isAdUrl(String url) {
        // getHost is null for input without an authority, such as plain text, which is then never
        // treated as an ad.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String adHost : adHosts) {
            // The dot prefix keeps lookalikes out: with ad host ads.com, x.ads.com matches but
            // badads.com does not.
            if (host.equals(adHost) || host.endsWith("." + adHost)) {
                return true;
            }
        }
        return false;
    }

    public boolean checkStoragePermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestStoragePermission() {
        if (!checkStoragePermission()) {
            // Request code 1 is what the activity's permission result callback receives; nothing
            // is requested when already granted.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }
}
