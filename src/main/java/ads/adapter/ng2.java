package ads.adapter;

/** Ads SDK internal constants; ObjectPool only reads V. */
public final class ng2 {
    public static int V;
}
