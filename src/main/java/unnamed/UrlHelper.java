package unnamed;

import android.net.Uri;

/**
 * Rewrites the addresses of the web pages the app shows, so that they point at the host the app
 * is set up for.
 */
public final class UrlHelper {

    private UrlHelper() {
    }

    /**
     * The url with its host (and port) replaced by the given one; scheme, path, query and fragment
     * stay as they are.
     */
    public static String withHost(String url, String host) {
        return Uri.parse(url).buildUpon().encodedAuthority(host).build().toString();
    }
}
