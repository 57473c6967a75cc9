/*
 * Consumers implement handle, which receives the DeferredValue once it becomes available.
 */
package lb;

/** A value that may arrive later; consumers are handed it once it does. */
public interface DeferredProvider<T> {

  interface DeferredConsumer<T> {
    void handle(DeferredValue<T> value);
  }
}
