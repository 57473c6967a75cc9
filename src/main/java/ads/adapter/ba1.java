package ads.adapter;

/** Ads SDK internal consumer: takes one value. */
public interface ba1 {
    void zza(Object o);
}
