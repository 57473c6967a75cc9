/*
 * Opens an outside app or website for a platform picked in a dialog, then closes that dialog.
 * onClick takes the first branch whose name occurs in the platform string. It then asks the
 * package manager for the launch intent of one fixed package and starts it when present, or
 * otherwise starts a view intent for that platform's home page. Failures of the fallback start are
 * caught and printed. The dialog passed in is dismissed after the branch chain.
 */
package app.download.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;
import com.zalberel.videodownloader.storysaver.R;

/**
 * Holds what one tap needs; no work happens until onClick, and no state is kept between taps.
 */
public final class OpenPlatformAppListener implements View.OnClickListener {
    /**
     * Used both for the package-manager lookup and to start activities. It must be attached when
     * the tap arrives, because requireContext throws IllegalStateException otherwise.
     */
    public final VideoDownloaderFragment fragment;
    /**
     * Matched with contains, not equals, so a longer label that holds a platform name also selects
     * that branch.
     */
    public final String platform;
    /**
     * Dismissed after the branch chain whether or not anything was launched.
     */
    public final Dialog dialog;

    /**
     * No argument is checked here; a null platform fails with NullPointerException at the first
     * contains call when tapped.
     */
    public OpenPlatformAppListener(VideoDownloaderFragment fragment, String platform, Dialog dialog) {
        this.fragment = fragment;
        this.platform = platform;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Branches match with contains and are tried in order, so the first name found in the
        // string wins. Any string holding a capital "X" that gets past the earlier tests lands in
        // the X branch. Reordering the branches changes which branch a string takes.
        // Opens the installed app if present, otherwise the platform's website
        if (platform.contains("Facebook")) {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity, and that null is what selects the website fallback below.
            Intent launchIntent = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.facebook.katana");

            if (launchIntent == null) {
                // Starting a view intent throws ActivityNotFoundException, a RuntimeException,
                // when nothing on the device can open the link. The catch only prints it, so the
                // tap ends with just the dialog dismissed.
                try {
                    // The action string is the literal value of Intent.ACTION_VIEW, which some
                    // later branches use through the constant instead; the two forms are
                    // interchangeable.
                    launchIntent = new Intent("android.intent.action.VIEW");
                    launchIntent.setData(Uri.parse("https://www.facebook.com"));
                    fragment.startActivity(launchIntent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }else {
                // This start is not inside the try, so an exception here leaves onClick before the
                // dialog is dismissed.
                fragment.startActivity(launchIntent);
            }

        } else if (platform.contains("Instagram")) {
            Intent launchIntent = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.instagram.android");

            if (launchIntent == null) {
                try {
                    launchIntent = new Intent("android.intent.action.VIEW");
                    launchIntent.setData(Uri.parse("https://www.instagram.com"));
                    fragment.startActivity(launchIntent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntent);
            }

        } else if (platform.contains("Threads")) {
            // This branch has no website fallback. When no launch intent is found, it names an
            // activity class in the same package directly. If that component is absent,
            // startActivity throws and the catch below handles it.
            Intent launchIntent = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.instagram.barcelona");

            if (launchIntent == null) {
                try {
                    fragment.startActivity(new Intent().setClassName("com.instagram.barcelona", "com.instagram.barcelona.mainactivity.BarcelonaActivity"));

                } catch (RuntimeException e) {
                    e.printStackTrace();
                    // This is the only branch that tells the user about a failure; every other
                    // catch only prints the stack trace.
                    Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.no_app_found), Toast.LENGTH_SHORT).show();
                }
            }else {
                fragment.startActivity(launchIntent);
            }

        } else if (platform.contains("Dailymotion")) {
            Intent launchIntent = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.dailymotion.dailymotion");

            if (launchIntent == null) {
                try {
                    launchIntent = new Intent("android.intent.action.VIEW");
                    launchIntent.setData(Uri.parse("https://www.dailymotion.com"));
                    fragment.startActivity(launchIntent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntent);
            }

        } else if (platform.contains("Likee")) {
            Intent launchIntent = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("video.like");

            if (launchIntent == null) {
                try {
                    launchIntent = new Intent("android.intent.action.VIEW");
                    launchIntent.setData(Uri.parse("https://likee.video"));
                    fragment.startActivity(launchIntent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntent);
            }

        } else if (platform.contains("Veoh")) {
            // No installed-app lookup happens here: the website is always opened, inside the same
            // catch used by the fallbacks.
            try {
                Intent launchIntent = new Intent(Intent.ACTION_VIEW);
                launchIntent.setData(Uri.parse("https://www.veoh.com"));
                fragment.startActivity(launchIntent);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } else if (platform.contains("Imdb")) {
            Intent launchIntent = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.imdb.mobile");

            if (launchIntent == null) {
                try {
                    launchIntent = new Intent("android.intent.action.VIEW");
                    launchIntent.setData(Uri.parse("https://www.imdb.com"));
                    fragment.startActivity(launchIntent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntent);
            }

        } else if (platform.contains("X")) {
            Intent launchIntent = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.twitter.android");

            if (launchIntent == null) {
                try {
                    launchIntent = new Intent("android.intent.action.VIEW");
                    launchIntent.setData(Uri.parse("https://twitter.com"));
                    fragment.startActivity(launchIntent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntent);
            }

        } else if (platform.contains("Pinterest")) {
            Intent launchIntent = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.pinterest");

            if (launchIntent == null) {
                try {
                    launchIntent = new Intent("android.intent.action.VIEW");
                    launchIntent.setData(Uri.parse("https://www.pinterest.com"));
                    fragment.startActivity(launchIntent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntent);
            }

        } else if (platform.contains("Tiktok")) {
            // Each branch repeats the same lookup, start and fallback steps with no shared helper,
            // so changing the fallback behaviour means editing every branch separately.
            Intent launchIntent = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.zhiliaoapp.musically");

            if (launchIntent == null) {
                try {
                    launchIntent = new Intent("android.intent.action.VIEW");
                    launchIntent.setData(Uri.parse("https://www.tiktok.com"));
                    fragment.startActivity(launchIntent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntent);
            }

        } else if (platform.contains("Tumblr")) {
            // This branch and the Likee and Flickr ones have no matching case in the fetch chain
            // of FetchUrlListener, so these platforms can be opened from here but not fetched
            // there.
            Intent launchIntent = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.tumblr");

            if (launchIntent == null) {
                try {
                    launchIntent = new Intent("android.intent.action.VIEW");
                    launchIntent.setData(Uri.parse("https://www.tumblr.com"));
                    fragment.startActivity(launchIntent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntent);
            }

        } else if (platform.contains("Buzz")) {
            Intent launchIntent = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.chuangkehuyu.buzzvideo");
            if (launchIntent == null) {
                try {
                    launchIntent = new Intent("android.intent.action.VIEW");
                    launchIntent.setData(Uri.parse("https://www.buzzvideos.com"));
                    fragment.startActivity(launchIntent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntent);
            }

        } else if (platform.contains("Linkdln")) {
            // The name is tested with the spelling Linkdln as written, so a label spelled any
            // other way skips this branch.
            Intent launchIntent = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.linkedin.android");

            if (launchIntent == null) {
                try {
                    launchIntent = new Intent("android.intent.action.VIEW");
                    launchIntent.setData(Uri.parse("https://www.linkedin.com"));
                    fragment.startActivity(launchIntent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntent);
            }

        } else if (platform.contains("Snap")) {
            // Unlike the other branches, this one logs its path under a debug tag: one line on
            // entry and one naming the path taken.
            Log.d("snap","dialog_search");
            Intent launchIntent = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.snapchat.android");
            // Java's definite-assignment rule requires text to be set on every path that reaches
            // the final log call, and each of the three paths sets it.
            String text;
            // The null test is reversed compared with the other branches, but the outcome is the
            // same: launch when installed, website otherwise.
            if (launchIntent!= null) {


                fragment.startActivity(launchIntent);
                // Set only after startActivity returns, so if that start throws, the exception
                // leaves onClick and no result line is logged.
                text = "dialog_search: not null";

            } else {
                try {
                    launchIntent = new Intent(Intent.ACTION_VIEW);
                    launchIntent.setData(Uri.parse("https://www.snapchat.com"));

                    fragment.startActivity(launchIntent);
                    // Set only after the website start returns; if the start throws, control goes
                    // to the catch, which sets its own text.
                    text = "dialog_search: try";

                } catch (RuntimeException e) {
                    e.printStackTrace();
                    // The exception's text is appended so the log shows why the website could not
                    // be opened.
                    text = "dialog_search: catch "+e;
                }
            }
            Log.d("snap",text);
        } else if (platform.contains("Ifunny")) {
            Intent launchIntent = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("mobi.ifunny");

            if (launchIntent == null) {
                try {
                    launchIntent = new Intent("android.intent.action.VIEW");
                    launchIntent.setData(Uri.parse("https://ifunny.co"));
                    fragment.startActivity(launchIntent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntent);
            }

        } else if (platform.contains("Reddit")) {
            Intent launchIntent = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.reddit.frontpage");

            if (launchIntent == null) {
                try {
                    launchIntent = new Intent("android.intent.action.VIEW");
                    launchIntent.setData(Uri.parse("https://www.reddit.com"));
                    fragment.startActivity(launchIntent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntent);
            }

        } else if (platform.contains("Imgur")) {
            Intent launchIntent = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.imgur.mobile");


            if (launchIntent == null) {
                try {
                    launchIntent = new Intent("android.intent.action.VIEW");
                    launchIntent.setData(Uri.parse("https://imgur.com"));
                    fragment.startActivity(launchIntent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntent);
            }

        } else if (platform.contains("Flickr")) {
            Intent launchIntent = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.yahoo.mobile.client.android.flickr");
            if (launchIntent == null) {
                try {
                    launchIntent = new Intent("android.intent.action.VIEW");
                    launchIntent.setData(Uri.parse("https://www.flickr.com"));
                    fragment.startActivity(launchIntent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntent);
            }

        } else if (platform.contains("ESPN")) {
            Intent launchIntent = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.espn.score_center");
            if (launchIntent == null) {
                try {
                    launchIntent = new Intent("android.intent.action.VIEW");
                    launchIntent.setData(Uri.parse("https://www.espn.com"));
                    fragment.startActivity(launchIntent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntent);
            }

        } else if (platform.contains("BitChute")) {
            // Like the earlier website-only branch, no package is looked up here.
            try {
                Intent launchIntent = new Intent("android.intent.action.VIEW");
                launchIntent.setData(Uri.parse("https://www.bitchute.com"));
                fragment.startActivity(launchIntent);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Runs after any branch, including when no name matched at all. It does not run when an
        // uncaught exception from a direct app launch has already left onClick.
        dialog.dismiss();
    }
}
