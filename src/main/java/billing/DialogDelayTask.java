/*
 * A Runnable that hands its screen and dialog to a SearchOrThreadsAdRunnable and runs that at
 * once, on whatever thread this task was posted to, so the dialog-to-ad hand-off happens only when
 * the delay ends.
 */
package billing;

import android.app.Dialog;

import com.zalberel.videodownloader.storysaver.Activities.MainActivity;

import app.listeners.SearchOrThreadsAdRunnable;

/**
 * Posted a second after the loading dialog of the search tap: swaps the dialog for the main
 * interstitial, whose callback opens the search screen over the home screen (SearchOrThreadsAdRunnable's
 * kind 0).
 */
public final class DialogDelayTask implements Runnable {
    /**
     * The screen and the dialog are passed on unchanged to the runnable in run().
     */
    public final MainActivity activity;
    public final Dialog dialog;
    public final int kind;

    public DialogDelayTask(MainActivity activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        new SearchOrThreadsAdRunnable(activity, dialog, 0).run();
    }
}
