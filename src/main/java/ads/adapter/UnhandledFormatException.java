package ads.adapter;

public final class UnhandledFormatException extends Exception {
    public UnhandledFormatException(InputFormat inputFormat) {
        // String.valueOf prints "null" for a null format instead of throwing.
        super("Unhandled input format: " + String.valueOf(inputFormat));
    }
}
