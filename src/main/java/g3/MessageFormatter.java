/*
 * Concatenates two strings; a null argument appears as the text null.
 */
package g3;

public final class MessageFormatter {
  private MessageFormatter() {
  }

  public static String join(String first, String second) {
    return first + second;
  }
}
