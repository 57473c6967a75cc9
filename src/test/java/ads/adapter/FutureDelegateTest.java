/*
 * Tests that FutureDelegate forwards listeners, completion, get and cancel to the future it wraps.
 */
package ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class FutureDelegateTest {
    @Test
    public void forwardsToTheWrappedFuture() throws Exception {
        SettableFuture<String> inner = SettableFuture.create();
        FutureDelegate future = new FutureDelegate(inner);
        AtomicInteger runs = new AtomicInteger();
        // directExecutor runs the listener on the thread that sets inner, so the count is 1
        // immediately after set.
        future.addListener(runs::incrementAndGet, MoreExecutors.directExecutor());
        assertFalse(future.isDone());

        inner.set("done");

        assertEquals(1, runs.get());
        assertTrue(future.isDone());
        assertEquals("done", future.get(1, TimeUnit.SECONDS));
    }

    @Test
    public void cancelCancelsTheWrappedFuture() {
        SettableFuture<String> inner = SettableFuture.create();
        // cancel(false) returns true on a pending future, and the wrapped future then reports
        // cancelled.
        assertTrue(new FutureDelegate(inner).cancel(false));
        assertTrue(inner.isCancelled());
    }
}
