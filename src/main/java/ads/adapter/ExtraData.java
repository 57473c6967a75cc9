package ads.adapter;

/** Payload of an adapter callback that AdapterEventForwarder drops; it carries nothing read here. */
public final class ExtraData {
}
