/*
 * A VideoFoundList subclass whose only addition is a back-reference to the BrowserFragment that
 * built it.
 */
package app.browser;

import android.app.Activity;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the owning BrowserFragment next to the VideoFoundList built from the activity, list and
 * layout.
 */
public final class BrowserVideoList extends VideoFoundList {
  /**
   * Assigned after the superclass constructor has run.
   */
  public final BrowserFragment owner;

  public BrowserVideoList(final BrowserFragment owner, final Activity activity, final RecyclerView recyclerView, final LinearLayout videosWindow) {
    super(activity, recyclerView, videosWindow);
    this.owner = owner;
  }
}
