/*
 * Two append-only lists, each written under the instance lock.
 */
package ads.adapter;

import java.util.ArrayList;
import java.util.List;

/** Keeps the events logged per request and the signals reported, in order. */
public class Reporter {
    public final List<String> events = new ArrayList<>();
    public final List<Object> reports = new ArrayList<>();

    public synchronized void log(String requestId, String event) {
        // For example, log("r1", "loaded") stores "r1: loaded".
        events.add(requestId + ": " + event);
    }

    public synchronized void report(Object signal) {
        reports.add(signal);
    }
}
