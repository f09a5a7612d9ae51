package app.net.api;

/**
 * The server environment the app talks to: base URLs of the main and cloud-control services, the
 * key and secret that sign requests, and the IM hosts. Each value can be set with a system property
 * (snap.api.url, snap.cloud.url, snap.sign.key, snap.sign.secret, snap.im.*), which is how a local
 * server replaces the real ones.
 */
public class NetworkConfig {

    public static class Environment {
        public final String name;
        public final String baseUrl;
        public final String cloudControlUrl;
        public final String signKey;
        public final String signSecret;

        public Environment(String name, String baseUrl, String cloudControlUrl, String signKey, String signSecret) {
            this.name = name;
            this.baseUrl = baseUrl;
            this.cloudControlUrl = cloudControlUrl;
            this.signKey = signKey;
            this.signSecret = signSecret;
        }
    }

    public static Environment environment = new Environment(
            System.getProperty("snap.env", "release"),
            System.getProperty("snap.api.url", "http://api.snap.example/"),
            System.getProperty("snap.cloud.url", "http://cloud.snap.example/"),
            System.getProperty("snap.sign.key", ""),
            System.getProperty("snap.sign.secret", ""));

    public static String imConnHost = System.getProperty("snap.im.conn", "im-conn.snap.example");
    public static String imApiHost = System.getProperty("snap.im.api", "im-api.snap.example");
    public static String imHistHost = System.getProperty("snap.im.hist", "im-hist.snap.example");
}
