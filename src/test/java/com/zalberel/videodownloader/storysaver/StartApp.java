/*
 * Launches the app the way a first-time user would and walks through its opening screens, printing
 * each screen's visible text and saving its pixels. It takes the launch intent from the package
 * manager, then follows each activity the current one starts: it answers the language dialog,
 * pages through the tutorial and closes the purchase screen. open builds each activity and calls
 * show, which gathers text through collect and draws the window into a PNG numbered by shot.
 */
package com.zalberel.videodownloader.storysaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalberel.videodownloader.storysaver.Activities.IAP_Activity;
import com.zalberel.videodownloader.storysaver.Activities.TeutorialScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in its host, Robolectric (the README's start command, not a test of the suite):
 * the real Application, then the manifest's launcher activity with the start sequence run as a
 * first-time user taps through it. Prints each screen and its text, and saves a PNG of each window
 * to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The output directory can be moved with the start.dir system property.
     */
    private final File out = new File(System.getProperty("start.dir", "target/start"));
    /**
     * Counts saved windows so file names sort in the order they were taken.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        out.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = open(launch);

        Dialog languages = ShadowDialog.getLatestDialog();
        // Handled only if the newest dialog is showing; otherwise the walk goes straight on.
        if (languages != null && languages.isShowing()) {
            show("language dialog", languages.getWindow().getDecorView());
            languages.findViewById(R.id.english).performClick();
            // 2.5 s of looper time lets delayed work from the choice run before OK is pressed.
            idle(2500);
            languages.findViewById(R.id.ok).performClick();
            idle(0);
        }
        // Follows the chain of started activities. Only intents started by the current activity
        // are read, and the walk ends when it starts none.
        while (true) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = open(next);
            if (activity instanceof TeutorialScreen) {
                // Four Next clicks: the screens after the first three are printed as pages 2 to 4;
                // after the fourth nothing is printed, and 1 s more of looper time lets any
                // started activity come up.
                for (int page = 0; page < 4; page++) {
                    idle(2000);
                    activity.findViewById(R.id.next).performClick();
                    idle(0);
                    if (page < 3) {
                        show(activity.getClass().getSimpleName() + " page " + (page + 2), activity.getWindow().getDecorView());
                    }
                }
                idle(1000);
            } else if (activity instanceof IAP_Activity) {
                // The purchase screen is closed so the walk continues to whatever it starts next.
                activity.findViewById(R.id.close).performClick();
                idle(0);
            }
        }
        System.out.println("On screen at the end: " + activity.getClass().getName());
    }

    private Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component name, so only explicit intents can be opened
        // here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start and resume and makes it visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        show(type.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    private void show(String name, View root) throws Exception {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== On screen: " + name + " ==");
        System.out.println(text.length() == 0 ? "(no text)" : text.toString().trim());
        // A window that was never laid out has no size, so it is only printed, not drawn.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // For example, the third window taken, named "TeutorialScreen page 2", becomes
            // 03-TeutorialScreen_page_2.png.
            File png = new File(out, String.format("%02d-%s.png", ++shot, name.replace(' ', '_')));
            try (FileOutputStream stream = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("(window saved to " + png.getPath() + ")");
        }
    }

    private static void collect(View view, StringBuilder text) {
        // isShown is false if this view or any ancestor is not visible, so hidden subtrees add no
        // text.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents are collected.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    private static void idle(long ms) {
        // With 0, this runs only the tasks already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
