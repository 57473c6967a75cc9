/*
 * Switches the app language. The code becomes a Locale that is set as the process default and
 * applied to the context's resources, and a new context built from the same configuration is
 * returned.
 */
package language;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Applies a language code (such as "en", "in", "iw" or "fil") to a context.
 */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    // Used from attachBaseContext: the returned context carries the language.
    public static Context wrap(Context context, String code) {
        return setLocale(context, code);
    }

    // Makes the language the default, applies it to the context's resources and returns a
    // context configured for it.
    public static Context setLocale(Context context, String code) {
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        // A copy is changed, so the resources' live configuration is altered only through
        // updateConfiguration.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        // Right-to-left codes such as "iw" also flip the layout direction.
        config.setLayoutDirection(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        return context.createConfigurationContext(config);
    }
}
