package ads.adapter;

/** Builds the signal reported for one adapter initialisation. */
public class AdSignal {
    private String error;
    private boolean success;

    public void i(String error) {
        this.error = error;
    }

    public void zzf(boolean success) {
        this.success = success;
    }

    public String zzl() {
        return success ? "success" : "failure: " + error;
    }
}
