/*
 * Single-method callback taking a TargetValue and an int code, usable as a lambda.
 */
package ads.adapter;

/** Receives a TargetValue with its int code. */
public interface ValueTarget {
    void receive(TargetValue value, int code);
}
