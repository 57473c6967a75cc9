/*
 * Mutable holder whose setters may be called in any order before describe turns them into a status
 * text.
 */
package ads.adapter;

/** Builds the signal reported for one adapter initialisation. */
public class AdSignal {
    private String error;
    private boolean success;

    public void setError(String error) {
        this.error = error;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String describe() {
        // With success false and no error set, the text is "failure: null", since concatenation
        // prints a null reference that way.
        return success ? "success" : "failure: " + error;
    }
}
