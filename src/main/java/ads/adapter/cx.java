package ads.adapter;

/** Ads SDK internal value that ObjectPool's consumer mode hands to a pc0 target; nothing reads it here. */
public class cx {
}
