package app.browser;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class TapListener extends GestureDetector.SimpleOnGestureListener {
  public final BrowserFragment owner;

  public TapListener(final BrowserFragment owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onSingleTapUp(final MotionEvent motionEvent) {
    // A tap on the page stands for a tap on the HUD, which only shows once videos are found.
    if (!this.owner.videoWindowPresenter.items.isEmpty()) {
      this.owner.videosFoundHUD.performClick();
    }
    return true;
  }
}
