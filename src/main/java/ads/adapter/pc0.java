package ads.adapter;

/** Ads SDK internal target that receives a cx value with its int code. */
public interface pc0 {
    void l(cx value, int code);
}
