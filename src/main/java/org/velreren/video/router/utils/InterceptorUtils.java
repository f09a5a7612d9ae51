package org.velreren.video.router.utils;

/**
 * Lets the host see every route the router is asked to open, for its own statistics.
 */
public class InterceptorUtils {

    public interface Interceptor2 {
        void intercept(String url);
    }

    private static Interceptor2 sInterceptor;

    public static void setInterceptor(Interceptor2 interceptor) {
        sInterceptor = interceptor;
    }

    public static void intercept(String url) {
        Interceptor2 interceptor = sInterceptor;
        if (interceptor != null) {
            interceptor.intercept(url);
        }
    }
}
