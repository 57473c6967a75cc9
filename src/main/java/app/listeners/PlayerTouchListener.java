/*
 * Feeds every touch on the player view to InstaPlayer's gesture detector, and hides the brightness
 * and volume buttons when the finger lifts.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.zalberel.videodownloader.storysaver.Activities.InstaPlayer;

public final class PlayerTouchListener implements View.OnTouchListener {
    public final InstaPlayer player;

    public PlayerTouchListener(InstaPlayer player) {
        this.player = player;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        InstaPlayer owner = player;
        owner.gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.brightnessButton.setVisibility(View.GONE);
            owner.volumeButton.setVisibility(View.GONE);
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still run.
        return false;
    }
}
