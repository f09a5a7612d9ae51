package passport.sdk.module.data;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Where the passport server is reached: its host (the local replacement answers under this name)
 * with the scheme asked for, and links that carry the caller's open-api name.
 */
public class HostConfig {

    public static final String PASSPORT_HOST = "passport.host.example";

    public static String getHost(boolean isHttps) {
        return (isHttps ? "https://" : "http://") + PASSPORT_HOST;
    }

    /** The url as a Uri, with "openapi" added when one is given. */
    public static Uri buildUri(String url, String openapi) {
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(openapi)) {
            return uri;
        }
        return uri.buildUpon().appendQueryParameter("openapi", openapi).build();
    }
}
