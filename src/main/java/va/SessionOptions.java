package va;

/** The static data a native session is opened with; the bridge only passes it on. */
public final class SessionOptions {
}
