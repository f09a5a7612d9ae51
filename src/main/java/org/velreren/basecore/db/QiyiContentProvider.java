package org.velreren.basecore.db;

import android.content.Context;
import android.net.Uri;

/**
 * The app's data providers as a whole: whether the databases were set up in this process
 * (DatabaseInitializer), and whether a provider serves a given content uri.
 */
public class QiyiContentProvider {

    /** A part that keeps its own table behind the app's providers. */
    public interface ContentCallback {
    }

    static volatile Context context;

    public static boolean isProviderInited() {
        return context != null;
    }

    public static boolean isTableInited(Uri uri) {
        return context != null && uri != null
                && context.getPackageManager().resolveContentProvider(uri.getAuthority(), 0) != null;
    }
}
