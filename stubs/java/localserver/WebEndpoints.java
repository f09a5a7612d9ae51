/*
 * Stand-in for the static file host that the web and passport parts read from (http://static.example/):
 * a file is published with POST or PUT under its path, and a GET answers what was published, 404 when
 * nothing was. The passport SDK's switch file (/sdks/android_QYLogin_<version>.json) is one of them.
 */
package localserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WebEndpoints {

    /** Published files by path. */
    public static final Map<String, byte[]> STATIC = new ConcurrentHashMap<>();

    private WebEndpoints() {
    }

    public static void install(LocalServer server) {
        server.route("/sdks", WebEndpoints::staticFile);
    }

    private static LocalServer.Reply staticFile(LocalServer.Request request) {
        if ("POST".equals(request.method) || "PUT".equals(request.method)) {
            STATIC.put(request.path, request.body);
            return LocalServer.Reply.json("{\"code\":\"A00000\",\"data\":" + request.body.length + "}");
        }
        byte[] body = STATIC.get(request.path);
        if (body == null) {
            return new LocalServer.Reply(404, "text/plain", new byte[0]);
        }
        return new LocalServer.Reply(200, "application/json; charset=utf-8", body);
    }
}
