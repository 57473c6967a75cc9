/*
 * Static helpers: one looks through the running services for a class name, the other pulls a bare
 * host out of a URL.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;

/**
 * Small helpers for services and links.
 */
public final class ServiceUtil {

    private ServiceUtil() {
    }

    // Whether a service of this class is running in the app.
    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches on the fully qualified class name. The first match returns true and an empty
        // list gives false.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // The link's host without a leading "www.", e.g. "https://www.example.com/a" gives "example.com".
    public static String extractDomain(String url) {
        String host = Uri.parse(url).getHost();
        // A string with no host, such as a relative path, gives an empty string.
        if (host == null) {
            return "";
        }
        return host.startsWith("www.") ? host.substring(4) : host;
    }
}
