/*
 * Handles the confirm button of the open-app dialog. It matches a substring of the platform name,
 * launches the matching installed app, and falls back when that app has no launch intent. In every
 * case it dismisses the dialog it was given. SwitchClickListener's kind 0 branch creates it with
 * the activity, the platform string and that dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.R;

import java.util.Objects;

public final class OpenAppClickListener implements View.OnClickListener {
    public final MainActivity context;
    public final String platform;
    public final Dialog dialog;

    public OpenAppClickListener(MainActivity context, String platform, Dialog dialog) {
        this.context = context;
        this.platform = platform;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(context);
        // The checks are substring matches run in this order, so a platform string holding more
        // than one name takes the first matching branch. A string matching none only dismisses the
        // dialog.
        if (platform.contains("Facebook")) {
            // getLaunchIntentForPackage returns null when the package has no launchable activity,
            // and a null result selects the fallback below.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
            if (launchIntent != null) {
                context.startActivity(launchIntent);
            } else {
                // app not installed: open the website instead
                try {
                    String url = "https://www.facebook.com";
                    // A VIEW intent on the web address lets the system pick a handler for it. If
                    // starting it throws a RuntimeException, the stack trace is printed and
                    // nothing is shown to the user.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        } else if (platform.contains("Instagram")) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.instagram.android");
            if (launchIntent != null) {
                context.startActivity(launchIntent);
            } else {
                try {
                    String url = "https://www.instagram.com";
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        } else if (platform.contains("Threads")) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.instagram.barcelona");
            if (launchIntent != null) {
                context.startActivity(launchIntent);
            } else {
                try {
                    // This branch has no web fallback. It tries an explicit activity class in the
                    // same package, and if that start throws, a short no_app_found toast is shown.
                    context.startActivity(new Intent().setClassName("com.instagram.barcelona", "com.instagram.barcelona.mainactivity.BarcelonaActivity"));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    Toast.makeText(context, context.getString(R.string.no_app_found), Toast.LENGTH_SHORT).show();
                }
            }
            dialog.dismiss();
        }
        // Runs after every branch, including when no platform name matched.
        dialog.dismiss();
    }
}
