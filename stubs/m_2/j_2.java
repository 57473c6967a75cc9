package m_2;

/**
 * Stand-in for an obfuscated library type whose public form cannot be told (ResponseRunnable
 * kind 0 hands its b() a string). Nothing in the app creates one.
 */
public interface j_2 {
    void b(String value);
}
