/*
 * Future for one initialisation outcome; only the first completion counts.
 */
package ads.adapter;

import java.util.concurrent.CompletableFuture;

/** The outcome of one adapter initialisation: TRUE when it finished, FALSE when it failed. */
public class ResultFuture extends CompletableFuture<Boolean> {
    /** Sets the result; a future that is already done keeps its first result. */
    public boolean set(Boolean result) {
        // Returns true only for the call that actually completed the future.
        return complete(result);
    }
}
