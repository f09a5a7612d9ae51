/*
 * Supplies base URLs for several services; each getter picks a test or production address by the
 * debug flag, and the system property snap.api.url can replace that address.
 */
package com.velreren.d.bos;

public final class UrlConfig {

    private static boolean debug;
    public static final UrlConfig INSTANCE = new UrlConfig();

    public final String getBifrostUrl() {
        // With debug false, url is null and the production address is used.
        String url = debug ? "http://gateway-test.example/" : null;
        return local("bifrost", url == null ? "https://gateway.example" : url);
    }

    public final String getHypermediaUrl() {
        String url = debug ? "http://media-test.example" : null;
        return local("oven", url == null ? "http://media.example" : url);
    }

    public final String getPizzaUrl() {
        return local("pizza", "http://report.example/pizza/");
    }

    public final String getCrashlogUrl() {
        String url = debug ? "http://203.0.113.100:80/crashlog?source=mix" : null;
        return local("crashlog?source=mix", url == null ? "http://crash.example/crashlog?source=mix" : url);
    }

    /** Where the setting snap.api.url names the app's own servers (as on a test machine), path under it. */
    private static String local(String path, String url) {
        String base = System.getProperty("snap.api.url");
        // The base is joined to the path with no separator, so it must end in "/"; for crashlog
        // the path carries its query string too.
        return base == null ? url : base + path;
    }

    private UrlConfig() { }

}
