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
 * Opens the chosen platform's app, or its website, and then dismisses the dialog.
 */
public final class OpenPlatformAppListener implements View.OnClickListener {
    public final VideoDownloaderFragment fragment;
    public final String platform;
    public final Dialog dialog;

    public OpenPlatformAppListener(VideoDownloaderFragment fragment, String platform, Dialog dialog) {
        this.fragment = fragment;
        this.platform = platform;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        VideoDownloaderFragment fragment = this.fragment;

        // Branches match with contains and are tried in order, so the first name found in the
        // string wins. Any string holding a capital "X" that gets past the earlier tests lands in
        // the X branch. Reordering the branches changes which branch a string takes.
        String str2 = this.platform;

        Dialog dialog = this.dialog;

        // Opens the installed app if present, otherwise the platform's website
        if (str2.contains("Facebook")) {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher entry. On newer Android releases it also returns null when the package is
            // not visible to this app.
            Intent launchIntentForPackage = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.facebook.katana");

            if (launchIntentForPackage == null) {
                // Any RuntimeException from this block is printed and swallowed, so the dialog is
                // still dismissed afterwards.
                try {
                    launchIntentForPackage = new Intent("android.intent.action.VIEW");
                    launchIntentForPackage.setData(Uri.parse("https://www.facebook.com"));
                    fragment.startActivity(launchIntentForPackage);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }else {
                // This call sits outside any try. If it throws, the exception propagates and
                // dismiss is skipped.
                fragment.startActivity(launchIntentForPackage);
            }

        } else if (str2.contains("Instagram")) {
            Intent launchIntentForPackage2 = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.instagram.android");

            if (launchIntentForPackage2 == null) {
                try {
                    launchIntentForPackage2 = new Intent("android.intent.action.VIEW");
                    launchIntentForPackage2.setData(Uri.parse("https://www.instagram.com"));
                    fragment.startActivity(launchIntentForPackage2);
                } catch (RuntimeException e2) {
                    e2.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntentForPackage2);
            }

        } else if (str2.contains("Threads")) {
            Intent launchIntentForPackage8 = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.instagram.barcelona");

            // Threads has no website fallback. With no launch intent it names an explicit activity
            // in the same package, and if that fails it shows the "no app found" toast.
            if (launchIntentForPackage8 == null) {
                try {
                    fragment.startActivity(new Intent().setClassName("com.instagram.barcelona", "com.instagram.barcelona.mainactivity.BarcelonaActivity"));

                } catch (RuntimeException e8) {
                    e8.printStackTrace();
                    Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.no_app_found), 0).show();
                }
            }else {
                fragment.startActivity(launchIntentForPackage8);
            }

        } else if (str2.contains("Dailymotion")) {
            Intent launchIntentForPackage12 = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.dailymotion.dailymotion");

            if (launchIntentForPackage12 == null) {
                try {
                    launchIntentForPackage12 = new Intent("android.intent.action.VIEW");
                    launchIntentForPackage12.setData(Uri.parse("https://www.dailymotion.com"));
                    fragment.startActivity(launchIntentForPackage12);
                } catch (RuntimeException e12) {
                    e12.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntentForPackage12);
            }

        } else if (str2.contains("Likee")) {
            Intent launchIntentForPackage13 = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("video.like");

            if (launchIntentForPackage13 == null) {
                try {
                    launchIntentForPackage13 = new Intent("android.intent.action.VIEW");
                    launchIntentForPackage13.setData(Uri.parse("https://likee.video"));
                    fragment.startActivity(launchIntentForPackage13);
                } catch (RuntimeException e13) {
                    e13.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntentForPackage13);
            }

        } else if (str2.contains("Veoh")) {
            // Veoh and BitChute never look up a package. They always go straight to the website.
            try {
                Intent launchIntentForPackage17 = new Intent(Intent.ACTION_VIEW);
                launchIntentForPackage17.setData(Uri.parse("https://www.veoh.com"));
                fragment.startActivity(launchIntentForPackage17);
            } catch (RuntimeException e17) {
                e17.printStackTrace();
            }
        } else if (str2.contains("Imdb")) {
            Intent launchIntentForPackage16 = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.imdb.mobile");

            if (launchIntentForPackage16 == null) {
                try {
                    launchIntentForPackage16 = new Intent("android.intent.action.VIEW");
                    launchIntentForPackage16.setData(Uri.parse("https://www.imdb.com"));
                    fragment.startActivity(launchIntentForPackage16);
                } catch (RuntimeException e16) {
                    e16.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntentForPackage16);
            }

        } else if (str2.contains("X")) {
            Intent launchIntentForPackage4 = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.twitter.android");

            if (launchIntentForPackage4 == null) {
                try {
                    launchIntentForPackage4 = new Intent("android.intent.action.VIEW");
                    launchIntentForPackage4.setData(Uri.parse("https://twitter.com"));
                    fragment.startActivity(launchIntentForPackage4);
                } catch (RuntimeException e4) {
                    e4.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntentForPackage4);
            }

        } else if (str2.contains("Pinterest")) {
            Intent launchIntentForPackage7 = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.pinterest");

            if (launchIntentForPackage7 == null) {
                try {
                    launchIntentForPackage7 = new Intent("android.intent.action.VIEW");
                    launchIntentForPackage7.setData(Uri.parse("https://www.pinterest.com"));
                    fragment.startActivity(launchIntentForPackage7);
                } catch (RuntimeException e7) {
                    e7.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntentForPackage7);
            }

        } else if (str2.contains("Tiktok")) {
            Intent launchIntentForPackage15 = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.zhiliaoapp.musically");

            if (launchIntentForPackage15 == null) {
                try {
                    launchIntentForPackage15 = new Intent("android.intent.action.VIEW");
                    launchIntentForPackage15.setData(Uri.parse("https://www.tiktok.com"));
                    fragment.startActivity(launchIntentForPackage15);
                } catch (RuntimeException e15) {
                    e15.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntentForPackage15);
            }

        } else if (str2.contains("Tumblr")) {
            Intent launchIntentForPackage5 = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.tumblr");

            if (launchIntentForPackage5 == null) {
                try {
                    launchIntentForPackage5 = new Intent("android.intent.action.VIEW");
                    launchIntentForPackage5.setData(Uri.parse("https://www.tumblr.com"));
                    fragment.startActivity(launchIntentForPackage5);
                } catch (RuntimeException e5) {
                    e5.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntentForPackage5);
            }

        } else if (str2.contains("Buzz")) {
            Intent launchIntentForPackage3 = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.chuangkehuyu.buzzvideo");
            if (launchIntentForPackage3 == null) {
                try {
                    launchIntentForPackage3 = new Intent("android.intent.action.VIEW");
                    launchIntentForPackage3.setData(Uri.parse("https://www.buzzvideos.com"));
                    fragment.startActivity(launchIntentForPackage3);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntentForPackage3);
            }

        } else if (str2.contains("Linkdln")) {
            Intent launchIntentForPackage6 = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.linkedin.android");

            if (launchIntentForPackage6 == null) {
                try {
                    launchIntentForPackage6 = new Intent("android.intent.action.VIEW");
                    launchIntentForPackage6.setData(Uri.parse("https://www.linkedin.com"));
                    fragment.startActivity(launchIntentForPackage6);
                } catch (RuntimeException e6) {
                    e6.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntentForPackage6);
            }

        } else if (str2.contains("Snap")) {
            Log.d("snap","dialog_search");
            Intent launchIntentForPackage11 = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.snapchat.android");
            // text is assigned on every path, including the catch, which lets the Log.d below
            // compile and always log which path ran.
            String text;
            if (launchIntentForPackage11!= null) {


                fragment.startActivity(launchIntentForPackage11);
                text = "dialog_search: not null";

            } else {
                try {
                    // Intent.ACTION_VIEW is the same action string that the other branches write
                    // out literally.
                    launchIntentForPackage11 = new Intent(Intent.ACTION_VIEW);
                    launchIntentForPackage11.setData(Uri.parse("https://www.snapchat.com"));

                    fragment.startActivity(launchIntentForPackage11);
                    text = "dialog_search: try";

                } catch (RuntimeException e11) {
                    e11.printStackTrace();
                    text = "dialog_search: catch "+e11;
                }
            }
            Log.d("snap",text);
        } else if (str2.contains("Ifunny")) {
            Intent launchIntentForPackage9 = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("mobi.ifunny");

            if (launchIntentForPackage9 == null) {
                try {
                    launchIntentForPackage9 = new Intent("android.intent.action.VIEW");
                    launchIntentForPackage9.setData(Uri.parse("https://ifunny.co"));
                    fragment.startActivity(launchIntentForPackage9);
                } catch (RuntimeException e9) {
                    e9.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntentForPackage9);
            }

        } else if (str2.contains("Reddit")) {
            Intent launchIntentForPackage10 = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.reddit.frontpage");

            if (launchIntentForPackage10 == null) {
                try {
                    launchIntentForPackage10 = new Intent("android.intent.action.VIEW");
                    launchIntentForPackage10.setData(Uri.parse("https://www.reddit.com"));
                    fragment.startActivity(launchIntentForPackage10);
                } catch (RuntimeException e10) {
                    e10.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntentForPackage10);
            }

        } else if (str2.contains("Imgur")) {
            Intent launchIntentForPackage14 = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.imgur.mobile");


            if (launchIntentForPackage14 == null) {
                try {
                    launchIntentForPackage14 = new Intent("android.intent.action.VIEW");
                    launchIntentForPackage14.setData(Uri.parse("https://imgur.com"));
                    fragment.startActivity(launchIntentForPackage14);
                } catch (RuntimeException e14) {
                    e14.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntentForPackage14);
            }

        } else if (str2.contains("Flickr")) {
            Intent launchIntentForPackage18 = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.yahoo.mobile.client.android.flickr");
            if (launchIntentForPackage18 == null) {
                try {
                    launchIntentForPackage18 = new Intent("android.intent.action.VIEW");
                    launchIntentForPackage18.setData(Uri.parse("https://www.flickr.com"));
                    fragment.startActivity(launchIntentForPackage18);
                } catch (RuntimeException e18) {
                    e18.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntentForPackage18);
            }

        } else if (str2.contains("ESPN")) {
            // This reuses the variable name from the Flickr branch. Each variable is scoped to its
            // own block.
            Intent launchIntentForPackage18 = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.espn.score_center");
            if (launchIntentForPackage18 == null) {
                try {
                    launchIntentForPackage18 = new Intent("android.intent.action.VIEW");
                    launchIntentForPackage18.setData(Uri.parse("https://www.espn.com"));
                    fragment.startActivity(launchIntentForPackage18);
                } catch (RuntimeException e18) {
                    e18.printStackTrace();
                }
            }else {
                fragment.startActivity(launchIntentForPackage18);
            }

        } else if (str2.contains("BitChute")) {
            try {
                Intent launchIntentForPackage18 = new Intent("android.intent.action.VIEW");
                launchIntentForPackage18.setData(Uri.parse("https://www.bitchute.com"));
                fragment.startActivity(launchIntentForPackage18);
            } catch (RuntimeException e18) {
                e18.printStackTrace();
            }
        }
        // Runs after every branch, including a platform string that matched nothing, unless a call
        // outside a try threw first.
        dialog.dismiss();
    }
}
