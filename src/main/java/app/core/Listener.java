/*
 * Callback contract that takes an installation entry or an exception, each returning a boolean.
 */
package app.core;

import store.InstallationEntry;

public interface Listener {
  boolean accept(InstallationEntry result);

  boolean onError(Exception exception);
}
