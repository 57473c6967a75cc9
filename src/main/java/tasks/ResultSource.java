/*
 * complete returns false once the Task already holds a result, failure or cancellation.
 */
package tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Completes a Task once; later results are ignored. */
public class ResultSource<T> extends TaskCompletionSource<T> {
  public boolean complete(T result) {
    return trySetResult(result);
  }
}
