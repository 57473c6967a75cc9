/*
 * Wraps a ByteArrayOutputStream in a Base64 encoder, so callers write raw bytes to stream and read
 * text once with toString.
 */
package ads.adapter;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Collects bytes written to stream as Base64 text; toString() ends the stream and returns the text. */
public final class Base64Collector {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    public final OutputStream stream;
    /**
     * Set on the first toString so the encoder is closed only once; later calls just re-read the
     * buffer.
     */
    private boolean closed;

    /** flags are android.util.Base64 flags. */
    public Base64Collector(int flags) {
        this.stream = new Base64OutputStream(bytes, flags);
    }

    @Override
    public String toString() {
        if (!closed) {
            closed = true;
            try {
                // Closing flushes the last partial Base64 group and its padding into bytes;
                // without it the final characters would be missing.
                stream.close();
            } catch (IOException e) {
                // Closed is already true here, so a later call returns whatever bytes reached the
                // buffer.
                return "";
            }
        }
        // Base64 output is pure ASCII, so decoding as US_ASCII is exact.
        return new String(bytes.toByteArray(), StandardCharsets.US_ASCII);
    }
}
