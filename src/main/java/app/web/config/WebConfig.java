/*
 * Holds one pending URL and one pending flag in static fields shared by the whole process; the
 * flag starts out false.
 */
package app.web.config;

public class WebConfig {



    private static String pendingUrl = "";
    private static boolean pendingFlag = false;

    public static String getPendingUrl() {
        return pendingUrl;
    }

    public static void setPendingUrl(String url) {
        WebConfig.pendingUrl = url;
    }

    public static void setPendingFlag(boolean flag) {
        pendingFlag = flag;
    }

    public static boolean isPendingFlag() {
        return pendingFlag;
    }


}
