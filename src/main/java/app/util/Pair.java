/*
 * A mutable pair that compares both fields for equality and hashes by combining the fields' hash
 * codes.
 */
package app.util;

public final class Pair<F, S> {

    public F first;
    public S second;

    @Override
    public final boolean equals(Object o) {
        return o instanceof Pair && ObjectsHelper.areEqual(((Pair) o).first, this.first)
                && ObjectsHelper.areEqual(((Pair) o).second, this.second);
    }

    @Override
    public final String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }

    @Override
    public final int hashCode() {
        int secondHash = 0;
        int firstHash = this.first == null ? 0 : this.first.hashCode();
        if (this.second != null) {
            secondHash = this.second.hashCode();
        }
        // XOR gives (a, b) and (b, a) the same hash, and a pair whose fields have equal hash codes
        // hashes to 0; a null field counts as 0.
        return firstHash ^ secondHash;
    }
}
