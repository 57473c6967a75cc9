/*
 * Runs one of several deferred actions chosen by kind, casting target to the type that kind
 * expects. The actions include revealing the browser's found-videos panel, showing the search
 * loading dialog and evicting pooled connections.
 */
package app.prefs;

import android.view.View;
import android.view.animation.TranslateAnimation;

import app.browser.BrowserFragment;
import com.zalberel.videodownloader.storysaver.Activities.MainActivity;
import com.zalberel.videodownloader.storysaver.Download_Work.Download_Fragments.VideoDownloaderFragment;

import e5.j1_2;

import okhttp3.internal.connection.RealConnectionPool;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind and target must agree, because a target of another type makes the cast throw
        // ClassCastException.
        switch (this.kind) {
            case 0:
                ((m_2.i_2) this.target).a();
                return;
            case 1:
                j1_2 handler = (j1_2) this.target;
                int b = j1_2.b_2.b;
                handler.e();
                return;
            case 2:
                ((com.google.android.exoplayer2.ui.c_2) this.target).d();
                return;
            case 3:
                MainActivity mainActivity = (MainActivity) this.target;
                // Posting defers the work to the content view's message queue.
                mainActivity.contentView.post(new androidx.activity.c_2(mainActivity, 4));
                return;
            case 4:
                BrowserFragment browserFragment = (BrowserFragment) this.target;
                // The panel is made visible before it animates, so the slide can be seen. The
                // slide starts one panel height below its resting place and ends there.
                browserFragment.foundVideosWindow.setVisibility(View.VISIBLE);
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, (float) browserFragment.foundVideosWindow.getHeight(), 0.0f);
                // The slide lasts 750 ms, and fillAfter keeps the final position once it ends.
                translateAnimation.setDuration(750);
                translateAnimation.setFillAfter(true);
                browserFragment.closeButton.setClickable(true);
                browserFragment.videoList.setVisibility(View.VISIBLE);
                browserFragment.foundVideosWindow.startAnimation(translateAnimation);
                // The found-videos HUD is hidden once the list and the close button are active.
                browserFragment.videosFoundHUD.hide();
                return;
            case 5:
                ((VideoDownloaderFragment.PythonSearchTask) this.target).fragment.loadingDialog.show();
                return;
            default:
                // The pool's cleanup loop has no public form; evicting its idle connections is the nearest.
                ((RealConnectionPool) this.target).evictAll();
                return;
        }
    }
}
