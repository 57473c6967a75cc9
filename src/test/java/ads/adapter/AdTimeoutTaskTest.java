/*
 * Robolectric tests of AdTimeoutTask. A task whose future is still pending must fail it once and
 * record a timeout, while a finished future must be left untouched.
 */
package ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AdTimeoutTaskTest {
    private final AdTracker tracker = new AdTracker();
    private final ResultFuture future = new ResultFuture();

    private AdTimeoutTask task(long start) {
        return new AdTimeoutTask(tracker, new Object(), future, "adapter", start, new AdSignal());
    }

    @Test
    public void failsAPendingRequestOnce() throws Exception {
        // Starting at the current clock and advancing 3000 ms makes the recorded latency exactly
        // 3000.
        AdTimeoutTask task = task(SystemClock.elapsedRealtime());
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        task.run();
        // The second run checks the once rule: each log below holds a single timeout entry.
        task.run();

        assertFalse(future.get());
        AdTracker.Status status = tracker.statuses.get("adapter");
        assertFalse(status.ready);
        assertEquals("Timeout.", status.description);
        assertEquals(3000, status.latencyMillis);
        assertEquals("[adapter: timeout]", tracker.eventLog.events.toString());
        assertEquals("[adapter: timeout]", tracker.secondEventLog.events.toString());
        assertEquals("[failure: Timeout]", tracker.signalReporter.reports.toString());
    }

    @Test
    public void leavesAFinishedRequestAlone() throws Exception {
        // The future already holds true, so the task must record nothing.
        future.set(Boolean.TRUE);
        task(SystemClock.elapsedRealtime()).run();

        assertTrue(future.get());
        assertTrue(tracker.statuses.isEmpty());
        assertTrue(tracker.signalReporter.reports.isEmpty());
    }
}
