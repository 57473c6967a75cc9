package ads.adapter;

import com.google.common.util.concurrent.ListenableFuture;

/** A ListenableFuture that subclasses build on; FutureDelegate forwards every call. */
public abstract class BaseFuture<V> implements ListenableFuture<V> {
}
