package app.config;

/**
 * Stand-in for a library callback whose public form cannot be told (ResponseRunnable kind 1
 * hands it the two values of a Values pair). Nothing in the app creates one.
 */
public interface ValueHandler {
    void handle(Object a, Object b);

    final class Values {
        public final Object a;
        public final Object b;

        public Values(Object a, Object b) {
            this.a = a;
            this.b = b;
        }
    }
}
