package ads.adapter;

/** The value that ObjectPool's consumer mode hands to a ValueTarget; nothing reads it here. */
public class TargetValue {
}
