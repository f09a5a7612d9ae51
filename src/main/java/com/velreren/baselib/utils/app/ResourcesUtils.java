package com.velreren.baselib.utils.app;

import android.content.Context;
import android.content.res.Resources;

/**
 * Resources for a context that has none of its own yet: the application's.
 */
public class ResourcesUtils {

    public static Resources getResources(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app.getResources() : Resources.getSystem();
    }
}
