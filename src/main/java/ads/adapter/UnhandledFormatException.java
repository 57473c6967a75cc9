/*
 * Checked exception whose message appends the format's string form; a null format gives the text
 * null.
 */
package ads.adapter;

import com.google.android.exoplayer2.audio.AudioProcessor.AudioFormat;

public final class UnhandledFormatException extends Exception {
    public UnhandledFormatException(AudioFormat inputFormat) {
        super("Unhandled input format: " + String.valueOf(inputFormat));
    }
}
