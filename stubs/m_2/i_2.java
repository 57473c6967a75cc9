package m_2;

/**
 * Stand-in for an obfuscated library type whose public form cannot be told (DispatchRunnable
 * kind 0 runs its a()). Nothing in the app creates one.
 */
public interface i_2 {
    void a();
}
