package com.velreren.d.bos;

/**
 * Each getter returns the test endpoint while debug is set and the production endpoint otherwise.
 * The pizza URL has no test variant.
 */
public final class UrlConfig {

    private static boolean debug;
    public static final UrlConfig INSTANCE = new UrlConfig();

    public final String getBifrostUrl() {
        String url = debug ? "http://gateway-test.example/" : null;
        return url == null ? "https://gateway.example" : url;
    }

    public final String getHypermediaUrl() {
        String url = debug ? "http://media-test.example" : null;
        return url == null ? "http://media.example" : url;
    }

    public final String getPizzaUrl() {
        return "http://report.example/pizza/";
    }

    public final String getCrashlogUrl() {
        String url = debug ? "http://203.0.113.100:80/crashlog?source=mix" : null;
        return url == null ? "http://crash.example/crashlog?source=mix" : url;
    }

    private UrlConfig() { }

}
