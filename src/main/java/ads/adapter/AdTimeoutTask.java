/*
 * Marks an ad request as timed out when run, but only if its result future is not done yet. Under
 * the given lock it records a failed status with the elapsed milliseconds, logs the timeout to
 * both event logs, fills in and reports the signal, and then completes the future with false.
 */
package ads.adapter;

import android.os.SystemClock;

import java.util.Objects;

public final class AdTimeoutTask implements Runnable {
    public final AdTracker tracker;
    public final ResultFuture resultFuture;
    /**
     * Run subtracts this from SystemClock.elapsedRealtime, so it must be read from that clock: a
     * start of 1000 and a run at 6000 report 5000 ms.
     */
    public final long startTime;
    public final AdSignal signal;
    public final Object lock;
    public final String requestId;

    public AdTimeoutTask(AdTracker tracker, Object lock, ResultFuture resultFuture, String requestId, long startTime, AdSignal signal) {
        this.tracker = tracker;
        this.lock = lock;
        this.resultFuture = resultFuture;
        this.requestId = requestId;
        this.startTime = startTime;
        this.signal = signal;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(tracker);
        synchronized (lock) {
            // Only a request that has not finished yet is marked as timed out.
            if (!resultFuture.isDone()) {
                tracker.setStatus(requestId, false, "Timeout.", (int) (SystemClock.elapsedRealtime() - startTime));
                tracker.eventLog.log(requestId, "timeout");
                tracker.secondEventLog.log(requestId, "timeout");
                signal.setError("Timeout");
                signal.setSuccess(false);
                tracker.signalReporter.report(signal.describe());
                // The future is completed last, so a later run under the same lock finds it done
                // and skips the whole block.
                resultFuture.set(Boolean.FALSE);
            }
        }
    }
}
