/*
 * Thin read-only view over a persisted installation entry that forwards each query to it.
 */
package store;

import com.google.firebase.installations.local.PersistedInstallationEntry;

/**
 * An installation's stored state, read from Firebase's PersistedInstallationEntry. getStatus()
 * counts from 1: attempt migration, not generated, unregistered (3), registered, register error.
 */
public final class InstallationEntry {
  public final PersistedInstallationEntry entry;

  public InstallationEntry(PersistedInstallationEntry entry) {
    this.entry = entry;
  }

  public int getStatus() {
    // ordinal counts from 0 in the enum's declaration order, so the constant at ordinal 2 reports
    // 3.
    return entry.getRegistrationStatus().ordinal() + 1;
  }

  public boolean isRegistered() {
    return entry.isRegistered();
  }

  public boolean isErrored() {
    return entry.isErrored();
  }

  public String getId() {
    return entry.getFirebaseInstallationId();
  }
}
