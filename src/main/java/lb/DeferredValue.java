/*
 * Wrapper handed to a DeferredConsumer; get returns the arrived value.
 */
package lb;

/** Gives a value that has arrived. */
public interface DeferredValue<T> {
  T get();
}
