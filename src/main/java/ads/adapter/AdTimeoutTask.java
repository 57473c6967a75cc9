package ads.adapter;

import android.os.SystemClock;

import java.util.Objects;

/**
 * Runs once per request to fail it on timeout; does nothing if a result already arrived.
 */
public final class AdTimeoutTask implements Runnable {
    public final AdTracker tracker;
    public final ResultFuture resultFuture;
    public final long startTime;
    public final AdSignal signal;
    public final Object lock;
    public final String requestId;

    public AdTimeoutTask(AdTracker adTracker, Object obj, ResultFuture resultFuture, String str, long startTime, AdSignal adSignal) {
        this.tracker = adTracker;
        this.lock = obj;
        this.resultFuture = resultFuture;
        this.requestId = str;
        this.startTime = startTime;
        this.signal = adSignal;
    }

    @Override
    public final void run() {
        AdTracker adTracker = this.tracker;
        Object obj = this.lock;
        ResultFuture resultFuture = this.resultFuture;
        String str = this.requestId;
        long startTime = this.startTime;
        AdSignal adSignal = this.signal;
        Objects.requireNonNull(adTracker);
        // Checking isDone and completing under the shared lock keeps them one step against any
        // other code that locks the same object.
        synchronized (obj) {
            // Only a request that has not finished yet is marked as timed out.
            if (!resultFuture.isDone()) {
                // Elapsed time is the clock value minus startTime, narrowed to int; e.g. 5000 -
                // 2000 gives 3000.
                adTracker.d(str, false, "Timeout.", (int) (SystemClock.elapsedRealtime() - startTime));
                adTracker.l.a(str, "timeout");
                adTracker.o.a(str, "timeout");
                Reporter reporter = adTracker.p;
                adSignal.i("Timeout");
                adSignal.zzf(false);
                reporter.b(adSignal.zzl());
                // The future is completed with FALSE last, so waiters see the failure only after
                // every report above is made.
                resultFuture.a(Boolean.FALSE);
            }
        }
    }
}
