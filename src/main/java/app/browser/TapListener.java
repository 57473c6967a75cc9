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
    this.owner.videosFoundHUD.performClick();
    return true;
  }
}
