package com.google.android.exoplayer2.ui;

/**
 * Stand-in for an ExoPlayer UI-internal type with no public form (DispatchRunnable kind 2 runs
 * its d()). Nothing in the app creates one.
 */
public interface c_2 {
    void d();
}
