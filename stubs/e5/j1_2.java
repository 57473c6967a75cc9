package e5;

/**
 * Stand-in for an ExoPlayer-internal type with no public form (DispatchRunnable kind 1 reads
 * b_2.b and runs e()). Nothing in the app creates one.
 */
public interface j1_2 {
    void e();

    final class b_2 {
        public static int b;

        private b_2() {
        }
    }
}
