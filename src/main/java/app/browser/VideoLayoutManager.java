package app.browser;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class VideoLayoutManager extends LinearLayoutManager
{
  public final VideoFoundList list;

  public VideoLayoutManager(VideoFoundList list, Context context)
  {
    // Orientation 1 is LinearLayoutManager.VERTICAL.
    super(1);
    this.list = list;
  }

  /**
   * Read on every call, so changing list.active takes effect at once.
   */
  @Override
  public final boolean f()
  {
    return this.list.active;
  }
}
