/*
 * Holds a value that may arrive later and delivers it to consumers, queueing them until it does. A
 * lock guards the queue and the value, but consumers are always called outside it.
 */
package events;

import java.util.ArrayList;
import java.util.List;

import lb.DeferredProvider;
import lb.DeferredValue;

/**
 * A DeferredProvider whose value is set once it arrives. Consumers registered before that are
 * queued and handed the value in the order they came; later ones are handed it at once.
 */
public final class PendingDeferred<T> implements DeferredProvider<T> {
  private final List<DeferredConsumer<T>> waiting = new ArrayList<>();
  private DeferredValue<T> value;

  public void onAvailable(DeferredConsumer<T> consumer) {
    DeferredValue<T> arrived;
    synchronized (this) {
      arrived = value;
      if (arrived == null) {
        waiting.add(consumer);
        return;
      }
    }
    // Called outside the lock, so a consumer that blocks or registers again does not hold up other
    // threads.
    consumer.handle(arrived);
  }

  /** The value arrives: every queued consumer is handed it. */
  public void set(DeferredValue<T> arrived) {
    List<DeferredConsumer<T>> queued;
    synchronized (this) {
      // A later set replaces the value for new consumers; those already handed the old value are
      // not called again.
      value = arrived;
      queued = new ArrayList<>(waiting);
      waiting.clear();
    }
    for (DeferredConsumer<T> consumer : queued) {
      consumer.handle(arrived);
    }
  }
}
