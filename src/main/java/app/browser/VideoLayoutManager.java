/*
 * Vertical, non-reversed linear layout manager for the found-videos list that allows vertical
 * scrolling only while the list's active flag is true.
 */
package app.browser;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class VideoLayoutManager extends LinearLayoutManager
{
  public final VideoFoundList list;

  public VideoLayoutManager(VideoFoundList list, Context context)
  {
    super(context, RecyclerView.VERTICAL, false);
    this.list = list;
  }

  @Override
  public final boolean canScrollVertically()
  {
    return this.list.active;
  }
}
