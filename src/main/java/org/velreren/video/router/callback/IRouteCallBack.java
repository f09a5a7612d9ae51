package org.velreren.video.router.callback;

import android.content.Context;

/**
 * Told about each stage of opening a route: before and after the page starts, when no page is
 * registered for it and when starting fails.
 */
public interface IRouteCallBack {
    void beforeOpen(Context context, String intentUri);

    void afterOpen(Context context, String intentUri);

    void notFound(Context context, String intentUri);

    void error(Context context, String intentUri, Throwable e);
}
