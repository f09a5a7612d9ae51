package org.velreren.video.router.intent;

/**
 * The address of a route, as "scheme://router/name" optionally followed by a query.
 */
public class BaseIntent {
    private final String mUrl;

    public BaseIntent(String routerStr) {
        mUrl = routerStr;
    }

    public String getUrl() {
        return mUrl;
    }
}
