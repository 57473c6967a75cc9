/*
 * Shared bookkeeping for adapter initialisation. setStatus records per-adapter results under the
 * instance lock, and three independent Reporter instances hold logged events and reported signals.
 */
package ads.adapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the initialisation state of each ad adapter: its last status, two event logs and the
 * reporter of init signals.
 */
public class AdTracker {
    public final Reporter eventLog = new Reporter();
    public final Reporter secondEventLog = new Reporter();
    public final Reporter signalReporter = new Reporter();
    /**
     * Keyed by adapter name, so a second setStatus for the same name replaces the first entry.
     */
    public final Map<String, Status> statuses = new HashMap<>();

    /** Records an adapter's status: whether it is ready, a description and the latency in ms. */
    public synchronized void setStatus(String adapter, boolean ready, String description, int latencyMillis) {
        statuses.put(adapter, new Status(ready, description, latencyMillis));
    }

    /**
     * Immutable snapshot of one adapter's state exactly as passed to setStatus.
     */
    public static final class Status {
        public final boolean ready;
        public final String description;
        public final int latencyMillis;

        public Status(boolean ready, String description, int latencyMillis) {
            this.ready = ready;
            this.description = description;
            this.latencyMillis = latencyMillis;
        }
    }
}
