package rb;

import android.content.Intent;

/**
 * Stand-in for an obfuscated library type whose public form cannot be told (ResponseRunnable
 * kind 3 hands its a() an Intent). Nothing in the app creates one.
 */
public interface n_2 {
    void a(Intent intent);
}
