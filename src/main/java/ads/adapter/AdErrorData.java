package ads.adapter;

/** The error of an adapter callback that AdapterEventForwarder drops; it carries nothing read here. */
public final class AdErrorData {
}
