/*
 * Case-sensitive substring check on the field's current text: "Reel" does not match the marker
 * "reel".
 */
package util;

import android.widget.EditText;

/** The site checks of the link fields: whether the typed link holds a site's marker. */
public final class UrlValidator {
    private UrlValidator() {
    }

    public static boolean textContains(EditText field, String marker) {
        return field.getText().toString().contains(marker);
    }
}
