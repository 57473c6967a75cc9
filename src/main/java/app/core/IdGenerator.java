package app.core;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Builds 22-character URL-safe identifiers from a random UUID, with a fixed version nibble in
 * front.
 */
public final class IdGenerator {
  // Version bits for the high nibble of the first byte
  public static final byte VERSION_BITS = Byte.parseByte("01110000", 2);

  public static final byte VERSION_MASK = Byte.parseByte("00001111", 2);


  public final String generateId() {
    UUID uuid = UUID.randomUUID();
    // Seventeen bytes encode to 23 characters; the 22 kept carry 132 bits, so the 22nd holds the
    // top four bits of byte 16.
    ByteBuffer buffer = ByteBuffer.wrap(new byte[17]);
    buffer.putLong(uuid.getMostSignificantBits());
    buffer.putLong(uuid.getLeastSignificantBits());
    byte[] idBytes = buffer.array();
    // Copy the first byte to the end so it is not lost.
    idBytes[16] = idBytes[0];
    // Override the high 4 bits of byte 0 with the version bits.
    idBytes[0] = (byte) ((idBytes[0] & VERSION_MASK) | VERSION_BITS);
    String encoded = new String(Base64
        .encode(idBytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), Charset.defaultCharset());
    // Drop the 23rd character produced by the extra 17th byte
    return encoded.substring(0, 22);
  }
}
