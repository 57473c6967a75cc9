/*
 * Adapts a Guava ListenableFuture to BaseFuture by passing each overridden method straight to the
 * wrapped future. Completion state, results, listeners and cancellation all live in the delegate,
 * so the wrapper keeps no state of its own beyond that reference.
 */
package ads.adapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class FutureDelegate extends BaseFuture {
    public final ListenableFuture delegate;

    public FutureDelegate(ListenableFuture delegate) {
        // Rejects null here, so the delegating methods never meet a null delegate later.
        Objects.requireNonNull(delegate);
        this.delegate = delegate;
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean mayInterrupt) {
        // Cancelling through the wrapper cancels the delegate itself, and any other holder of that
        // future sees the cancellation.
        return this.delegate.cancel(mayInterrupt);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        // Blocks until the delegate completes; its ExecutionException or InterruptedException
        // passes through unchanged.
        return this.delegate.get();
    }

    @Override
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, timeUnit);
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }
}
