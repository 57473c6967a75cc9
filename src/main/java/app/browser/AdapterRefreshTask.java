/*
 * Runnable telling the list's RecyclerView adapter that all data changed, so every item rebinds.
 */
package app.browser;

public final class AdapterRefreshTask implements Runnable {
  public final VideoFoundList list;
  
  public AdapterRefreshTask(VideoFoundList list)
  {
    this.list = list;
  }
  
  @Override
  public final void run()
  {
    this.list.recyclerView.getAdapter().notifyDataSetChanged();
  }
}
