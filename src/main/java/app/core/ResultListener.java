/*
 * Forwards an installation entry's id to a string result source once the entry qualifies.
 */
package app.core;

import store.InstallationEntry;
import tasks.ResultSource;

public final class ResultListener implements Listener {
  public final ResultSource<String> sink;

  public ResultListener(ResultSource<String> sink) {
    this.sink = sink;
  }

  @Override
  public final boolean accept(InstallationEntry result) {
    // Rejected only when the status is not 3 and the entry is neither registered nor errored.
    if (result.getStatus() != 3
        && !result.isRegistered()
        && !result.isErrored()) {
      return false;
    }
    sink.complete(result.getId());
    return true;
  }

  @Override
  public final boolean onError(Exception exception) {
    return false;
  }
}
