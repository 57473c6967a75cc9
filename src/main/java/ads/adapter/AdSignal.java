package ads.adapter;

/** Builds the signal reported for one adapter initialisation. */
public class AdSignal {
    private String error;
    private boolean success;

    public AdSignal i(String error) {
        this.error = error;
        return this;
    }

    public AdSignal zzf(boolean success) {
        this.success = success;
        return this;
    }

    public String zzl() {
        return success ? "success" : "failure: " + error;
    }
}
