package androidx.activity;

/**
 * Stand-in for an R8 lambda group that ended up in this package: DispatchRunnable kind 3 posts
 * c_2(mainActivity, 4), whose body cannot be told from the code. Nothing in the app creates
 * DispatchRunnable kind 3, and this runnable does nothing.
 */
public final class c_2 implements Runnable {
    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
