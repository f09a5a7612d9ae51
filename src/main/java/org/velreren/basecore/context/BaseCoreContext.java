package org.velreren.basecore.context;

import android.content.Context;

/**
 * The application context, set once when the app starts, for code that has no context of its own.
 */
public class BaseCoreContext {
    public static Context appContext;
}
