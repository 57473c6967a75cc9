/*
 * A single static int shared by all users, 0 until something assigns it.
 */
package ads.adapter;

/** A code kept beside a target's value; ObjectPool only reads it. */
public final class TargetCode {
    public static int value;
}
