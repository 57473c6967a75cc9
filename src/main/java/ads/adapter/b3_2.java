package ads.adapter;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Collects bytes written to w as Base64 text; toString() ends the stream and returns the text. */
public final class b3_2 {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    public final OutputStream w;
    private boolean closed;

    /** flags are android.util.Base64 flags. */
    public b3_2(int flags) {
        this.w = new Base64OutputStream(out, flags);
    }

    @Override
    public String toString() {
        if (!closed) {
            closed = true;
            try {
                w.close();
            } catch (IOException e) {
                return "";
            }
        }
        return new String(out.toByteArray(), StandardCharsets.US_ASCII);
    }
}
